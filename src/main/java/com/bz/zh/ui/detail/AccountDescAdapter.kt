/*
 * Binds a list of AccountInfoVO to item_account_desc cells through BaseQuickAdapter, which
 * inflates the layout and calls convert for each item it shows.
 */
package com.bz.zh.ui.detail

import com.bz.zh.R
import com.bz.zh.vo.AccountInfoVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 账号信息格子：上面是值，下面是名称。
 */
class AccountDescAdapter(list: ArrayList<AccountInfoVO>) :
    BaseQuickAdapter<AccountInfoVO, BaseViewHolder>(R.layout.item_account_desc, list) {
    /**
     * Both texts are set on every bind, because holders are recycled between items.
     */
    override fun convert(holder: BaseViewHolder, item: AccountInfoVO) {
        holder.setText(R.id.tv_value, item.value)
            .setText(R.id.tv_name, item.name)
    }
}
