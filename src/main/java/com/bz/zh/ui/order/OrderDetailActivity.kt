/*
 * Shows one rental order's detail screen and drives three actions from it: launching the rented
 * game, renewing the rental, and, for orders whose shfs is 3, starting a Shadowsocks-based
 * accelerator. Data comes from OrderDetailVM LiveData. orderLiveData fills viewModel.order,
 * gameInfoLiveData chooses the bottom buttons through bottomButtonsLiveData, and guideLiveData
 * stores the launch guide. autoLoginLiveData routes to the auto-login screen or a delayed VPN
 * connect, and vpnLiveData rewrites the active proxy profile before starting the service. Both
 * result launchers feed back into the view model: result code 1000 calls connectVpn, and a granted
 * VPN start calls onVpnStarted. Service callbacks track whether the service runs and restart it
 * after a stop when shouldRestart allows.
 */
package com.bz.zh.ui.order

import android.content.Intent
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.bz.zh.R
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityOrderDetailBinding
import com.bz.zh.extension.LazyClickListener
import com.bz.zh.extension.booleanExtraLazy
import com.bz.zh.extension.cacheStore
import com.bz.zh.extension.installApk
import com.bz.zh.extension.intOrDefault
import com.bz.zh.extension.setMarginDp
import com.bz.zh.extension.setupTitleBar
import com.bz.zh.extension.showToast
import com.bz.zh.extension.stringExtraLazy
import com.bz.zh.extension.stringOrEmpty
import com.bz.zh.ui.fastlogin.AutologinAssistActivity
import com.bz.zh.ui.fastlogin.FlImageGuideDialog
import com.bz.zh.ui.fastlogin.FlVideoGuideDialog
import com.bz.zh.ui.main.CommonTipBtn2Dialog
import com.bz.zh.ui.web.CustomerServiceActivity
import com.bz.zh.util.ActivityStackUtil
import com.bz.zh.vo.FlGuide
import com.bz.zh.vo.OrderVO
import com.bz.zh.vo.ScreenAutoTrackerVO
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.ViewSkeletonScreen
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.preference.DataStore
import com.github.shadowsocks.utils.StartService
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderDetailActivity :
    BaseAppCompatActivity<ActivityOrderDetailBinding>(ActivityOrderDetailBinding::inflate),
    LazyClickListener,
    ShadowsocksConnection.Callback {
    private val viewModel: OrderDetailVM by viewModels()

    /**
     * Both are read lazily from intent extras; autoQuickStart lets the game info observer press
     * the start button by itself.
     */
    private val orderId by stringExtraLazy("orderId")
    private val autoQuickStart by booleanExtraLazy("isAutoQuickStart")

    /**
     * A true result means the VPN was refused, and only shows a toast asking the user to allow
     * it. A false result means the service started, and is reported through onVpnStarted.
     */
    private val startServiceLauncher = registerForActivityResult(StartService()) {
        if (it) {
            showToast("请同意打开vpn链接")
        } else {
            viewModel.onVpnStarted()
        }
    }
    /**
     * Assigned in initView and hidden by the order observer in loadOrderDetail, so they must be
     * set before any order arrives.
     */
    private lateinit var skeletonBuilder: ViewSkeletonScreen.Builder
    private lateinit var viewSkeletonScreen: ViewSkeletonScreen

    /**
     * One connection serves the whole activity: it connects after the VPN profile is written,
     * disconnects in onDestroy, and has its bandwidthTimeout switched by onStart and onStop.
     */
    private val shadowsocksConnection = ShadowsocksConnection(true)

    override fun screenAutoTracker(): ScreenAutoTrackerVO =
        ScreenAutoTrackerVO("租号玩-租赁订单详情", "租号玩-租赁订单详情")

    override fun initEvent() {
        // The pair's first value says whether the renew button shows, and the second is the action
        // button's text. Pair(true, "启动游戏") shows both buttons with 16/8 dp margins. Pair(true,
        // "") shows only renew with 45 dp side margins. Pair(false, text) shows only the action
        // button, even when its text is empty.
        viewModel.bottomButtonsLiveData.observe(this) { state ->
            binding.llBottomBar.visibility = View.VISIBLE
            binding.tvBottomAction.text = state.second
            if (state.first) {
                if (state.second.isNotEmpty()) {
                    binding.tvBottomRelet.visibility = View.VISIBLE
                    binding.tvBottomAction.visibility = View.VISIBLE
                    binding.tvBottomRelet.setMarginDp(this, R.dimen.dp16, 0, R.dimen.dp8, 0)
                    binding.tvBottomAction.setMarginDp(this, R.dimen.dp8, 0, R.dimen.dp16, 0)
                } else {
                    binding.tvBottomRelet.visibility = View.VISIBLE
                    binding.tvBottomRelet.setMarginDp(this, R.dimen.dp45, 0, R.dimen.dp45, 0)
                    binding.tvBottomAction.visibility = View.GONE
                }
            } else {
                binding.tvBottomAction.visibility = View.VISIBLE
                binding.tvBottomAction.setMarginDp(this, R.dimen.dp45, 0, R.dimen.dp45, 0)
                binding.tvBottomRelet.visibility = View.GONE
            }
        }
        // Keeps the received apk path in installApkPath and starts installing it at once.
        LiveEventBus.get("index_install_apk", String::class.java).observe(this) {
            installApkPath = it
            installApk(it)
        }
        // Only the value -100 reloads the order; other values are ignored.
        LiveEventBus.get("order_recall_detail_state", Int::class.java).observe(this) { state ->
            if (state == -100) {
                // 刷新页面
                loadOrderDetail()
            }
        }
        // Any posted value, true or false, closes this page.
        LiveEventBus.get("auto_login_notification_close", Boolean::class.java).observe(this) {
            // 结束当前页
            finish()
        }
        // Non-null game info picks the buttons. A VPN order (shfs 3) gets the start button beside
        // renew, while any other order or a missing order shows renew alone. Null game info also
        // shows renew alone.
        viewModel.gameInfoLiveData.observe(this) { gameInfo ->
            binding.llBottomBar.visibility = View.VISIBLE
            gameInfo?.let {
                viewModel.order?.let { order ->
                    if (order.shfs == 3) {
                        // VPN 上号方式
                        viewModel.bottomButtonsLiveData.postValue(Pair(true, "启动游戏"))
                    } else {
                        // 其他租号玩情况
                        viewModel.bottomButtonsLiveData.postValue(Pair(true, ""))
                    }
                } ?: run {
                    viewModel.bottomButtonsLiveData.postValue(Pair(true, ""))
                }
                // Stored before the auto click below, because startGame and connectVpn read
                // viewModel.gameInfo.
                viewModel.gameInfo = it
                // 是否自动打开加速器
                if (autoQuickStart && !viewModel.isLaunched) {
                    // The auto start needs autoQuickStart, a VPN order, and a helperBtn other than
                    // 2. The start button is then clicked after 500 ms, and isLaunched is set so
                    // that later emissions don't click it again.
                    if (viewModel.order?.shfs == 3) {
                        if (viewModel.order?.helperInfo?.helperBtn.intOrDefault() != 2) {
                            Handler(mainLooper).postDelayed({
                                binding.tvBottomAction.performClick()
                                viewModel.isLaunched = true
                            }, 500)
                        }
                    }
                }
            } ?: run {
                viewModel.bottomButtonsLiveData.postValue(Pair(true, ""))
            }
        }
        viewModel.guideLiveData.observe(this) {
            // Read by the start-game flow in onLazyClick; with no guide words the game starts
            // without the guide dialog.
            this.guide = it
        }
        viewModel.autoLoginLiveData.observe(this) {
            // Status 1 opens the auto-login screen with the order id and unlock code. Status 2
            // connects the VPN after 2.5 s with the last argument true. Status 0 does neither, and
            // any non-zero status also applies the unlock code.
            val autoLoginRst = viewModel.autoLoginStatus
            if (autoLoginRst == 1) {
                // 自动登录
                val intent = Intent(this, AutologinAssistActivity::class.java)
                intent.putExtra("orderId", viewModel.order?.id)
                intent.putExtra("unlockCode", viewModel.order?.unlockCode)
                activityLauncher.launch(intent)
            } else if (autoLoginRst == 2) {
                Handler(mainLooper).postDelayed({
                    viewModel.connectVpn(this, viewModel.gameInfo, viewModel.order, true)
                }, 2500L)
            }

            //解码码请求
            if (autoLoginRst != 0) {
                viewModel.applyUnlockCode(viewModel.order?.unlockCode.stringOrEmpty())
            }
        }
        // Null data only shows a toast. Otherwise any running service is stopped, the first active
        // profile is rewritten from the data, and the service is started one second later.
        viewModel.vpnLiveData.observe(this) { vpnData ->
            if (vpnData != null) {
                DataStore.initGlobal()
                try {
                    // A failure while ensuring a profile or stopping the service is only printed,
                    // so the profile update below still runs.
                    ProfileManager.ensureNotEmpty()
                    Core.stopService()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    Core.CUSTOM_RULES_USER_URL = vpnData.acl_url.stringOrEmpty()
                    // Only the first active profile changes. An empty list throws at it[0] and
                    // lands in the outer catch, which shows the second toast.
                    ProfileManager.getActiveProfiles()?.let {
                        val profile = it[0]
                        profile.host = vpnData.finalHost
                        // A missing port falls back to intOrDefault's default, and a missing
                        // password to an empty string.
                        profile.remotePort = vpnData.port.intOrDefault()
                        profile.password = vpnData.pwd.stringOrEmpty()
                        // An alluse of "1" proxies every app; any other value proxies only the
                        // listed apps.
                        if (vpnData.alluse.stringOrEmpty() == "1") {
                            profile.proxyApps = false
                        } else {
                            profile.proxyApps = true
                            // Newline-separated package list. For example, bao_name "com.game"
                            // gives "com.game", com.tencent.mobileqq and this app's package on
                            // three lines; a missing bao_name leaves the first line empty.
                            profile.individual = "${viewModel.gameInfo?.game_package_info?.bao_name.stringOrEmpty()}\ncom.tencent.mobileqq\n${packageName}"
                        }
                        ProfileManager.updateProfile(profile)
                    }
                    // Posted 1000 ms after the stop requested above. Errors from here on show
                    // toast 1 rather than toast 2.
                    Handler(mainLooper).postDelayed({
                        try {
                            startServiceLauncher.launch(null)
                            updateState(BaseService.State.Idle, null)
                            // Passing this as the callback routes onServiceConnected, stateChanged
                            // and rustLog to this activity.
                            shadowsocksConnection.connect(this, this)
                        } catch (e: Exception) {
                            Logger.e(Log.getStackTraceString(e))
                            showToast("暂无法打开使用加速器1")
                        }
                    }, 1000)
                } catch (e: Exception) {
                    Logger.e(Log.getStackTraceString(e))
                    showToast("暂无法打开使用加速器2")
                }
            } else {
                showToast("缺少参数，暂无法打开使用加速器")
            }
        }
    }

    /**
     * Last apk path received from the install event.
     */
    private var installApkPath: String? = null

    override fun initView() {
        binding.titleBar.setupTitleBar(this)
        binding.tvBottomAction.setOnClickListener(this)
        binding.tvBottomRelet.setOnClickListener(this)
        // The top buttons are found by id rather than through the binding and share this
        // activity's click handler.
        intArrayOf(R.id.tv_top_customer_service, R.id.tv_top_refund_process).forEach { findViewById<View>(it).setOnClickListener(this) }
        // Set before any load, because loadOrder and the click flows read the id from the view
        // model.
        viewModel.orderId = orderId

        // A shimmering skeleton covers the content until the first order arrives.
        skeletonBuilder = Skeleton.bind(binding.llContentRoot).apply {
            shimmer(true)
            angle(25)
            duration(1000)
            color(R.color.color_df_shimmer)
            load(R.layout.layout_skeleton_order_detail_top_state)
        }
        viewSkeletonScreen = skeletonBuilder.show()

        // The bottom bar stays hidden until a game info or bottom button update makes it visible.
        hideBottomBar()
    }

    /**
     * Registered as a property, so registration happens at construction, which the Activity Result
     * API requires before the activity starts. Only result code 1000 connects the VPN, with the
     * last argument true when autoLoginStatus is non-zero.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == 1000) {
                viewModel.connectVpn(
                    this,
                    viewModel.gameInfo,
                    viewModel.order,
                    viewModel.autoLoginStatus != 0
                )
            }
        }

    /**
     * 租赁订单信息与续租
     */
    override fun onLazyClick(v: View?) {
        val id = v?.id
        // The optional return-money button, wired in loadOrderDetail, also opens customer service.
        if (id == R.id.tv_top_customer_service || id == R.id.tv_return_money_service) {
            startActivity(Intent(this, CustomerServiceActivity::class.java))
        } else if (id == R.id.tv_bottom_action) {
            // 启动游戏
            viewModel.order?.let { order ->
                if (cacheStore().get<String?>(
                        "app_order_health_tip"
                    ) != orderId
                ) {

                    // The health-time check runs only while the cached app_order_health_tip
                    // differs from this orderId. The id is cached only when a tip is shown, so an
                    // order that gets no tip is checked again on every click.
                    loadingState.postValue(true)
                    viewModel.checkHealthTime(orderId).observe(this) { response ->
                        loadingState.postValue(false)
                        // healthTimeGive 1 shows the tip first, and its confirm button continues
                        // into the launch flow. Any other response, including a failed call, goes
                        // straight to the launch flow.
                        if (response.isSuccess && response.data?.healthTimeGive.intOrDefault() == 1) {
                            cacheStore().put("app_order_health_tip", orderId)
                            val dialog = CommonTipBtn2Dialog.newInstance()
                            dialog.setTitle("温馨提示")
                            dialog.setMessage(response.data?.tips.stringOrEmpty())
                            dialog.setButtonsVisible(true, false)
                            dialog.setRightButton("确认") { d ->
                                d.dismiss()
                                // Launch flow: iOS accounts get a toast and no launch. VPN orders
                                // mark the guide shown and either show the guide dialog or start
                                // the game at once. Every other order gets a toast to log in
                                // manually.
                                if (order.yx.stringOrEmpty() == "ios") {
                                    showToast("该账号为苹果系统账号，与您的手机系统不符，暂不支持上号，请下载苹果端APP进行上号")
                                } else if (order.shfs == 3) {
                                    // VPN 上号方式
                                    viewModel.markGuideShown()
                                    // guideWords is HTML, rendered with Html.fromHtml in the guide
                                    // dialog; an empty string skips the dialog.
                                    val tip = this.guide?.guideWords.stringOrEmpty()
                                    if (tip.isNotEmpty()) {
                                        val dialogGuide = CommonTipBtn2Dialog.newInstance()
                                        dialogGuide.setTitle("上号引导")
                                        dialogGuide.setHtmlContent(Html.fromHtml(tip))
                                        // Only the confirm button shows when the guide has no
                                        // images. The tutorial button needs images: type 1 opens
                                        // the image guide, type 3 the video guide, and any other
                                        // type does nothing.
                                        dialogGuide.setConfirmVisible(
                                            this.guide?.imgs == null || guide?.imgs!!.size <= 0
                                        )
                                        dialogGuide.setLeftButton("上号教程") { d ->
                                            d.dismiss()
                                            // A guide without images makes this button do nothing.
                                            this.guide?.imgs?.let { imgList ->
                                                if (this.guide?.type.intOrDefault() == 1) {
                                                    FlImageGuideDialog.newInstance(imgList).show(
                                                        supportFragmentManager
                                                    )
                                                }
                                                if (this.guide?.type.intOrDefault() == 3) {
                                                    FlVideoGuideDialog.newInstance(imgList).show(
                                                        supportFragmentManager
                                                    )
                                                }
                                            }
                                        }
                                        // Starting the game is only reachable from the guide's
                                        // right button once the guide is shown.
                                        dialogGuide.setRightButton("启动游戏") { d ->
                                            d.dismiss()
                                            startGame(order)
                                        }
                                        dialogGuide.show(supportFragmentManager)
                                    } else {
                                        startGame(order)
                                    }
                                } else {
                                    showToast("请打开游戏，复制账号、密码登录游戏")
                                }
                            }
                            dialog.show(supportFragmentManager)
                        } else {
                            // Same launch flow as in the tip dialog's confirm button, run when no
                            // health tip applies.
                            if (order.yx.stringOrEmpty() == "ios") {
                                showToast("该账号为苹果系统账号，与您的手机系统不符，暂不支持上号，请下载苹果端APP进行上号")
                            } else if (order.shfs == 3) {
                                // VPN 上号方式
                                viewModel.markGuideShown()
                                val tip = this.guide?.guideWords.stringOrEmpty()
                                if (tip.isNotEmpty()) {
                                    // 流程引导
                                    val dialogGuide = CommonTipBtn2Dialog.newInstance()
                                    dialogGuide.setTitle("上号引导")
                                    dialogGuide.setHtmlContent(Html.fromHtml(tip))
                                    dialogGuide.setConfirmVisible(
                                        this.guide?.imgs == null || guide?.imgs!!.size <= 0
                                    )
                                    dialogGuide.setLeftButton("上号教程") { d ->
                                        d.dismiss()
                                        this.guide?.imgs?.let { imgList ->
                                            if (this.guide?.type.intOrDefault() == 1) {
                                                FlImageGuideDialog.newInstance(imgList).show(
                                                    supportFragmentManager
                                                )
                                            }
                                            if (this.guide?.type.intOrDefault() == 3) {
                                                FlVideoGuideDialog.newInstance(imgList).show(
                                                    supportFragmentManager
                                                )
                                            }
                                        }
                                    }
                                    dialogGuide.setRightButton("启动游戏") { d ->
                                        d.dismiss()
                                        startGame(order)
                                    }
                                    dialogGuide.show(supportFragmentManager)
                                } else {
                                    startGame(order)
                                }
                            } else {
                                showToast("请打开游戏，复制账号、密码登录游戏")
                            }
                        }
                    }
                } else {

                    // Same launch flow, used once this order's health tip has been cached.
                    if (order.yx.stringOrEmpty() == "ios") {
                        showToast("该账号为苹果系统账号，与您的手机系统不符，暂不支持上号，请下载苹果端APP进行上号")
                    } else if (order.shfs == 3) {
                        // VPN 上号方式
                        viewModel.markGuideShown()
                        val tip = this.guide?.guideWords.stringOrEmpty()
                        if (tip.isNotEmpty()) {
                            val dialogGuide = CommonTipBtn2Dialog.newInstance()
                            dialogGuide.setTitle("上号引导")
                            dialogGuide.setHtmlContent(Html.fromHtml(tip))
                            dialogGuide.setConfirmVisible(
                                this.guide?.imgs == null || guide?.imgs!!.size <= 0
                            )
                            dialogGuide.setLeftButton("上号教程") { d ->
                                d.dismiss()
                                this.guide?.imgs?.let { imgList ->
                                    if (this.guide?.type.intOrDefault() == 1) {
                                        FlImageGuideDialog.newInstance(imgList).show(
                                            supportFragmentManager
                                        )
                                    }
                                    if (this.guide?.type.intOrDefault() == 3) {
                                        FlVideoGuideDialog.newInstance(imgList).show(
                                            supportFragmentManager
                                        )
                                    }
                                }
                            }
                            dialogGuide.setRightButton("启动游戏") { d ->
                                d.dismiss()
                                startGame(order)
                            }
                            dialogGuide.show(supportFragmentManager)
                        } else {
                            startGame(order)
                        }
                    } else {
                        showToast("请打开游戏，复制账号、密码登录游戏")
                    }
                }
            } ?: run {
                // Reached while the order hasn't loaded, for example before the first response.
                showToast("订单信息异常，暂时无法启动游戏，请重新打开页面")
            }
        } else if (id == R.id.tv_bottom_relet) {
            // Renewal needs a loaded order with a gid; the !! throws if either is null.
            val gid = viewModel.order?.gid!!
            loadingState.postValue(true)
            // CheckOrderKickBefore clears the loading state and runs this lambda either at once or
            // from its confirm dialog. The lambda records the renew action and opens the account
            // dialog for actId.
            viewModel.checkKickBefore(orderId, gid).observe(this, CheckOrderKickBefore(this) {
                viewModel.trackAction("续租")
                val actId = viewModel.order?.actId!!
                val dialog = AccountDetailDialog.newInstance(
                    actId, orderId, "order_detail", null, null, null, null, false
                )
                dialog.show(supportFragmentManager)
            })
        } else if (id == R.id.tv_top_refund_process) {
            // Opens the refund progress page for this order id.
            val intent = Intent(this, OrderRefundProcessActivity::class.java)
            intent.putExtra("orderId", orderId)
            startActivity(intent)
        }
    }

    /**
     * Set from guideLiveData; stays null until the view model publishes a guide.
     */
    private var guide: FlGuide? = null
    private fun startGame(order: OrderVO) {
        // The game is marked as started before the accelerator launches. An autoApplyStatus of 1
        // passes true as the third argument, and activityLauncher lets a follow-up screen return
        // code 1000.
        viewModel.isGameStarted = true
        viewModel.startAccelerator(
            this,
            activityLauncher,
            order.helperInfo?.autoApplyStatus.intOrDefault() == 1,
            viewModel.gameInfo,
            order
        )
    }

    private fun hideBottomBar() {
        binding.llBottomBar.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()

        // The order reloads on every resume, so data changed on other screens shows on return.
        loadOrderDetail()
    }

    override fun onDestroy() {
        ActivityStackUtil.remove(this)
        // Disconnects the service connection and releases the view model's wsOwner before the base
        // class tears down.
        shadowsocksConnection.disconnect(this)
        viewModel.wsOwner?.release()
        super.onDestroy()
    }

    private fun loadOrderDetail() {
        viewModel.orderLiveData.observe(this) { orderInfo ->
            viewModel.order = orderInfo
            // The refund progress link shows only when refundShow is 1.
            findViewById<View>(R.id.tv_top_refund_process).isVisible = orderInfo.refundShow == 1
            // The return-money button may be absent, so the safe call skips it when it is missing.
            findViewById<View>(R.id.tv_return_money_service)?.setOnClickListener(this)
            // Hides the skeleton on the first delivered order.
            viewSkeletonScreen.hide()
        }

        viewModel.loadOrder(orderId)
    }

    override fun onBackPressed() {
        // When an exit needs confirming, only the dialog's left button finishes the page and the
        // right button just closes the dialog. Otherwise the page finishes at once.
        if (viewModel.needsConfirmExit()) {
            val dialog = CommonTipBtn2Dialog.newInstance()
            dialog.setMessage("离开此页面可能会造成号主协助失败，是否离开？")
            dialog.setLeftButton("离开") { d ->
                d.dismiss()

                finish()
            }
            dialog.setRightButton("取消") { d ->
                d.dismiss()
            }
            dialog.show(supportFragmentManager)

        } else finish()
    }

    private fun updateState(state: BaseService.State, msg: String?) {
    }

    override fun onServiceConnected(service: IShadowsocksService) =
        updateState(BaseService.State.Idle, null)

    /**
     * Each log line from the service is passed to the base handler and then sent to reportLog on
     * the IO dispatcher.
     */
    override fun rustLog(log: String) {
        super.rustLog(log)

        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.reportLog(false, log, 2)
        }
    }

    override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) {
        // Replace marks the service running. A stop that shouldRestart allows clears the flag and
        // asks to start the service again after 1000 ms. Any other state only reaches updateState.
        if (state == BaseService.State.Replace) {
            viewModel.isServiceRunning = true
        } else if (state == BaseService.State.Stopped && viewModel.shouldRestart()) {
            viewModel.isServiceRunning = false
            Handler(mainLooper).postDelayed({
                try {
                    startServiceLauncher.launch(null)
                } catch (e: Exception) {
                    Logger.e(Log.getStackTraceString(e))
                    showToast("加速器停止重连失败")
                }
            }, 1000)
        }
        updateState(state, msg)
    }

    override fun onStart() {
        super.onStart()
        // Bandwidth updates use a 500 ms timeout while the screen is started and 0 once it is
        // stopped.
        shadowsocksConnection.bandwidthTimeout = 500L
    }

    override fun onStop() {
        super.onStop()
        shadowsocksConnection.bandwidthTimeout = 0L
    }

    override fun setSystemBarsVisibility(
        showStatus: Boolean,
        showNav: Boolean,
        lightStatusBarIcon: Int
    ) {
        // Ignores the requested flags and always shows both the status and navigation bars.
        super.setSystemBarsVisibility(true, true, lightStatusBarIcon)
    }
}
