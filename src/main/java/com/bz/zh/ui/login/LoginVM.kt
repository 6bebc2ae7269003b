/*
 * Keeps the login state that LoginActivity's tabs and the one-tap screen share, as LiveData flags
 * the pages observe. A login goes through request: it shows loading, calls the chosen endpoint and
 * stores the response. It then branches to phone binding, a face check or plain success. The page
 * then calls handleLoginResponse to save the token, notify other screens and close. loadPageConfig
 * caches per-way maintenance notices that checkUphold reads, and each SMS send reports through a
 * fresh LiveData.
 */
package com.bz.zh.ui.login

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.base.BaseViewModel
import com.bz.zh.constant.LoginWay
import com.bz.zh.extension.TrackerHelper
import com.bz.zh.extension.showToast
import com.bz.zh.extension.userCache
import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.vo.FaceVerifyVO
import com.bz.zh.vo.UserVO
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch

/**
 * 第三方登录方式的维护状态：msg 为空可直接登录，"wap_qq" 改走 QQ 网页登录，其余为限制提示；appeal 为可申诉
 */
data class UpholdCheck(val msg: String = "", val appeal: Boolean = false)

/**
 * 登录页与两个登录 tab 共用：协议勾选、验证码、登录请求，以及登录后的绑定手机、人脸核验
 */
class LoginVM : BaseViewModel() {

    /**
     * Starts true, so the third-party panel shows before any input.
     */
    private val panel = MutableLiveData(true)
    private val dismiss = MutableLiveData<Boolean>()
    private val protocolChecked = MutableLiveData(false)
    private val focus = MutableLiveData<Boolean>()
    private val showFlag = MutableLiveData<Boolean>()
    private val countdownCancel = MutableLiveData<Boolean>()
    private val smsFlag = MutableLiveData<Boolean>()
    private var smsRequested = MutableLiveData<Boolean>()
    private val bindPhone = MutableLiveData<Int>()
    private val liveness = MutableLiveData<FaceVerifyVO>()
    private val loginResult = MutableLiveData<Boolean>()
    /**
     * Filled later by loadPageConfig. Until then checkUphold returns the default UpholdCheck,
     * meaning no restriction.
     */
    private val uphold = HashMap<LoginWay, UpholdCheck>()
    /**
     * Set only when a login succeeded with a token. Read through loginResponse and passed back
     * into handleLoginResponse.
     */
    private var response: ApiResponse<UserVO>? = null
    private var pageSource: String? = null
    /**
     * Tracks whether a code is being entered; isSmsSent reads it.
     */
    private var sendingSms = false

    // region 页面配置
    /** 取 QQ、微信登录的维护开关，data 为提示语；开关 login_uphold_appeal 为 "1" 时可申诉 */
    fun loadPageConfig(source: String?) {
        pageSource = source
        viewModelScope.launch {
            // A failed switch request counts as no appeal.
            val appeal = runCatching {
                Api.service().getSwitch(getToken(), "login_uphold_appeal", "android").data == "1"
            }.getOrDefault(false)
            for (way in listOf(LoginWay.QQLOGIN, LoginWay.WXLOGIN)) {
                // The key comes from the enum name, so QQLOGIN becomes login_uphold_qqlogin. A
                // failed request skips that way and leaves any earlier entry in place.
                val r = runCatching {
                    Api.service().getSwitch(getToken(), "login_uphold_" + way.name.lowercase(), "android")
                }.getOrNull() ?: continue
                // Null data gives an empty msg, meaning the way can be used directly.
                uphold[way] = UpholdCheck(r.data.orEmpty(), appeal)
            }
        }
    }

    fun checkUphold(way: LoginWay): UpholdCheck = uphold[way] ?: UpholdCheck()
    // endregion

    // region 第三方登录面板：输入验证码时收起，返回键再展开
    fun panelVisible(): LiveData<Boolean> = panel

    fun panelVisibleState() = panel

    /**
     * Only an explicit false counts as hidden.
     */
    fun isPanelHidden() = panel.value == false

    fun dismissFlag() = dismiss

    /**
     * One flag drives both: entering a code hides the panel, and leaving input shows it again.
     */
    fun updateLoginMode(inputting: Boolean) {
        sendingSms = inputting
        panel.value = !inputting
    }

    fun setSendingSms(sending: Boolean) = updateLoginMode(sending)

    fun isSmsSent() = sendingSms
    // endregion

    // region 协议
    fun protocolCheckedLiveData(): LiveData<Boolean> = protocolChecked

    fun setProtocolChecked(checked: Boolean) {
        protocolChecked.value = checked
    }

    fun isProtocolChecked() = protocolChecked.value == true
    // endregion

    // region 验证码
    fun focusLiveData(): LiveData<Boolean> = focus

    fun showFlagLiveData(): LiveData<Boolean> = showFlag

    fun countdownCancelLiveData(): LiveData<Boolean> = countdownCancel

    fun smsFlagLiveData() = smsFlag

    /** 每次发送换一个新的 LiveData，之前发送时加的观察者不会再收到，也不会重放上次的结果 */
    fun smsCodeRequested(): LiveData<Boolean> = MutableLiveData<Boolean>().also { smsRequested = it }

    fun requestSmsCode(mobile: String) {
        // Captured before launching, so the result goes to the LiveData of this send even if
        // smsCodeRequested is called again in the meantime.
        val requested = smsRequested
        viewModelScope.launch {
            val resp = runCatching { Api.service().sendSmsCode(hashMapOf("phone" to mobile)) }.getOrNull()
            if (resp?.isSuccess == true) {
                requested.value = true
            } else {
                showToast(resp?.message ?: "验证码发送失败，请稍后重试")
                // countdownCancel is set only on failure; success leaves it untouched.
                countdownCancel.value = true
            }
        }
    }
    // endregion

    // region 登录
    fun bindPhoneStatus(): LiveData<Int> = bindPhone

    fun livenessResult(): LiveData<FaceVerifyVO> = liveness

    fun loginResultFlag(): LiveData<Boolean> = loginResult

    fun loginResponse() = response

    fun buildLoginParams(
        way: LoginWay,
        authToken: String? = null,
        accessToken: String? = null,
        wxCode: String? = null
    ): HashMap<String, Any> = hashMapOf<String, Any>("device_type" to "33").apply {
        // QQ 网页登录回传 auth_token，QQ SDK 给 access_token，微信给 code
        authToken?.let { put("auth_token", it) }
        accessToken?.let { put("access_token", it) }
        wxCode?.let { put("code", it) }
    }

    /** 验证码登录走 loginReg（新号码直接注册），账号密码登录走 loginNew */
    fun login(activity: FragmentActivity, way: LoginWay, params: HashMap<String, Any>) =
        request(activity, way) { if (way == LoginWay.CODELOGIN) loginReg(params) else loginNew(params) }

    fun doThirdLogin(activity: FragmentActivity, way: LoginWay, params: HashMap<String, Any>) =
        request(activity, way) { if (way == LoginWay.QQLOGIN) qqLogin(params) else wxLogin(params) }

    /**
     * 登录成功后先看要不要绑定手机（只有第三方登录），再看要不要人脸核验，
     * 都不需要才发 loginResultFlag；页面处理完这两步后调用 handleLoginResponse
     */
    private fun request(activity: FragmentActivity, way: LoginWay, call: suspend Api.() -> ApiResponse<UserVO>) {
        // Only BaseAppCompatActivity hosts have a loading state. Other hosts log in without one.
        val loading = (activity as? BaseAppCompatActivity<*>)?.loadingState
        loading?.value = true
        focus.value = true
        viewModelScope.launch {
            // An exception becomes a null response and takes the failure branch.
            val resp = runCatching { Api.service().call() }.getOrNull()
            val user = resp?.data
            // A success flag without a token still counts as failure, so later steps can rely on
            // user.token being set.
            if (resp?.isSuccess != true || user?.token.isNullOrEmpty()) {
                loading?.value = false
                // showFlag is set only here, on failure.
                showFlag.value = true
                showToast(resp?.message ?: "登录失败，请稍后重试")
                return@launch
            }
            // Stored before the branches, so the bind-phone and face-check screens can read
            // loginResponse.
            response = resp
            // Only QQ and WeChat logins check bind_phone. Any positive value stops the flow here
            // and is posted for the page.
            if ((way == LoginWay.QQLOGIN || way == LoginWay.WXLOGIN) && user!!.bind_phone > 0) {
                loading?.value = false
                bindPhone.value = user.bind_phone
                return@launch
            }
            // A failed face-check query yields null, which counts as no check needed and posts
            // loginResult.
            val face = runCatching {
                Api.service().whetherFaceVerify(mapOf("token" to user!!.token!!, "type" to 3)).data
            }.getOrNull()
            loading?.value = false
            // An empty verifyId means no check is needed. Otherwise the verification data goes to
            // livenessResult for LivenessActivity.
            if (face?.verifyId.isNullOrEmpty()) loginResult.value = true else liveness.value = face
        }
    }

    /** 保存登录态并通知各页面，关闭登录页 */
    fun handleLoginResponse(activity: BaseAppCompatActivity<*>, resp: ApiResponse<UserVO>) {
        // The token is saved before login_state is posted, so listeners of that event find it in
        // the user cache.
        userCache().put("user_token", resp.data?.token)
        TrackerHelper.track("login_success", mapOf("page_source" to pageSource.orEmpty()))
        activity.loadingState.value = false
        // Posts true on the app-wide bus; every screen subscribed to login_state receives it.
        LiveEventBus.get("login_state", Boolean::class.java).post(true)
        activity.finish()
    }
    // endregion
}
