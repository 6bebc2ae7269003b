/*
 * Shows two checkboxes prefilled from the newInstance arguments. On confirm it passes both current
 * states to the listener set through setOnFilterListener, then dismisses.
 */
package com.bz.zh.ui.order

import androidx.core.os.bundleOf
import com.bz.zh.base.BaseDialogFragment
import com.bz.zh.databinding.DialogOrderFilterBinding

/**
 * 订单筛选：filterOne 隐藏已撤单订单，filterTwo 只看近30天订单；点“确定”回调两者的新值。
 */
class OrderFilterDialog : BaseDialogFragment<DialogOrderFilterBinding>(DialogOrderFilterBinding::inflate) {

    companion object {
        fun newInstance(filterOne: Boolean, filterTwo: Boolean) = OrderFilterDialog().apply {
            arguments = bundleOf("filterOne" to filterOne, "filterTwo" to filterTwo)
        }
    }

    /**
     * Not kept in the arguments, so after the dialog is recreated this is null until set again,
     * and confirm then only dismisses.
     */
    private var listener: ((Boolean, Boolean) -> Unit)? = null

    fun setOnFilterListener(l: (Boolean, Boolean) -> Unit) {
        listener = l
    }

    override fun initEvent() {
        // Read with requireArguments, so the dialog must be created through newInstance or with
        // the same argument keys.
        binding.filterOneCheck.isChecked = requireArguments().getBoolean("filterOne")
        binding.filterTwoCheck.isChecked = requireArguments().getBoolean("filterTwo")
        binding.confirmText.setOnClickListener {
            listener?.invoke(binding.filterOneCheck.isChecked, binding.filterTwoCheck.isChecked)
            dismiss()
        }
    }
}
