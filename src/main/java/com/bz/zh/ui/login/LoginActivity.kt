/*
 * Runs the login screen: it shows either the account-password form or the SMS form in one fragment
 * container, and it starts the third-party logins (WeChat, QQ, and a separate auth page). A
 * third-party tap first passes a privacy-agreement gate. It then passes an uphold check from the
 * view model, which can open a browser, show a dialog, or start the SDK login through
 * AuthLoginManager. The SDK reports back through a listener that this activity registers in
 * initEvent and clears in onDestroy, and the listener forwards the credential to vm.doThirdLogin.
 * LiveData from the view model can then ask for phone binding or a liveness check. The results of
 * those pages resume the stored login response through vm.handleLoginResponse.
 */
package com.bz.zh.ui.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.bz.zh.R
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.c.AuthLoginManager
import com.bz.zh.constant.LoginWay
import com.bz.zh.databinding.ActivityLoginBinding
import com.bz.zh.extension.LazyClickListener
import com.bz.zh.extension.dpToPx
import com.bz.zh.extension.extraBoolLazy
import com.bz.zh.extension.extraLazy
import com.bz.zh.extension.onDebouncedClick
import com.bz.zh.extension.cacheStore
import com.bz.zh.extension.safeString
import com.bz.zh.extension.statusBarHeight
import com.bz.zh.extension.toast
import com.bz.zh.net.Api
import com.bz.zh.ui.personinfo.AccountAppealActivity
import com.bz.zh.ui.personinfo.BindPhoneForThirdActivity
import com.bz.zh.ui.personinfo.LivenessActivity
import com.bz.zh.ui.personinfo.PrivacyAgreeDialog
import com.bz.zh.vo.ThirdLoginVO
import com.jeremyliao.liveeventbus.LiveEventBus

class LoginActivity : BaseAppCompatActivity<ActivityLoginBinding>(
    ActivityLoginBinding::inflate
), LazyClickListener {

    /**
     * The view model comes from the viewModels delegate, so it is scoped to this activity and
     * survives configuration changes along with the login response it holds.
     */
    val vm by viewModels<LoginVM>()

    // region 参数
    private val pageSource by extraLazy("pageSource")
    /**
     * Each extra is read once, on first access. The account and pwd values seed the
     * account-password fragment both on auto login and on every tap of the account tab.
     */
    private val autoLogin by extraBoolLazy("auto_login")
    private val account by extraLazy("account")
    private val pwd by extraLazy("pwd")
    // endregion

    private val bindPhoneLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onBindPhoneResult(result) }

    /**
     * Both launchers are registered as fields, during construction, because Activity Result API
     * launchers must be registered before the activity reaches STARTED.
     */
    private val livenessLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onLivenessResult(result) }

    override fun setStatusBarStyle(
        darkText: Boolean,
        isTransparent: Boolean,
        bgColor: Int
    ) {
        // The caller's darkText and isTransparent are ignored. Only bgColor is kept, so this page
        // always gets dark text on an opaque bar.
        super.setStatusBarStyle(true, false, bgColor)
    }

    override fun initView() {
        vm.loadPageConfig(pageSource)

        // The title bar is pushed down by the status bar height. The params are assigned back so
        // the change triggers a relayout.
        val params = binding.titleBar.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = statusBarHeight()
        binding.titleBar.layoutParams = params

        // Auto login opens the account-password tab pre-filled from the extras; the 28sp title
        // marks the active tab and 19sp the inactive one. Replace drops a form restored after a
        // recreation, so the container holds one form, the one the titles mark.
        if (autoLogin) {
            binding.tvAccountLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
            binding.tvSmsLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
            supportFragmentManager.beginTransaction().replace(
                R.id.fcv_login_container,
                LoginByAccountPwdFragment::class.java,
                Bundle().apply {
                    putString("account", account)
                    putString("pwd", pwd)
                }
            ).commit()
        } else {
            binding.tvAccountLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
            binding.tvSmsLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
            supportFragmentManager.beginTransaction().replace(
                R.id.fcv_login_container,
                LoginBySmsFragment::class.java, null
            ).commit()
        }

        // The one-click login row shows only when both cached flags are true, and a missing key
        // counts as false. The tip follows the row's visibility.
        binding.oneClickLoginLayout.isVisible = cacheStore()
            .get("user_one_click_switch", false) &&
            cacheStore().get("jv_pre_login", false)
        binding.oneClickLoginTip.isVisible = binding.oneClickLoginLayout.isVisible
    }

    override fun initEvent() {
        // All three social buttons share this activity as their LazyClickListener, and onLazyClick
        // dispatches them by view id.
        binding.socialJauthLogin.setOnClickListener(this)
        binding.socialQqLogin.setOnClickListener(this)
        binding.socialWechatLogin.setOnClickListener(this)

        setupAuthListener()

        binding.titleBar.setOnBackClickListener { onBackPressed() }

        // Each tap replaces the fragment, so a new form instance is built and anything typed in
        // the previous form is dropped. The account form is re-seeded from the launch extras, not
        // from earlier input.
        binding.tvAccountLogin.onDebouncedClick {
            binding.tvAccountLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
            binding.tvSmsLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
            vm.updateLoginMode(false)
            supportFragmentManager.beginTransaction().replace(
                R.id.fcv_login_container,
                LoginByAccountPwdFragment::class.java,
                Bundle().apply {
                    putString("account", account)
                    putString("pwd", pwd)
                }
            ).commit()
        }
        binding.tvSmsLogin.onDebouncedClick {
            binding.tvSmsLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
            binding.tvAccountLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
            vm.updateLoginMode(false)
            supportFragmentManager.beginTransaction().replace(
                R.id.fcv_login_container,
                LoginBySmsFragment::class.java, null
            ).commit()
        }

        // The view model drives the slide animation of the third-party panel. True slides the
        // panel back in; false slides it 70dp down and fades it out.
        vm.panelVisible().observe(this) { visible ->
            if (visible) showLoginPanel() else hideLoginPanel()
        }

        vm.bindPhoneStatus().observe(this) { needBind ->
            val intent = Intent(this, BindPhoneForThirdActivity::class.java)
            // Only a value of exactly 1 makes binding mandatory. The token is null if no login
            // response is stored.
            intent.putExtra("isMustBind", needBind == 1)
            intent.putExtra("token", vm.loginResponse()?.data?.token)
            bindPhoneLauncher.launch(intent)
        }

        vm.livenessResult().observe(this) { verify ->
            val intent = Intent(this, LivenessActivity::class.java)
            intent.putExtra("verify_id", verify.verifyId)
            // A null rname is sent as an empty string. The type is fixed at 3 and is_ignore is
            // always true for this entry point.
            intent.putExtra("userName", verify.rname ?: "")
            intent.putExtra("userToken", vm.loginResponse()?.data?.token)
            intent.putExtra("type", 3)
            intent.putExtra("is_ignore", true)
            livenessLauncher.launch(intent)
        }

        // The emitted value is ignored and serves only as a trigger. Without a stored response
        // nothing happens. Otherwise the loading state is raised before the response is handed
        // back.
        vm.loginResultFlag().observe(this) {
            vm.loginResponse()?.let { resp ->
                loadingState.postValue(true)
                vm.handleLoginResponse(this, resp)
            }
        }

        // This is the only path in the class that passes authToken. The SDK QQ path below passes
        // accessToken instead. The event bus observer is tied to this activity's lifecycle.
        LiveEventBus.get("qq_web_m_login", String::class.java).observe(this) { token ->
            vm.doThirdLogin(
                this, LoginWay.QQLOGIN,
                vm.buildLoginParams(LoginWay.QQLOGIN, authToken = token)
            )
        }
    }

    // region 事件分发
    override fun onLazyClick(v: View?) {
        // A null view matches no branch, so nothing happens.
        when (v?.id) {
            R.id.social_wechat_login -> loginWithPrivacyCheck(LoginWay.WXLOGIN)
            R.id.social_qq_login -> loginWithPrivacyCheck(LoginWay.QQLOGIN)
            // The auth page gets the same pageSource, and this activity finishes so back does not
            // return to it.
            R.id.social_jauth_login -> {
                val intent = Intent(this, JVAuthActivity::class.java)
                intent.putExtra("pageSource", pageSource)
                startActivity(intent)
                finish()
            }
        }
    }
    // endregion

    override fun onBackPressed() {
        // Whether the user is still logged out is posted before either branch runs, so it is sent
        // even when back only restores the panel.
        LiveEventBus.get<Boolean>("un_login_close").post(!isLoggedIn())
        // When the panel is hidden, back restores the third-party login panel instead of leaving
        // the page.
        if (vm.isPanelHidden()) {
            vm.panelVisibleState().postValue(true)
            vm.dismissFlag().postValue(true)
            // The panel is also animated directly, so it moves at once rather than waiting for the
            // posted value to reach the observer.
            showLoginPanel()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // The listener is set through the class rather than an instance, so it is cleared here to
        // stop SDK callbacks from reaching a destroyed activity.
        AuthLoginManager.setOnAuthLoginListener(null)
        super.onDestroy()
    }

    // region 第三方授权监听
    private fun setupAuthListener() {
        AuthLoginManager.setOnAuthLoginListener(object : AuthLoginManager.AuthLoginListener {
            override fun onAuthSuccess(loginWay: LoginWay, result: ThirdLoginVO) {
                // QQ sends the SDK access token and WeChat sends the auth code, each passed
                // through safeString. Any other login way only shows an error toast.
                when (loginWay) {
                    LoginWay.QQLOGIN -> vm.doThirdLogin(
                        this@LoginActivity, loginWay,
                        vm.buildLoginParams(loginWay, accessToken = result.access_token.safeString())
                    )
                    LoginWay.WXLOGIN -> vm.doThirdLogin(
                        this@LoginActivity, loginWay,
                        vm.buildLoginParams(loginWay, wxCode = result.wxAuthCode.safeString())
                    )
                    else -> toast("登录方式有误")
                }
            }

            override fun onAuthCancel(loginWay: LoginWay) {
                toast("登录取消")
            }

            override fun onAuthFailed(loginWay: LoginWay) {
                toast("登录失败")
            }
        })
    }

    // endregion

    // region 回调
    private fun onBindPhoneResult(result: ActivityResult) {
        // Only result code 2000 resumes the stored login. Any other result leaves the user on this
        // screen without finishing the login.
        if (result.resultCode == 2000) {
            vm.loginResponse()?.let { resp ->
                loadingState.postValue(true)
                vm.handleLoginResponse(this, resp)
            }
        }
    }

    private fun onLivenessResult(result: ActivityResult) {
        when (result.resultCode) {
            // Four codes resume the login. Because 0 equals Activity.RESULT_CANCELED, a liveness
            // page closed without setting a result also resumes it.
            0, 1001, 1002, 1003 -> {
                vm.loginResponse()?.let { resp ->
                    loadingState.postValue(true)
                    vm.handleLoginResponse(this, resp)
                }
            }
        }
    }
    // endregion

    // region UI
    private fun showLoginPanel() {
        binding.thirdLoginLayout.animate().translationY(0f).alpha(1f).start()
    }

    private fun hideLoginPanel() {
        // The dp value is converted to pixels so the slide distance stays the same across screen
        // densities.
        binding.thirdLoginLayout.animate().translationY(dpToPx(70f).toFloat()).alpha(0f).start()
    }
    // endregion

    // region 隐私协议
    private fun loginWithPrivacyCheck(way: LoginWay) {
        // Agreeing marks the protocol as checked before login starts, so later taps skip the
        // dialog. Dismissing the dialog without agreeing starts nothing.
        if (!vm.isProtocolChecked()) {
            PrivacyAgreeDialog.newInstance().apply {
                setOnAgreeListener {
                    vm.setProtocolChecked(true)
                    doLogin(way)
                }
            }.show(supportFragmentManager)
        } else {
            doLogin(way)
        }
    }

    private fun doLogin(way: LoginWay) {
        val check = vm.checkUphold(way)
        when {
            // "wap_qq" must be tested before the non-empty branch because it is itself non-empty.
            // An empty msg falls through to the SDK login.
            check.msg == "wap_qq" -> {
                val uri = Uri.parse(Api.H5_DOMAIN + "/m/login/qqlogin.html?appid=400100205")
                // If no app can handle the view intent, startActivity throws
                // ActivityNotFoundException. The catch turns that into a toast instead of a crash.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: Exception) {
                    toast("请安装手机官方浏览器，方便QQ快捷登录")
                    e.printStackTrace()
                }
            }
            check.msg.isNotEmpty() -> AuthUpholdDialog.newInstance(check.msg, check.appeal).apply {
                // An appeal closes the dialog, opens the appeal page and ends the login page.
                setOnAppeal {
                    it.dismissDialog()
                    this@LoginActivity.startActivity(Intent(this@LoginActivity, AccountAppealActivity::class.java))
                    finish()
                }
            }.show(supportFragmentManager)
            else -> AuthLoginManager.login(this, way)
        }
    }
    // endregion
}
