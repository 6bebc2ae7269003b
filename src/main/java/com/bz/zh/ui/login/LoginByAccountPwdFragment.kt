/*
 * Account-and-password tab of LoginActivity. It prefills its fields from the arguments and keeps
 * the protocol checkbox in step with the LoginVM it shares with the activity. On login it either
 * proceeds or first asks for protocol consent. doLogin checks the input and hands device and
 * credential parameters to LoginVM.login, which shows progress and reports the result through its
 * LiveData.
 */
package com.bz.zh.ui.login

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.fragment.app.activityViewModels
import com.bz.zh.R
import com.bz.zh.base.BaseFragment
import com.bz.zh.cache.CacheStore
import com.bz.zh.constant.LoginWay
import com.bz.zh.databinding.FragmentLoginAccountPwdBinding
import com.bz.zh.extension.appContext
import com.bz.zh.extension.getStringRes
import com.bz.zh.extension.onDebouncedClick
import com.bz.zh.extension.showToast
import com.bz.zh.ui.personinfo.PrivacyAgreeDialog
import com.bz.zh.ui.web.WebActivity
import com.bz.zh.util.DeviceIdHelper
import com.bz.zh.util.keyboard.KeyboardUtil
import com.bz.zh.widget.AutoLinkStyleTextView

/**
 * 账号密码登录 tab，参数 account、pwd 用来预填
 */
class LoginByAccountPwdFragment :
    BaseFragment<FragmentLoginAccountPwdBinding>(FragmentLoginAccountPwdBinding::inflate) {

    private val viewModel: LoginVM by activityViewModels()

    override fun initEvent() {
        binding.run {
            // Missing arguments leave the fields empty.
            etAccount.setText(arguments?.getString("account"))
            etPwd.setText(arguments?.getString("pwd"))
            ivAccountClear.setOnClickListener { etAccount.setText("") }
            ivPwdShow.setOnClickListener {
                // Selected means the password is shown. setSelection puts the cursor back at the
                // end after the transformation is swapped.
                it.isSelected = !it.isSelected
                etPwd.transformationMethod =
                    if (it.isSelected) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
                etPwd.setSelection(etPwd.length())
            }
            // 忘记密码改用验证码登录
            tvForgetPwd.setOnClickListener { (requireActivity() as LoginActivity).binding.tvSmsLogin.performClick() }

            // The checkbox mirrors the shared flag, so consent given in the dialog or in the other
            // tab shows here. Writing the same value back causes no loop, because the checkbox
            // fires its listener only when the state changes.
            viewModel.protocolCheckedLiveData().observe(viewLifecycleOwner) { cbProtocol.isChecked = it }
            cbProtocol.setOnCheckedChangeListener { _, isChecked -> viewModel.setProtocolChecked(isChecked) }
            tvProtocol.setOnClickCallBack(object : AutoLinkStyleTextView.OnLinkClickListener {
                override fun onLinkClick(index: Int) {
                    // Index 0 opens the platform service agreement page and 1 the privacy policy.
                    // Other indexes are ignored.
                    when (index) {
                        0 -> WebActivity.start(mContext, mContext.getStringRes(R.string.platform_server_protocol))
                        1 -> WebActivity.start(mContext, mContext.getStringRes(R.string.user_privacy_protocol))
                    }
                }
            })

            tvLogin.onDebouncedClick {
                if (viewModel.isProtocolChecked()) {
                    doLogin()
                } else {
                    // Without consent, a dialog asks for it. Agreeing sets the shared flag, which
                    // ticks the box, and continues the same login.
                    PrivacyAgreeDialog.newInstance().apply {
                        setOnAgreeListener {
                            viewModel.setProtocolChecked(true)
                            doLogin()
                        }
                    }.show(childFragmentManager)
                }
            }
        }
    }

    private fun doLogin() {
        // The account is trimmed but the password is not, so spaces in a password count.
        KeyboardUtil.hideKeyboard(binding.etPwd)
        val account = binding.etAccount.text.toString().trim()
        val pwd = binding.etPwd.text.toString()
        if (account.isEmpty() || pwd.isEmpty()) {
            showToast("请输入账号和密码")
            return
        }
        // device_type 33 and login_code 1 are fixed for this route. The phone key carries whatever
        // was typed as the account.
        val params: HashMap<String, Any> = hashMapOf(
            "uniqueId" to CacheStore.getString(appContext, "device_uniqueId"),
            "phone" to account,
            "pwd" to pwd,
            "device_type" to "33",
            "imei" to DeviceIdHelper.getDeviceId(mContext),
            "login_code" to 1
        )
        // PWDLOGIN is not CODELOGIN, so LoginVM sends this to loginNew.
        viewModel.login(requireActivity(), LoginWay.PWDLOGIN, params)
    }
}
