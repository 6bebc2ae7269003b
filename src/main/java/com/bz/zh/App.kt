/*
 * Bootstraps process-wide services when the app process starts. attachBaseContext hands the base
 * context to AppStartupHelper before any other setup runs. onCreate then publishes the singleton
 * and configures, in order, night mode, the Room database, MMKV storage, toasts, logging, the
 * event bus, the load-more view, the video player and preloading, and calls
 * AppStartupHelper.onAppCreate last. The companion object holds the singleton and a MemoryCacheVO
 * that exists only in memory for the life of the process.
 */
package com.bz.zh

import android.app.Application
import android.content.Context
import android.view.Gravity
import androidx.appcompat.app.AppCompatDelegate
import com.bz.zh.db.AppDataBase
import com.bz.zh.util.AppStartupHelper
import com.bz.zh.util.PreloadHelper
import com.bz.zh.vo.MemoryCacheVO
import com.bz.zh.widget.DefaultLoadMoreView
import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import com.getkeepsafe.relinker.ReLinker
import com.hjq.toast.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.tencent.mmkv.MMKV
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory
import xyz.doikki.videoplayer.player.VideoViewConfig
import xyz.doikki.videoplayer.player.VideoViewManager

class App : Application() {

    companion object {

        /**
         * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
         */
        lateinit var instance: App
            private set

        /**
         * Lives in the companion, so every caller shares one instance; it is not persisted and
         * starts empty in each new process.
         */
        private var memoryCacheVO = MemoryCacheVO()
        fun getMemoryCacheVO(): MemoryCacheVO {
            return memoryCacheVO
        }
    }

    /** 下单付款开始后置为 true，随机红包不再发放 */
    var breakSendRandomRP = false

    /**
     * 入口
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate, so the helper gets the context before any of the setup below.
        AppStartupHelper.attach(base)
    }

    /**
     * 初始化
     */
    override fun onCreate() {
        super.onCreate()
        // Assigned first, so any code that reads App.instance during the setup steps below finds
        // it set.
        instance = this
        //夜间模式
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        //Room
        AppDataBase.init(this)

        //MMKV
        MMKV.initialize(this, "${filesDir.absolutePath}/mmkv") { libName ->
            ReLinker.loadLibrary(this, libName)
        }
        //自定义toast
        initToast()

        //日志打印
        initLogger()

        //LiveEventBus
        LiveEventBus.config().lifecycleObserverAlwaysActive(true).autoClear(true)

        //加载更多
        LoadMoreModuleConfig.defLoadMoreView = DefaultLoadMoreView()

        //视频播放
        initVideoPlayer()

        //预加载
        PreloadHelper.preload()

        // Runs after every other library is configured.
        AppStartupHelper.onAppCreate(this)
    }

    private fun initLogger() {
        val formatStrategy = PrettyFormatStrategy.newBuilder()
            //是否展示线程信息
            .showThreadInfo(false)
            .methodCount(0) // How many method lines to show
            .methodOffset(3) // Skips some method invokes in stack trace
            .tag("zhwqzh") // Global tag for every log
            .build()
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            // Debug builds print logs and release builds drop all of them, whatever the priority
            // or tag.
            override fun isLoggable(priority: Int, tag: String?): Boolean = BuildConfig.DEBUG
        })
    }


    private fun initToast() {
        //自定义toast
        ToastUtils.init(this)
        // Every toast uses the custom layout and is centred with no x or y offset.
        ToastUtils.setView(R.layout.layout_toast_custom_view)
        ToastUtils.setGravity(Gravity.CENTER, 0, 0)
    }

    private fun initVideoPlayer() {
        VideoViewManager.setConfig(
            VideoViewConfig.newBuilder() //使用ExoPlayer解码
                .setPlayerFactory(ExoMediaPlayerFactory.create())
                .setLogEnabled(false).build()
        )
    }
}
