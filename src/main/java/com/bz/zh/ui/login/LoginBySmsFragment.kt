/*
 * Drives a phone-number and SMS-code login screen whose state lives in the activity-scoped
 * LoginVM, so the protocol checkbox, sending flag and countdown signals are shared with the host
 * activity. While the user types, the phone field is regrouped as 3-4-4, and the get-code button
 * unlocks only when the number is complete. Requesting a code validates the number and asks the
 * view model; when the view model replies, a 60-second countdown runs on the same button. Logging
 * in needs the protocol accepted, through either the checkbox or an agreement dialog, before the
 * params map is sent. Subclasses can replace input setup, resend, SMS-input preparation and timer
 * creation.
 */
package com.bz.zh.ui.login

import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.fragment.app.activityViewModels

import cn.thinkingdata.android.aop.ThinkingDataAutoTrackHelper

import com.bz.zh.R
import com.bz.zh.base.BaseFragment
import com.bz.zh.cache.CacheStore
import com.bz.zh.constant.LoginWay
import com.bz.zh.databinding.FragmentLoginPhoneBinding
import com.bz.zh.extension.LazyClickListener
import com.bz.zh.extension.appContext
import com.bz.zh.extension.dp
import com.bz.zh.extension.getStringRes
import com.bz.zh.extension.setViewSize
import com.bz.zh.extension.showToast
import com.bz.zh.ui.personinfo.PrivacyAgreeDialog
import com.bz.zh.ui.web.WebActivity
import com.bz.zh.util.DeviceIdHelper
import com.bz.zh.util.MoneyFormatter
import com.bz.zh.util.keyboard.KeyboardUtil
import com.bz.zh.vo.ScreenAutoTrackerVO
import com.bz.zh.widget.AutoLinkStyleTextView

/**
 * The fragment is its own click listener, so every click goes through onClick, which hands it on
 * to the LazyClickListener default.
 */
open class LoginBySmsFragment :
    BaseFragment<FragmentLoginPhoneBinding>(FragmentLoginPhoneBinding::inflate),
    LazyClickListener {

    override fun initEvent() {
        binding.run {
            ivPhoneClear.setOnClickListener(this@LoginBySmsFragment)
            tvGetCode.setOnClickListener(this@LoginBySmsFragment)
            tvLogin.setOnClickListener(this@LoginBySmsFragment)
            // Enlarges the protocol checkbox to a 50dp square.
            cbProtocol.setViewSize(requireContext().dp(50f), requireContext().dp(50f))
            setupInputs()

            // Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed
            // while the view model outlives it.
            viewModel.protocolCheckedLiveData().observe(viewLifecycleOwner) { checked ->
                cbProtocol.isChecked = checked
            }

            viewModel.focusLiveData().observe(viewLifecycleOwner) { focus ->
                if (focus) {
                    KeyboardUtil.hideKeyboard(splitEtSms)
                }
            }

            viewModel.showFlagLiveData().observe(viewLifecycleOwner) { show ->
                if (show) {
                    setSendingFlagFalse()
                }
            }

            // Any emission, whatever its value, stops the countdown and re-enables the button at
            // once instead of waiting for onFinish.
            viewModel.countdownCancelLiveData().observe(viewLifecycleOwner) { _ ->
                countDownTimer?.cancel()
                resetResendButton()
            }


            // Writes the new state back to the view model. The observer above then sets the same
            // value, and CompoundButton does not re-notify for an unchanged state, so this
            // settles.
            binding.cbProtocol.setOnCheckedChangeListener { buttonView, isChecked ->
                viewModel.setProtocolChecked(isChecked)
                ThinkingDataAutoTrackHelper.trackViewOnClick(buttonView)
            }

            binding.tvProtocol.setOnClickCallBack(object : AutoLinkStyleTextView.OnLinkClickListener {
                override fun onLinkClick(index: Int) {
                    // Index 0 opens the platform service protocol and 1 the privacy protocol;
                    // other indices are ignored.
                    when (index) {
                        0 -> WebActivity.start(mContext, mContext.getStringRes(R.string.platform_server_protocol))
                        1 -> WebActivity.start(mContext, mContext.getStringRes(R.string.user_privacy_protocol))
                    }
                }
            })

        }
        // Created after the listeners are wired; the safe calls on countDownTimer tolerate it
        // still being null before this.
        countDownTimer = createCountDownTimer()
    }


    private var countDownTimer: CountDownTimer? = null

    protected open fun setupInputs() {

        // 13 characters fit 11 digits plus the two grouping spaces.
        binding.etPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(13))
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) return

                // 按 3-4-4 分组，在第 4 和第 9 位插入空格
                val inputStr = StringBuilder()
                for (i in s.indices) {
                    // Spaces are dropped except at indexes 3 and 8. Example: for "1381", the
                    // fourth digit makes the builder "1381" with length 4, so a space is inserted
                    // before it, giving "138 1".
                    if (i == 3 || i == 8 || s[i] != ' ') {
                        inputStr.append(s[i])
                        if (inputStr.length == 4 || inputStr.length == 9) {
                            if (inputStr[inputStr.length - 1] != ' ') {
                                inputStr.insert(inputStr.length - 1, ' ')
                            }
                        }
                    }
                }

                // Only differing text is rewritten. setText re-enters this watcher, but the second
                // pass sees already-grouped text and stops.
                if (inputStr.toString() != s.toString()) {
                    // The cursor goes after the changed character and shifts past a new space when
                    // adding, or back one when deleting. Typing at start 3 with before 0 in "138
                    // 1" finds a space at index 3, so the index becomes 5, the end.
                    var index = start + 1
                    // No rewrite happens when start lies beyond the regrouped text.
                    if (start < inputStr.length) {
                        if (inputStr[start] == ' ') {
                            if (before == 0) {
                                index++
                            } else {
                                index--
                            }
                        } else if (before == 1) {
                            index--
                        }

                        binding.etPhone.setText(inputStr.toString())
                        binding.etPhone.setSelection(index)
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // 手机号监听 控制获取验证码按钮
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.ivPhoneClear.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Only a complete formatted number of 13 characters enables the code button; read
                // from the field, as after a regrouping setText s is still the text before it.
                binding.tvGetCode.isEnabled = binding.etPhone.length() == 13
            }
        })
        // 验证码监听 控制登录按钮
        binding.splitEtSms.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Any non-empty code enables login; its length is not checked here.
                binding.tvLogin.isEnabled = !s.isNullOrEmpty()
            }
        })

        // Done on the keyboard requests a code. Returning false leaves the event unconsumed, so
        // the default IME handling still runs.
        binding.etPhone.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                sendSmsCode()
            }
            false
        }
    }

    private fun doLogin(smsCode: String) {
        KeyboardUtil.hideKeyboard(binding.etPhone)
        // The grouping spaces are stripped before validation and sending.
        val mobile = binding.etPhone.text.toString().replace(" ", "")
        if (!MoneyFormatter.isValidPhone(mobile)) {
            showToast("请输入正确的手机号")
            return
        }

        val params: HashMap<String, Any> = hashMapOf()
        // Device identity fields go along with the phone and code; device_type and login_code are
        // passed as the fixed values shown.
        params["uniqueId"] = CacheStore.getString(appContext, "device_uniqueId")
        params["phone"] = mobile
        params["code"] = smsCode
        params["device_type"] = "33"
        params["imei"] = DeviceIdHelper.getDeviceId(mContext)
        params["login_code"] = 0

        // This method does not observe the login result.
        viewModel.login(requireActivity(), LoginWay.CODELOGIN, params)
    }


    /**
     * Hook for subclasses; the base simply requests a new code.
     */
    protected open fun onResendClick() {
        sendSmsCode()
    }

    /**
     * Shared with the host activity, so its state survives this fragment's view being recreated.
     */
    protected val viewModel: LoginVM by activityViewModels()

    private fun setSendingFlagFalse() {
        viewModel.setSendingSms(false)
    }

    /**
     * Without acceptance, login waits for the dialog's agree callback. That callback sets both the
     * view model flag and the checkbox, then logs in with the code read at that moment.
     */
    private fun checkPrivacyAndLogin() {
        if (viewModel.isProtocolChecked()) {
            doLogin(binding.splitEtSms.text.toString())
        } else {
            val dialog = PrivacyAgreeDialog.newInstance()
            dialog.setOnAgreeListener {
                // 更新ViewModel中的协议同意状态
                viewModel.setProtocolChecked(true)
                // 同时更新UI状态
                binding.cbProtocol.isChecked = true
                // 执行登录
                doLogin(binding.splitEtSms.text.toString())
            }
            dialog.show(childFragmentManager)
        }
    }

    override fun onLazyClick(v: View?) {
        // A null view or an unlisted id does nothing.
        when (v?.id) {
            R.id.iv_phone_clear -> {
                binding.etPhone.setText("")
            }
            R.id.tv_get_code -> {
                sendSmsCode()
            }
            R.id.tv_resend_code -> {
                onResendClick()
            }
            R.id.tv_login -> {
                checkPrivacyAndLogin()
            }
        }
    }

    private fun sendSmsCode() {
        val mobile = binding.etPhone.text.toString().replace(" ", "")
        if (!MoneyFormatter.isValidPhone(mobile)) {
            showToast("请输入正确的手机号")
            return
        }
        // On a reply, prepares the code field only when the view model reports no code sent yet
        // and clears the SMS flag, then starts the countdown either way.
        viewModel.smsCodeRequested().observe(viewLifecycleOwner) { _ ->
            if (!viewModel.isSmsSent()) {
                prepareSmsInput()
                viewModel.smsFlagLiveData().postValue(false)
            }
            countDownTimer?.start()
        }
        viewModel.requestSmsCode(mobile)
    }

    protected open fun prepareSmsInput() {
        // Marks sending in the view model. Focus and keyboard are posted so they run after the
        // current UI-thread work.
        viewModel.setSendingSms(true)
        binding.splitEtSms.post {
            binding.splitEtSms.requestFocus()
            KeyboardUtil.showKeyboard(binding.splitEtSms, 0)
        }
    }

    /**
     * Matches the timer's onFinish state and is used when the countdown is cancelled early.
     */
    protected open fun resetResendButton() {
        binding.tvGetCode.setText(R.string.str_resend_sms)
        binding.tvGetCode.isEnabled = true
    }

    protected open fun createCountDownTimer(): CountDownTimer {
        // 60000 ms in total with 1000 ms ticks; at 59400 ms left the label shows "59s" because the
        // division truncates.
        return object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (binding.tvGetCode.isEnabled) {
                    binding.tvGetCode.isEnabled = false
                }
                binding.tvGetCode.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                binding.tvGetCode.setText(R.string.str_resend_sms)
                binding.tvGetCode.isEnabled = true
            }
        }
    }

    override fun onClick(v: View?) {
        // Passes the click to LazyClickListener's default onClick, then reports it to ThinkingData
        // with an empty label.
        super<LazyClickListener>.onClick(v)
        ThinkingDataAutoTrackHelper.trackViewOnClick(v, "")
    }

    override fun screenAutoTracker(): ScreenAutoTrackerVO {
        return ScreenAutoTrackerVO("示例平台-手机登录", "示例平台-手机登录")
    }

    override fun onDestroyView() {
        // Cancelled before super, so onTick and onFinish stop touching the binding once the view
        // is gone.
        countDownTimer?.cancel()
        super.onDestroyView()
    }
}
