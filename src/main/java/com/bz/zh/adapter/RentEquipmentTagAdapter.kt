package com.bz.zh.adapter

import com.bz.zh.R
import com.bz.zh.vo.TagVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Tag chips of an account row, one per grid column.
 */
class RentEquipmentTagAdapter(list: List<TagVO>) :
    BaseQuickAdapter<TagVO, BaseViewHolder>(R.layout.item_rent_equipment_tag, list.toMutableList()) {
    override fun convert(holder: BaseViewHolder, item: TagVO) {
        holder.setText(R.id.tv_tag, item.name)
    }
}
