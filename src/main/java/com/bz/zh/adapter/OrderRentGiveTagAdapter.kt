/*
 * Shows each RentGiveItem as a single text tag built from its rent and give fields.
 */
package com.bz.zh.adapter

import com.bz.zh.R
import com.bz.zh.vo.RentGiveItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 下单页租送标签：每档一个，如“租3送1”。
 */
class OrderRentGiveTagAdapter(data: MutableList<RentGiveItem>) :
    BaseQuickAdapter<RentGiveItem, BaseViewHolder>(R.layout.item_order_rent_give_tag, data) {

    override fun convert(holder: BaseViewHolder, item: RentGiveItem) {
        // The values are inserted unformatted, so rent 3 and give 1 produce 租3送1.
        holder.setText(R.id.tv_rent_give_tag, "租${item.rent}送${item.give}")
    }
}
