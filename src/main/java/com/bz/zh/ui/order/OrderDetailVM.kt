/*
 * Holds one order's detail state for its page and drives the fast-login accelerator flow.
 * loadOrder fetches the order into order and orderLiveData, and loadAccount and refreshStatus
 * fetch game package info and guide content. startAccelerator either opens the owner-assist screen
 * or calls connectVpn, whose line data lands in vpnLiveData. The flags isGameStarted and
 * isServiceRunning are shared by onVpnStarted, onOrderEnd, needsConfirmExit and shouldRestart. The
 * HelperSocket that startAccelerator creates writes incoming text into recallMessage until
 * onOrderEnd or onCleared closes it.
 */
package com.bz.zh.ui.order

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bz.zh.base.BaseViewModel
import com.bz.zh.context.ContextProvider
import com.bz.zh.extension.TrackerHelper
import com.bz.zh.extension.safeLaunch
import com.bz.zh.extension.showToast
import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.ui.fastlogin.AutologinAssistActivity
import com.bz.zh.vo.FlGuide
import com.bz.zh.vo.GameInfoVO
import com.bz.zh.vo.OrderHealthTimeVO
import com.bz.zh.vo.OrderKickBeforeVO
import com.bz.zh.vo.OrderVO
import com.bz.zh.vo.VpnDataVO
import com.github.shadowsocks.Core
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * 订单详情：页面、顶部状态与账号信息共用这一份订单，以及快速上号（加速器）的状态
 */
class OrderDetailVM : BaseViewModel() {

    /**
     * Set by loadOrder. reportLog sends this id, so logs carry whichever order was loaded last, or
     * an empty id before any load.
     */
    var orderId: String = ""
    /**
     * Kept next to orderLiveData so synchronous checks such as shouldRestart can read the status
     * without observing.
     */
    var order: OrderVO? = null
    val orderLiveData = MutableLiveData<OrderVO>()

    /** first 显示续租，second 为操作按钮文字（空则隐藏） */
    val bottomButtonsLiveData = MutableLiveData<Pair<Boolean, String>>()
    /**
     * loadAccount assigns the autoLoginGames data here even when it is null, so observers may
     * receive null.
     */
    val gameInfoLiveData = MutableLiveData<GameInfoVO?>()
    var gameInfo: GameInfoVO? = null
    val guideLiveData = MutableLiveData<FlGuide>()
    /**
     * Receives the openVpnOrder data, which is null when the response carries none.
     */
    val vpnLiveData = MutableLiveData<VpnDataVO?>()

    /** 0 不自动上号，1 号主协助上号，2 直接连加速器 */
    var autoLoginStatus = 0
    /**
     * Emits only when loadAccount moves autoLoginStatus from 0 to 1.
     */
    val autoLoginLiveData = MutableLiveData<Int>()
    val recallState = MutableLiveData<Boolean>()

    /** 号主协助通道发来的撤单提示，有提示时不能投诉 */
    var recallMessage: String? = null
    /**
     * Any non-empty text counts as a message; both null and "" count as none.
     */
    val hasRecallMessage get() = !recallMessage.isNullOrEmpty()

    var isLaunched = false
    /**
     * Cleared by onOrderEnd. Together with isServiceRunning it gates needsConfirmExit, and
     * together with order status 0 it gates shouldRestart.
     */
    var isGameStarted = false
    /**
     * Set only by onVpnStarted and cleared by onOrderEnd, which reads it to decide whether
     * Core.stopService is needed.
     */
    var isServiceRunning = false
    /**
     * There is at most one socket at a time. startAccelerator creates it only when this is null,
     * and onOrderEnd nulls it after release so the next start opens a fresh one.
     */
    var wsOwner: HelperSocket? = null

    fun loadOrder(id: String) {
        orderId = id
        // If the request fails or returns null data, a toast is shown and order and orderLiveData
        // keep their previous values.
        viewModelScope.safeLaunch {
            val res = Api.service().fetchOrderDetail(getToken(), id, 2510)
            val vo = res.data
            if (!res.isSuccess || vo == null) {
                showToast(res.message ?: "订单加载失败")
                return@safeLaunch
            }
            order = vo
            orderLiveData.value = vo
            // When shfs is 3 nothing is posted, so observers keep the previous pair or never
            // receive one.
            if (vo.shfs != 3) bottomButtonsLiveData.value = Pair(true, "")
        }
    }

    /**
     * Returns the API's LiveData directly for the caller to observe; nothing is cached here.
     */
    fun checkHealthTime(orderId: String): LiveData<ApiResponse<OrderHealthTimeVO>> =
        Api.service().getOrderGiveTime(getToken(), orderId)

    fun checkKickBefore(orderId: String, gid: String): LiveData<ApiResponse<OrderKickBeforeVO>> =
        Api.service().getOrderKickBefore(orderId, gid)

    /** 快速上号订单：取游戏包信息；自动上号订单（每次打开页面一次）随即开始协助 */
    fun loadAccount(context: Context, gameId: String, autoLogin: Boolean, orderId: String) {
        viewModelScope.safeLaunch {
            gameInfoLiveData.value = Api.service().autoLoginGames(gameId).data
            // Because of the 0 check the switch to 1 happens once per view model. Later calls, or
            // any non-zero status, leave it untouched.
            if (autoLogin && autoLoginStatus == 0) {
                autoLoginStatus = 1
                autoLoginLiveData.value = autoLoginStatus
            }
        }
    }

    /** 上号引导（文字、图片或视频教程） */
    fun refreshStatus(gid: String?, actId: String?) {
        viewModelScope.safeLaunch {
            // Null data is ignored, so the previous guide stays shown. Null ids are sent as empty
            // strings.
            Api.service().fetchFlGuide(gid.orEmpty(), actId.orEmpty()).data?.let { guideLiveData.value = it }
        }
    }

    fun markGuideShown() = trackAction("上号引导")

    fun trackAction(name: String) =
        TrackerHelper.track("df_page_click", mapOf("#title" to "示例平台-租赁订单详情", "click_part" to name))

    /** 加速器上号进行中，离开页面要确认 */
    fun needsConfirmExit(): Boolean = isGameStarted && isServiceRunning

    /** 加速器被系统停掉时，订单仍在进行中才重连 */
    fun shouldRestart(): Boolean = isGameStarted && order?.orderStatus == 0

    /** StartService 的结果为 false：VPN 已获允许、服务已启动（true 是被拒） */
    fun onVpnStarted() {
        isServiceRunning = true
        showToast("加速器已启动，请打开游戏")
    }

    /** 订单结束：停掉加速器，关闭协助通道 */
    fun onOrderEnd() {
        // The accelerator is stopped only if onVpnStarted marked it running. The flags are reset
        // either way, so needsConfirmExit and shouldRestart return false afterwards.
        if (isServiceRunning) Core.stopService()
        isServiceRunning = false
        isGameStarted = false
        wsOwner?.release()
        wsOwner = null
    }

    /** 开启自动申请的订单先走号主协助页，其余直接连加速器 */
    fun startAccelerator(
        activity: Context, launcher: ActivityResultLauncher<Intent>, autoApply: Boolean, gameInfo: GameInfoVO?, order: OrderVO
    ) {
        // The socket uses the order passed in, not this.order, and an empty id is sent as an empty
        // order_id.
        if (wsOwner == null) wsOwner = HelperSocket(order.id.orEmpty())
        if (autoApply) {
            launcher.launch(
                Intent(activity, AutologinAssistActivity::class.java)
                    .putExtra("orderId", order.id).putExtra("unlockCode", order.unlockCode)
            )
        } else {
            // autoLogin is true for any non-zero autoLoginStatus.
            connectVpn(activity, gameInfo, order, autoLoginStatus != 0)
        }
    }

    /** 取加速器线路，页面拿到后写入配置并启动 */
    fun connectVpn(context: Context, gameInfo: GameInfoVO?, order: OrderVO?, autoLogin: Boolean) {
        viewModelScope.safeLaunch {
            // Null order or game-info fields become empty strings, and auto_login is sent as 1 or
            // 0.
            val params = hashMapOf<String, Any>(
                "token" to getToken(), "order_id" to order?.id.orEmpty(), "game_id" to order?.gameid.orEmpty(),
                "bao_name" to gameInfo?.game_package_info?.bao_name.orEmpty(), "auto_login" to if (autoLogin) 1 else 0
            )
            vpnLiveData.value = Api.service().openVpnOrder(params).data
        }
    }

    /** 解锁码放进剪贴板，进游戏后粘贴即可 */
    fun applyUnlockCode(code: String) {
        // Empty codes are skipped so the clipboard keeps its current content.
        if (code.isEmpty()) return
        (ContextProvider.appContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("unlock_code", code))
        showToast("解锁码已复制")
    }

    suspend fun reportLog(isError: Boolean, log: String, type: Int) {
        // Any exception from the request is swallowed, so a logging failure never reaches the
        // caller.
        runCatching {
            Api.service().reportWxOrderLog(
                hashMapOf("token" to getToken(), "order_id" to orderId, "log" to log, "type" to type, "is_error" to if (isError) 1 else 0)
            )
        }
    }

    override fun onCleared() {
        // Only the assist socket is closed here; the accelerator service is stopped only by
        // onOrderEnd.
        wsOwner?.release()
    }

    /** 号主协助通道：收到的消息作为撤单提示 */
    inner class HelperSocket(orderId: String) : WebSocketListener() {
        /**
         * The socket starts connecting when the object is constructed, with the token and order id
         * in the query string, and this instance is its listener.
         */
        private val socket: WebSocket = OkHttpClient().newWebSocket(
            Request.Builder().url("${Api.wsUrl}?token=${getToken()}&order_id=$orderId").build(), this
        )

        override fun onMessage(webSocket: WebSocket, text: String) {
            // Each message replaces the previous one, so recallMessage holds the last text
            // received.
            recallMessage = text
        }

        /**
         * 1000 is the WebSocket normal-closure code.
         */
        fun release() = socket.close(1000, null)
    }
}
