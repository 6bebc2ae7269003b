/*
 * Shows a red-packet set meal as a read-only list and passes the user's purchase choice back to
 * the caller. newInstance packs the name and a copied ArrayList of children into the arguments.
 * initEvent reads them back, binds them to an inline adapter and wires the confirm button. The
 * confirm callback is held only in a field, so setOnConfirm has to be called on the instance that
 * is shown.
 */
package com.bz.zh.ui.order

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.bz.zh.R
import com.bz.zh.base.BaseDialogFragment
import com.bz.zh.databinding.DialogPlaceOrderRpSetMealBinding
import com.bz.zh.extension.doubleOrDefault
import com.bz.zh.vo.EnvChild
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 红包套餐详情：套餐名和内含的红包；点“购买套餐”回调 onConfirm，本单加购套餐。
 */
class PlaceOrderRpSetMealDialog :
    BaseDialogFragment<DialogPlaceOrderRpSetMealBinding>(DialogPlaceOrderRpSetMealBinding::inflate) {

    companion object {
        fun newInstance(name: String?, child: List<EnvChild>) = PlaceOrderRpSetMealDialog().apply {
            // Copying into an ArrayList gives the bundle a Serializable list that initEvent can
            // cast back.
            arguments = bundleOf("name" to name, "child" to ArrayList(child))
        }
    }

    private var onConfirm: (() -> Unit)? = null

    fun setOnConfirm(block: () -> Unit) {
        onConfirm = block
    }

    override fun initEvent() {
        binding.titleText.text = arguments?.getString("name")
        // If the argument is missing or has another type, the list is empty instead of the dialog
        // crashing.
        @Suppress("UNCHECKED_CAST")
        val child = arguments?.getSerializable("child") as? ArrayList<EnvChild> ?: arrayListOf()
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.recyclerView.adapter =
            object : BaseQuickAdapter<EnvChild, BaseViewHolder>(R.layout.item_order_red_packet_select, child) {
                override fun convert(holder: BaseViewHolder, item: EnvChild) {
                    // The checkbox of the shared red-packet row is hidden because rows here cannot
                    // be selected.
                    holder.setText(R.id.tv_rp_money, "¥${item.balance.doubleOrDefault()}")
                        .setText(R.id.tv_rp_rule, "满${item.rent_fee.doubleOrDefault()}元可用")
                        .setGone(R.id.cb_rp_check, true)
                }
            }
        binding.confirmText.setOnClickListener {
            // The callback runs before dismiss, and with no callback set the button still
            // dismisses.
            onConfirm?.invoke()
            dismiss()
        }
    }
}
