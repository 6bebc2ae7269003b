/*
 * Subclasses pass their binding's inflate function. The binding is created on first access, which
 * onCreate triggers through setContentView, so initView can already use it. All bar appearance
 * goes through one WindowInsetsControllerCompat, and every overridable style hook writes to it. A
 * page-view event is sent on each onResume for which screenAutoTracker returns a value, and an
 * empty token counts as logged out.
 */
package com.bz.zh.base

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import com.bz.zh.extension.token
import com.bz.zh.vo.ScreenAutoTrackerVO

/**
 * 页面基类：onCreate 里设置布局和系统栏，然后依次调用 initView、initEvent。
 * 内容延伸到状态栏下方，页面需要时自行用 statusBarHeight() 留出顶部。
 */
abstract class BaseAppCompatActivity<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) :
    AppCompatActivity() {

    /**
     * Created on first read without locking, so it is meant to be read on the main thread;
     * onCreate reads it first, through setContentView.
     */
    val binding: VB by lazy(LazyThreadSafetyMode.NONE) { inflate(layoutInflater) }

    /** 为 true 时显示加载框，false 时关闭 */
    val loadingState = MutableLiveData<Boolean>()

    /**
     * Shared by every bar method, so their show, hide and appearance settings all act on the same
     * window and decor view.
     */
    private val barController by lazy(LazyThreadSafetyMode.NONE) {
        WindowInsetsControllerCompat(window, window.decorView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Turns off decor fitting, so content draws behind the system bars and the system no
        // longer applies their insets to the page.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setSystemBarStyle(true, true, Color.TRANSPARENT)
        // Reads back the flag that the style call just set, so an override of setSystemBarStyle
        // decides the icon colour here. With the default call the flag is true, and the
        // light-status-bar flag is passed on.
        val lightIcon = if (barController.isAppearanceLightStatusBars) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
        setSystemBarsVisibility(true, true, lightIcon)
        // Bound before initView so a subclass can post to loadingState there. The activity serves
        // as both the lifecycle owner and the dialog context.
        loadingState.bindLoadingDialog(this, this)
        initView()
        initEvent()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another page reports the view again.
        screenAutoTracker()?.let { trackScreen(it) }
    }

    open fun initView() {}

    open fun initEvent() {}

    /** 页面浏览埋点信息，null 不上报 */
    open fun screenAutoTracker(): ScreenAutoTrackerVO? = null

    /** 状态栏、导航栏是否为浅色（深色图标），以及状态栏底色；透明底色时内容透出 */
    open fun setSystemBarStyle(lightStatusBar: Boolean, lightNavBar: Boolean, statusBarColor: Int) {
        // A transparent colour passes isTransparent as true. Any other colour is painted as the
        // bar background; for example, Color.WHITE with lightStatusBar true gives a white bar with
        // dark icons.
        setStatusBarStyle(lightStatusBar, statusBarColor == Color.TRANSPARENT, statusBarColor)
        barController.isAppearanceLightNavigationBars = lightNavBar
    }

    /** 状态栏：深色文字，透明或用 bgColor 作底色 */
    open fun setStatusBarStyle(darkText: Boolean, isTransparent: Boolean, bgColor: Int) {
        window.statusBarColor = if (isTransparent) Color.TRANSPARENT else bgColor
        barController.isAppearanceLightStatusBars = darkText
    }

    /** 状态栏、导航栏的显隐；lightStatusBarIcon 为 View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 时状态栏用深色图标 */
    open fun setSystemBarsVisibility(showStatus: Boolean, showNav: Boolean, lightStatusBarIcon: Int) {
        barController.run {
            if (showStatus) show(WindowInsetsCompat.Type.statusBars()) else hide(WindowInsetsCompat.Type.statusBars())
            if (showNav) show(WindowInsetsCompat.Type.navigationBars()) else hide(WindowInsetsCompat.Type.navigationBars())
            // Only the SYSTEM_UI_FLAG_LIGHT_STATUS_BAR bit is tested, and the infix and binds
            // before !=. A value of 0 makes the icons light, and other bits in the value are
            // ignored.
            isAppearanceLightStatusBars = lightStatusBarIcon and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0
        }
    }

    /**
     * Logged in here means only that the stored token is non-empty.
     */
    fun isLoggedIn(): Boolean = token().isNotEmpty()

    /** 打开登录页，from 为来源页 */
    fun goLogin(from: String? = null) = startLogin(from)
}
