/*
 * Binds red-packet rows for a load-more list and picks one of three looks from status. 0 is usable
 * with a tappable tv_use, 1 is used, and 2 is expired or voided. Inside each status, show_type 1
 * switches to the meal styling, with its own colours, backgrounds and a tag icon drawn left of the
 * type text. After that styling the balance is split at the decimal point across two TextViews,
 * and the type text and validity date are set for every row.
 */
package com.bz.zh.adapter

import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bz.zh.R
import com.bz.zh.extension.dimenPx
import com.bz.zh.extension.getColorRes
import com.bz.zh.vo.RedPacketVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.noober.background.drawable.DrawableCreator

class MainRedPacketListAdapter(data: ArrayList<RedPacketVO>) : BaseQuickAdapter<RedPacketVO, BaseViewHolder>(R.layout.item_red_packet_list, data), LoadMoreModule {
    /**
     * tv_use is the only child-click target. It is visible and enabled only in status 0 and is
     * hidden in statuses 1 and 2.
     */
    init {
        addChildClickViewIds(R.id.tv_use)
    }

    override fun convert(holder: BaseViewHolder, item: RedPacketVO) {
        holder.setText(R.id.tv_red_packet_desc, item.memo)

        // A status outside 0 to 2 skips all styling. The row then keeps whatever colours,
        // backgrounds and visibility its recycled holder last had, and only the text set after
        // this block changes.
        when (item.status) {
            0 -> {
                holder.setBackgroundResource(R.id.money_line, R.drawable.icon_red_pack_bg)
                holder.setVisible(R.id.tv_use, true)
                holder.setGone(R.id.tv_un_use, true)
                // is_double_hb 1 changes only the label to "翻倍使用"; the styling below depends on
                // show_type alone.
                if (item.is_double_hb == 1) {
                    holder.setText(R.id.tv_use, "翻倍使用")
                } else {
                    holder.setText(R.id.tv_use, "去使用")
                }
                holder.setEnabled(R.id.tv_use, true)

                // show_type 1 gives the meal look: an outlined tv_use in color_df_dd653c, a
                // different money background, brown texts, a tag icon and a hidden divider. The
                // else branch resets each of these, since a recycled holder may have shown a meal
                // packet before.
                if (item.show_type == 1) {
                    holder.setTextColor(R.id.tv_use, context.getColorRes(R.color.color_df_dd653c))
                    holder.getView<TextView>(R.id.tv_use).background = DrawableCreator.Builder()
                        .setCornersRadius(context.dimenPx(R.dimen.dp13).toFloat())
                        .setSolidColor(context.getColorRes(R.color.color_df_transparent))
                        .setStrokeWidth(context.dimenPx(R.dimen.dp0_5).toFloat())
                        .setStrokeColor(context.getColorRes(R.color.color_df_dd653c))
                        .build()

                    holder.setBackgroundResource(R.id.money_line, R.drawable.icon_red_pack_bg_meal)
                    holder.setTextColor(
                        R.id.tv_red_packet_desc, context.getColorRes(
                            R.color.color_df_965449
                        )
                    )
                    holder.setTextColor(
                        R.id.tv_red_packet_endtime, context.getColorRes(
                            R.color.color_df_965449
                        )
                    )
                    holder.setBackgroundResource(R.id.line_red_packet, R.drawable.bg_red_package_2)
                    holder.setTextColor(
                        R.id.tv_red_packet_type, context.getColorRes(
                            R.color.color_df_581d00
                        )
                    )
                    // setCompoundDrawables draws nothing for a drawable without bounds, so the
                    // bounds are first set from the drawable's minimum size. If getDrawable
                    // returns null, the safe call skips setBounds and no icon is shown.
                    val icon = ContextCompat.getDrawable(context, R.drawable.icon_meal_red_pack_tag)
                    icon?.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
                    holder.getView<TextView>(R.id.tv_red_packet_type).setCompoundDrawables(icon, null, null, null)

                    //隐藏竖线
                    holder.setVisible(R.id.ll_line, false)
                } else {
                    holder.setTextColor(
                        R.id.tv_red_packet_desc, context.getColorRes(
                            R.color.color_df_gray_level1
                        )
                    )
                    holder.setTextColor(
                        R.id.tv_red_packet_endtime, context.getColorRes(
                            R.color.color_df_gray_level1
                        )
                    )
                    // The plain look rebuilds the outlined frame with the shared line colour, the
                    // same frame that statuses 1 and 2 use.
                    holder.getView<LinearLayout>(R.id.line_red_packet).background = DrawableCreator.Builder()
                        .setCornersRadius(context.dimenPx(R.dimen.dp13).toFloat())
                        .setStrokeWidth(context.dimenPx(R.dimen.dp1).toFloat())
                        .setCornersRadius(context.dimenPx(R.dimen.dp5).toFloat())
                        .setStrokeColor(context.getColorRes(R.color.color_df_vg_line))
                        .build()
                    holder.setTextColor(R.id.tv_red_packet_type, context.getColorRes(R.color.color_df_text))
                    holder.getView<TextView>(R.id.tv_red_packet_type).setCompoundDrawables(null, null, null, null)
                    holder.setTextColor(R.id.tv_use, context.getColorRes(R.color.color_df_text))
                    holder.setBackgroundResource(R.id.money_line, R.drawable.icon_red_pack_bg)
                    holder.getView<TextView>(R.id.tv_use).background = DrawableCreator.Builder()
                        .setCornersRadius(context.dimenPx(R.dimen.dp13).toFloat())
                        .setSolidColor(context.getColorRes(R.color.color_df_transparent))
                        .setStrokeWidth(context.dimenPx(R.dimen.dp0_5).toFloat())
                        .setStrokeColor(context.getColorRes(R.color.color_df_text))
                        .build()
                    //显示竖线
                    holder.setVisible(R.id.ll_line, true)
                }
            }
            // Used packets hide tv_use and show tv_un_use with "已使用". The greyed frame and texts
            // match status 2, and only the tag icon still depends on show_type, using the _02
            // variant.
            1 -> {
                holder.setBackgroundResource(R.id.money_line, R.drawable.icon_red_packet_bg_un)
                holder.setGone(R.id.tv_use, true)
                holder.setVisible(R.id.tv_un_use, true)
                holder.setText(R.id.tv_un_use, "已使用")
                //已使用状态统一样式
                holder.getView<LinearLayout>(R.id.line_red_packet).background = DrawableCreator.Builder()
                    .setCornersRadius(context.dimenPx(R.dimen.dp13).toFloat())
                    .setStrokeWidth(context.dimenPx(R.dimen.dp1).toFloat())
                    .setCornersRadius(context.dimenPx(R.dimen.dp5).toFloat())
                    .setStrokeColor(context.getColorRes(R.color.color_df_vg_line))
                    .build()
                holder.setTextColor(R.id.tv_red_packet_desc, context.getColorRes(R.color.color_df_gray_level1))
                holder.setTextColor(R.id.tv_red_packet_endtime, context.getColorRes(R.color.color_df_gray_level1))
                holder.setVisible(R.id.ll_line, true)
                holder.setTextColor(R.id.tv_red_packet_type, context.getColorRes(R.color.color_df_gray_level1))
                if (item.show_type == 1) {
                    val icon = ContextCompat.getDrawable(context, R.drawable.icon_meal_red_pack_tag_02)
                    icon?.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
                    holder.getView<TextView>(R.id.tv_red_packet_type).setCompoundDrawables(icon, null, null, null)
                } else {
                    holder.getView<TextView>(R.id.tv_red_packet_type).setCompoundDrawables(null, null, null, null)
                }
            }
            2 -> {
                holder.setBackgroundResource(R.id.money_line, R.drawable.icon_red_packet_bg_un)
                holder.setGone(R.id.tv_use, true)
                holder.setVisible(R.id.tv_un_use, true)
                // isActivation 2 marks a voided packet. Any other value is shown as expired.
                if (item.isActivation == 2) {
                    holder.setText(R.id.tv_un_use, "已作废")
                } else {                        //已过期
                    holder.setText(R.id.tv_un_use, "已过期")
                }
                //已使用状态统一样式
                holder.getView<LinearLayout>(R.id.line_red_packet).background = DrawableCreator.Builder()
                    .setCornersRadius(context.dimenPx(R.dimen.dp13).toFloat())
                    .setStrokeWidth(context.dimenPx(R.dimen.dp1).toFloat())
                    .setCornersRadius(context.dimenPx(R.dimen.dp5).toFloat())
                    .setStrokeColor(context.getColorRes(R.color.color_df_vg_line))
                    .build()
                holder.setTextColor(R.id.tv_red_packet_desc, context.getColorRes(R.color.color_df_gray_level1))
                holder.setTextColor(R.id.tv_red_packet_endtime, context.getColorRes(R.color.color_df_gray_level1))
                holder.setVisible(R.id.ll_line, true)
                holder.setTextColor(R.id.tv_red_packet_type, context.getColorRes(R.color.color_df_gray_level1))
                if (item.show_type == 1) {
                    val icon = ContextCompat.getDrawable(context, R.drawable.icon_meal_red_pack_tag_02)
                    icon?.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
                    holder.getView<TextView>(R.id.tv_red_packet_type).setCompoundDrawables(icon, null, null, null)
                } else {
                    holder.getView<TextView>(R.id.tv_red_packet_type).setCompoundDrawables(null, null, null, null)
                }
            }

        }

        // The balance's string form is split at the dot. Example: a balance printing as "12.5"
        // gives "12" in the first view and ".5" in the second.
        val money = item.balance.toString()
        if (money.contains(".")) {
            try {
                val parts = money.split('.')
                val money1 = parts[0]
                val money2 = parts[1]
                // An empty half is skipped rather than cleared, so that TextView keeps the text it
                // already had.
                if (!TextUtils.isEmpty(money1)) {
                    holder.setText(R.id.tv_red_packet_money1, money1)
                }
                if (!TextUtils.isEmpty(money2)) {
                    holder.setText(R.id.tv_red_packet_money2, ".$money2")
                }
            } catch (e: Exception) {
                // Fallback: the whole string goes into the first view and the second is cleared.
                holder.setText(R.id.tv_red_packet_money1, money)
                    .setText(R.id.tv_red_packet_money2, "")
            }
        } else {
            // Without a dot the whole value fills the first view, and the second is cleared so no
            // decimals remain from a recycled row.
            holder.setText(R.id.tv_red_packet_money1, money)
                .setText(R.id.tv_red_packet_money2, "")

        }
        // The type text and end date are set after the status block, so they update even for
        // statuses that matched no branch.
        holder.setText(R.id.tv_red_packet_type, item.type_str)
        holder.setText(R.id.tv_red_packet_endtime, "有效日期：${item.outtime}")
    }

}
