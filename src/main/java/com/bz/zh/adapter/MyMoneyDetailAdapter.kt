/*
 * Binds wallet transaction rows. A jkx_money that starts with "-" is drawn in the ordinary text
 * colour, and any other amount in the theme primary colour. The name, amount and time are set as
 * given, and the remaining balance is formatted with two decimals through String.format, which
 * follows the device's default locale, so the decimal separator can differ between devices.
 */
package com.bz.zh.adapter

import android.text.TextUtils
import com.bz.zh.R
import com.bz.zh.extension.getColorRes
import com.bz.zh.extension.safeString
import com.bz.zh.vo.MyMoneyDetailVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MyMoneyDetailAdapter(data: ArrayList<MyMoneyDetailVO>) : BaseQuickAdapter<MyMoneyDetailVO, BaseViewHolder>(R.layout.item_my_money_detail, data), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: MyMoneyDetailVO) {
        if (!TextUtils.isEmpty(item.jkx_money) && item.jkx_money.safeString().startsWith("-")) {
            holder.setTextColor(R.id.tv_money, context.getColorRes(R.color.color_df_text))
        } else {
            holder.setTextColor(R.id.tv_money, context.getColorRes(R.color.color_df_theme_primary))
        }
        holder.setText(R.id.tv_type, item.jkx_mc)
            .setText(R.id.tv_money, item.jkx_money)
            .setText(R.id.tv_time, item.jkx_tjtimer)
            .setText(R.id.tv_wallet, String.format("%.2f", item.jkx_usermoney))
    }
}
