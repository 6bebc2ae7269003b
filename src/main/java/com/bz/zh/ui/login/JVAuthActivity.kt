/*
 * One-tap login with the phone's own number. Tapping login registers this activity as
 * AuthLoginManager's listener and starts carrier authorization. The callbacks then log in through
 * LoginVM, return to the login page, or only show a toast. LoginVM reports either a plain success,
 * which finishes at once, or a required face check, which runs LivenessActivity and finishes when
 * it returns.
 */
package com.bz.zh.ui.login

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.c.AuthLoginManager
import com.bz.zh.constant.LoginWay
import com.bz.zh.databinding.ActivityJvAuthBinding
import com.bz.zh.extension.extraLazy
import com.bz.zh.extension.onDebouncedClick
import com.bz.zh.extension.safeString
import com.bz.zh.extension.setupTitleBar
import com.bz.zh.extension.toast
import com.bz.zh.ui.personinfo.LivenessActivity
import com.bz.zh.vo.ThirdLoginVO

/**
 * 本机号码一键登录：运营商授权拿到 token 后走 loginNew（login_code 2）。
 * 授权失败或选“其他方式登录”回到登录页，pageSource 原样带回
 */
class JVAuthActivity : BaseAppCompatActivity<ActivityJvAuthBinding>(ActivityJvAuthBinding::inflate),
    AuthLoginManager.AuthLoginListener {

    private val vm by viewModels<LoginVM>()
    /**
     * Used only to forward the value to LoginActivity.
     */
    private val pageSource by extraLazy("pageSource")

    /**
     * Registered as a field so it exists before the activity starts. Any result, including a
     * cancel, goes on to finishLogin.
     */
    private val livenessLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { finishLogin() }

    override fun initEvent() {
        binding.titleBar.setupTitleBar(this)
        binding.tvOtherLogin.setOnClickListener { toLoginPage() }
        // 监听在点击时才设置：登录页关闭时会清掉它设的监听
        binding.btnLogin.onDebouncedClick {
            AuthLoginManager.setOnAuthLoginListener(this)
            AuthLoginManager.login(this, LoginWay.JVLOGIN)
        }
        // A success that needs no face check finishes at once.
        vm.loginResultFlag().observe(this) { finishLogin() }
        vm.livenessResult().observe(this) { verify ->
            livenessLauncher.launch(
                Intent(this, LivenessActivity::class.java)
                    .putExtra("verify_id", verify.verifyId)
                    .putExtra("userName", verify.rname.orEmpty())
                    .putExtra("userToken", vm.loginResponse()?.data?.token)
                    .putExtra("type", 3)
                    .putExtra("is_ignore", true)
            )
        }
    }

    override fun onAuthSuccess(loginWay: LoginWay, result: ThirdLoginVO) {
        // Each callback unregisters this activity first, so one tap yields one handled result.
        AuthLoginManager.setOnAuthLoginListener(null)
        val params = vm.buildLoginParams(loginWay, accessToken = result.access_token.safeString())
        // login_code 2 marks this route; account-password login sends 1.
        params["login_code"] = 2
        // The way here is not CODELOGIN, so LoginVM sends the request to loginNew.
        vm.login(this, loginWay, params)
    }

    override fun onAuthCancel(loginWay: LoginWay) {
        AuthLoginManager.setOnAuthLoginListener(null)
        toast("登录取消")
    }

    override fun onAuthFailed(loginWay: LoginWay) {
        AuthLoginManager.setOnAuthLoginListener(null)
        // On failure the user goes to the regular login page, and this screen closes.
        toLoginPage()
    }

    private fun finishLogin() {
        // Does nothing if no response was stored, which happens when the login failed.
        vm.loginResponse()?.let { vm.handleLoginResponse(this, it) }
    }

    private fun toLoginPage() {
        startActivity(Intent(this, LoginActivity::class.java).putExtra("pageSource", pageSource))
        finish()
    }
}
