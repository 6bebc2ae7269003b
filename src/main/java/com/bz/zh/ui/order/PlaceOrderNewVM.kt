/*
 * Holds the place-order state that the dialog activity and its fragment share, and runs the
 * ordering steps. refreshPrice asks for the best red packet for the current hours and package
 * choice. An order runs through checkVboxTypeWithRent for the float-window permission, with
 * startRenting resuming a stored action. It then goes to startPayment, which stores the amount and
 * checks face verification, and finally to continueOrder. Results reach the page through the
 * LiveData events it observes.
 */
package com.bz.zh.ui.order

import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.bz.zh.base.BaseViewModel
import com.bz.zh.extension.appContext
import com.bz.zh.extension.showToast
import com.bz.zh.net.Api
import com.bz.zh.util.PermissionUtil
import com.bz.zh.vo.EnvHbSelect
import com.bz.zh.vo.EnvInfo
import com.bz.zh.vo.FaceVerifyVO
import com.bz.zh.vo.RedPacketItem
import com.bz.zh.vo.RenterDetailVO
import com.bz.zh.vo.RenterHongBaoVO
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.launch

/**
 * 下单页状态，PlaceOrderDialogActivity 内共享：账号、租期与金额、所选红包，以及红包、认证、权限等事件。
 */
class PlaceOrderNewVM : BaseViewModel() {

    /** 下单的账号，PlaceOrderDialogActivity 从 Intent 的 "data" 取出 */
    lateinit var renterDetail: RenterDetailVO

    /** 预付、秒杀、免费试玩、双区入口；都为 false 时按小时租 */
    var isPrepaid = false
    var isSeckill = false
    var isFreePlay = false
    /**
     * Only isDoubleZone is read here, as from_double_zone in refreshPrice.
     */
    var isDoubleZone = false

    /** 预加载红包里的套餐可减上限和本单可用的套餐红包，手选红包后沿用 */
    var maxMoney: Double? = null
    var envHBSelect: EnvHbSelect? = null

    /**
     * One instance for the view model's whole life; callers change its fields in place.
     */
    val rentInfo = RentInfo()

    /** first 为 false 时本单不能用红包 */
    val redPacketEvent = MutableLiveData<Pair<Boolean, RenterHongBaoVO?>>()

    /** 下单被要求活体认证时的 verify_id */
    val livenessIdEvent = MutableLiveData<String>()

    /** 下单前要刷脸 */
    val faceVerifyEvent = MutableLiveData<FaceVerifyVO>()

    /** vbox 账号缺悬浮窗权限 */
    val floatPermissionEvent = MutableLiveData<Boolean>()

    /** 检测权限没给全 */
    val requestPermissionEvent = MutableLiveData<Boolean>()

    private var agreementChecked = false

    /** 等悬浮窗权限时暂存的下单动作，startRenting 时接着做 */
    private var pendingRent: (() -> Unit)? = null

    /** startPayment 收到的实付金额，认证通过后 continueOrder 仍按它下单 */
    private var payAmount = 0.0

    fun setAgreementChecked(checked: Boolean) {
        agreementChecked = checked
    }

    fun getAgreementChecked(): Boolean = agreementChecked

    fun loadData() {
        // Any single denied permission from requiredPermissions raises the event; nothing is sent
        // when all are granted.
        val missing = PermissionUtil.requiredPermissions().any {
            ContextCompat.checkSelfPermission(appContext, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing) requestPermissionEvent.value = true
    }

    /**
     * 按当前时长和是否加购套餐取最优红包；请求失败只提示，价格保持不变。
     * 连点时先发的请求可能后到：只应用仍与当前时长和套餐选择相符的答复
     */
    fun refreshPrice() {
        // Captured before the request, so the answer can be matched to the selection in force when
        // it was asked.
        val hours = rentInfo.renterHours
        val setMeal = rentInfo.isSelectSetMeal
        // Example: pmoney 3.0 for 4 hours sends rent_fee 12.0.
        val params = hashMapOf<String, Any>(
            "token" to getToken(),
            "hao_id" to renterDetail.id.orEmpty(),
            "hours" to rentInfo.renterHours,
            "rent_fee" to renterDetail.pmoney * rentInfo.renterHours,
            "is_env" to if (rentInfo.isSelectSetMeal) 1 else 0,
            "from_double_zone" to if (isDoubleZone) 1 else 0
        )
        viewModelScope.launch {
            // Exceptions become null, which is handled below as the network error toast.
            val resp = runCatching { Api.service().getNewCountUseHongBao(params) }.getOrNull()
            // Example: a request is sent for 2 hours and the user switches to 3 before it returns.
            // Since 2 != 3, the reply is dropped without a toast.
            if (hours != rentInfo.renterHours || setMeal != rentInfo.isSelectSetMeal) return@launch
            // A success with null data still emits, with first set to false and no packet.
            if (resp?.isSuccess == true) redPacketEvent.value = Pair(resp.data != null, resp.data)
            else showToast(resp?.message ?: "网络异常，请稍后重试")
        }
    }

    /** 套餐人均节省：min 到 max 之间的随机金额，保留 scale 位小数 */
    fun calcAvgSaving(max: Float, min: Float, scale: Int): BigDecimal =
        BigDecimal(min + Math.random() * (max - min)).setScale(scale, RoundingMode.HALF_UP)

    /** vbox 账号要能显示悬浮窗（下载游戏资源用），没有权限先提示授权；其余直接 onContinue */
    fun checkVboxTypeWithRent(activity: FragmentActivity, detail: RenterDetailVO, onContinue: () -> Unit) {
        // Only is_vbox 1 accounts are checked, and the activity is used for the permission check.
        if (detail.is_vbox == 1 && !PermissionUtil.hasFloatPermission(activity)) {
            pendingRent = onContinue
            floatPermissionEvent.value = true
        } else {
            // Because this is cleared, a later startRenting does nothing until another permission
            // request stores an action.
            pendingRent = null
            onContinue()
        }
    }

    /** 从悬浮窗授权回来，接着做暂存的下单动作 */
    fun startRenting(activity: FragmentActivity, detail: RenterDetailVO) {
        // Re-runs the check with the stored action. If permission is now granted the action runs
        // and is cleared; otherwise the event fires again and the action stays stored.
        pendingRent?.let { checkVboxTypeWithRent(activity, detail, it) }
    }

    /** 先问本单是否要刷脸（type 4 为下单）：要则发 faceVerifyEvent，通过后页面再调 continueOrder；否则直接下单 */
    fun startPayment(activity: PlaceOrderDialogActivity, amount: Double) {
        // Saved before the coroutine starts, so continueOrder uses this amount even when the page
        // calls it later after face verification.
        payAmount = amount
        // Runs in the activity's lifecycleScope, so it is cancelled if the activity is destroyed.
        activity.lifecycleScope.launch {
            activity.loadingState.value = true
            // A failed request gives null, which takes the no-verification path and places the
            // order directly.
            val face = runCatching {
                Api.service().whetherFaceVerify(
                    mapOf("token" to getToken(), "type" to 4, "hao_id" to renterDetail.id.orEmpty())
                ).data
            }.getOrNull()
            // continueOrder is awaited before the loading flag is cleared, so the indicator also
            // covers the order request.
            if (face?.verifyId.isNullOrEmpty()) continueOrder(activity) else faceVerifyEvent.value = face
            activity.loadingState.value = false
        }
    }

    /**
     * 下单，服务端自算金额（须与 money 一致）从余额扣款。成功打开下单成功页并关掉下单弹窗；被要求活体认证时发 livenessIdEvent；
     * 其余失败提示服务端原因。
     */
    suspend fun continueOrder(activity: PlaceOrderDialogActivity) {
        // hours and is_env are read now rather than at startPayment, so changes made during
        // verification go into the order. A packet id is sent only when the discount is above 0;
        // otherwise an empty string is sent.
        val params = hashMapOf<String, Any>(
            "token" to getToken(),
            "hao_id" to renterDetail.id.orEmpty(),
            "hours" to rentInfo.renterHours,
            "money" to payAmount,
            "hongbao_id" to if (rentInfo.rentHongBaoMoney > 0) rentInfo.renterHongBaoVO?.redPacket?.id.orEmpty() else "",
            "is_env" to if (rentInfo.isSelectSetMeal) 1 else 0
        )
        // Any exception becomes null and leads to the network toast.
        val resp = runCatching { Api.service().addRentOrder(params) }.getOrNull()
        val data = resp?.data
        val verifyId = data?.verify_id
        // Success is checked before verify_id, so a successful response never emits
        // livenessIdEvent.
        when {
            resp == null -> showToast("网络异常，请稍后重试")
            resp.isSuccess -> {
                activity.startActivity(
                    Intent(activity, OrderSuccessActivity::class.java)
                        .putExtra("data", renterDetail)
                        .putExtra("order", data)
                        .putExtra("hours", rentInfo.renterHours)
                )
                // Closes the dialog activity once the success page has been started.
                activity.finish()
            }
            // A failed response that carries a verify_id asks for liveness instead of showing the
            // message.
            !verifyId.isNullOrEmpty() -> livenessIdEvent.value = verifyId
            else -> showToast(resp.message)
        }
    }
}

/**
 * 本单租期与金额：renterHours 在 leastHours 与 mostHours 之间；rentFactMoney 为实付（租金减红包，加押金和套餐价）。
 */
class RentInfo {
    /**
     * The defaults give a one-hour range with zero amounts until the page sets them.
     */
    var renterHours = 1
    var leastHours = 1
    var mostHours = 1
    var rentYaJinMoney = 0.0
    var rentFactMoney = 0.0
    /**
     * continueOrder sends the chosen packet's id only when this is above 0.
     */
    var rentHongBaoMoney = 0.0
    var isSelectSetMeal = false
    var renterHongBaoVO: RenterHongBaoVO? = null
    var envInfoVO: EnvInfo? = null
    var bestHongBaoVO: RedPacketItem? = null
}
