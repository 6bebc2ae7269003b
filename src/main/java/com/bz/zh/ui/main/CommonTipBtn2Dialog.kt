/*
 * Tip dialog configured through setters before it is shown. initEvent reads the stored title,
 * message and button settings once and binds them. A button shows when its explicit visibility
 * flag says so, otherwise when it has text. Clicks pass the dialog itself, so the callback can
 * dismiss it.
 */
package com.bz.zh.ui.main

import android.text.Spanned
import android.widget.TextView
import androidx.core.view.isVisible
import com.bz.zh.base.BaseDialogFragment
import com.bz.zh.databinding.DialogCommonTipBtn2Binding

/**
 * 通用提示弹窗：标题、内容和左右两个按钮。按钮设了文字才显示，除非另行指定
 */
class CommonTipBtn2Dialog : BaseDialogFragment<DialogCommonTipBtn2Binding>(DialogCommonTipBtn2Binding::inflate) {

    companion object {
        fun newInstance() = CommonTipBtn2Dialog()
    }

    private var title: String? = null
    /**
     * CharSequence so both plain strings and Spanned content from setHtmlContent fit.
     */
    private var message: CharSequence? = null
    private var leftText: String? = null
    private var rightText: String? = null
    private var onLeft: ((CommonTipBtn2Dialog) -> Unit)? = null
    private var onRight: ((CommonTipBtn2Dialog) -> Unit)? = null
    /**
     * Null means not set, which lets setupButton fall back to whether text exists.
     */
    private var leftVisible: Boolean? = null
    private var rightVisible: Boolean? = null

    fun setTitle(title: String) {
        this.title = title
    }

    fun setMessage(message: String?) {
        this.message = message
    }

    fun setHtmlContent(content: Spanned) {
        message = content
    }

    fun setLeftButton(text: String, onClick: (CommonTipBtn2Dialog) -> Unit) {
        leftText = text
        onLeft = onClick
    }

    fun setRightButton(text: String, onClick: (CommonTipBtn2Dialog) -> Unit) {
        rightText = text
        onRight = onClick
    }

    /**
     * 为 true 时只留右侧确认按钮
     */
    fun setConfirmVisible(visible: Boolean) {
        // Only the left flag changes: true hides the left button, and false forces it shown even
        // without text.
        leftVisible = !visible
    }

    fun setButtonsVisible(right: Boolean, left: Boolean) {
        rightVisible = right
        leftVisible = left
    }

    override fun initEvent() {
        binding.titleText.text = title
        // Hidden when the title is null or empty.
        binding.titleText.isVisible = !title.isNullOrEmpty()
        binding.messageText.text = message
        setupButton(binding.leftText, leftText, leftVisible, onLeft)
        setupButton(binding.rightText, rightText, rightVisible, onRight)
    }

    private fun setupButton(view: TextView, text: String?, visible: Boolean?, onClick: ((CommonTipBtn2Dialog) -> Unit)?) {
        view.text = text
        // An explicit flag wins. For example, right text with rightVisible null shows the button,
        // while rightVisible false hides it anyway.
        view.isVisible = visible ?: (text != null)
        view.setOnClickListener { onClick?.invoke(this) }
    }
}
