/*
 * Binds each time-limited red packet row: the formatted amount, a usage-threshold label and a
 * validity line. The "use" button is registered as a child click, so the host handles it.
 */
package com.bz.zh.adapter

import android.view.View
import android.widget.TextView
import com.bz.zh.R
import com.bz.zh.extension.truncate
import com.bz.zh.util.MoneyFormatter
import com.bz.zh.vo.RPTimeLimitVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class LimitRedPackageAdapter(list: ArrayList<RPTimeLimitVO>) :
    BaseQuickAdapter<RPTimeLimitVO, BaseViewHolder>(R.layout.dialog_limit_red_packet_item, list) {

    init {
        addChildClickViewIds(R.id.tv_toUse)
    }

    override fun convert(holder: BaseViewHolder, item: RPTimeLimitVO) {
                holder.getView<TextView>(R.id.tv_price).run {
                    // MoneyFormatter's result goes through truncate(10); if the formatter returns
                    // null, the text is set to null.
                    text = MoneyFormatter.format(item.money)?.truncate(10)
                }
                // Null, empty or "0" all count as no threshold. Any other value, such as "50",
                // renders as "满50元可用".
                if (item.use_threshold.isNullOrEmpty() || "0" == item.use_threshold) {
                    holder.setText(R.id.tv_use_threshold, "无门槛红包")
                } else {
                    holder.setText(R.id.tv_use_threshold, "满" + item.use_threshold + "元可用")
                }
                holder.getView<TextView>(R.id.tv_outtime).run {
                    // Default packets show a live seconds countdown, such as "90s", next to a bare
                    // validity label.
                    if (item.isDefault == 1) {
                        visibility = View.VISIBLE
                        holder.setText(R.id.tv_outtime, "${item.count_down}s")
                        holder.setText(R.id.tv_validPeriod, "有效期")
                    } else {
                        visibility = View.GONE
                        // Other packets show count_down divided by 24 and by 3600 as days, so
                        // 172800 renders as "有效期2天".
                        holder.setText(
                            R.id.tv_validPeriod,
                            "有效期" + item.count_down / 24 / 3600 + "天"
                        )
                    }
                }
    }
}
