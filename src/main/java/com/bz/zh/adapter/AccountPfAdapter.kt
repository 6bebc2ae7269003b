package com.bz.zh.adapter

import android.widget.ImageView
import com.bz.zh.R
import com.bz.zh.extension.loadImage
import com.bz.zh.vo.EqPic
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Pictures of one equipment group. Hero skins (itemType 1) are drawn wider; heroes (2) and other
 * equipment (3) share the square cell.
 */
class AccountPfAdapter(data: ArrayList<EqPic>) : BaseMultiItemQuickAdapter<EqPic, BaseViewHolder>(data) {
    init {
        addItemType(1, R.layout.item_account_pf_skin)
        addItemType(2, R.layout.item_account_pf)
        addItemType(3, R.layout.item_account_pf)
    }

    override fun convert(holder: BaseViewHolder, item: EqPic) {
        holder.getView<ImageView>(R.id.iv_pic).loadImage(context, item.pic, 8)
        holder.setText(R.id.tv_name, item.name)
    }
}
