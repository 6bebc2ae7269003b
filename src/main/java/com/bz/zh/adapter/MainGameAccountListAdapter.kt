/*
 * Binds one game-account listing per row of a load-more RecyclerView and reports each row's attach
 * and detach to an optional exposure listener. Item types 0 and 1 inflate the same layout, so
 * convert alone decides how a row looks. For each item it sets the cover image, a title with a
 * styled server prefix and an optional keyword highlight, the price, up to five tag cells, several
 * badges, and a rent button whose state follows maintenance_status and then zt. Because holders
 * are recycled, most views are explicitly shown or hidden in both branches of each check. Clicks
 * on the registered child ids arrive through the base adapter's child-click callback.
 */
package com.bz.zh.adapter

import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bz.zh.R
import com.bz.zh.context.ContextProvider
import com.bz.zh.extension.doubleOrDefault
import com.bz.zh.extension.grayBackground
import com.bz.zh.extension.intOrDefault
import com.bz.zh.extension.loadImage
import com.bz.zh.extension.rentBackground
import com.bz.zh.extension.rentedBackground
import com.bz.zh.extension.safeString
import com.bz.zh.extension.getColorRes
import com.bz.zh.extension.dpToPx
import com.bz.zh.extension.spToPx
import com.bz.zh.util.DualStyleSpan
import com.bz.zh.util.exposure.ExposureListener
import com.bz.zh.vo.IndexGameListVO
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MainGameAccountListAdapter(
    data: ArrayList<IndexGameListVO>
) : BaseMultiItemQuickAdapter<IndexGameListVO, BaseViewHolder>(data), LoadMoreModule {

    /**
     * Both attach and detach reach this through a safe call, so leaving it null turns exposure
     * reporting off without other changes.
     */
    var exposureListener: ExposureListener<IndexGameListVO>? = null
    //关键词高亮
    private var keyWords: String = ""
    /**
     * Types 0 and 1 share one layout. The child ids registered below are the only views whose taps
     * reach the adapter's child-click listener.
     */
    init {
        addItemType(0, R.layout.item_main_game_list)
        addItemType(1, R.layout.item_main_game_list)

        addChildClickViewIds(R.id.ll_root)
        addChildClickViewIds(R.id.tv_do_rent)
        addChildClickViewIds(R.id.iv_home_list)

        addChildClickViewIds(R.id.tv_user_preferences_confirm)
        addChildClickViewIds(R.id.iv_close)
    }

    /**
     * Only stores the text. Rows already on screen show the new highlight only after they are
     * bound again.
     */
    fun setKeyWords(keyWords: String) {
        this.keyWords = keyWords
    }

    /**
     * bindingAdapterPosition can be NO_POSITION (-1) or out of range while the list is changing,
     * so the range check keeps data[position] from throwing.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val position = holder.bindingAdapterPosition
        if (position !in data.indices) return
        exposureListener?.onItemAttached(data[position], position, holder.itemView)
    }

    /**
     * Detach is reported before the superclass call, and only while the position still lies inside
     * data; a row that is already gone reports no detach.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        val position = holder.bindingAdapterPosition
        if (position in data.indices) {
            exposureListener?.onItemDetached(position, holder.itemView)
        }
        super.onViewDetachedFromWindow(holder)
    }

    override fun convert(holder: BaseViewHolder, item: IndexGameListVO) {
        val ivGame = holder.getView<ImageView>(R.id.iv_home_list)
        // list_big_images wins whenever it is non-empty; otherwise imgurl is used as it is, even
        // if it is empty.
        val url = if (item.list_big_images.isNullOrEmpty()) {
            item.imgurl
        } else {
            item.list_big_images
        }

        ivGame.loadImage(context, url, 0)

        // Any non-empty quickCloudLogo only toggles the badge's visibility; the logo value is not
        // loaded into it here.
        if (item.quickCloudLogo.safeString().isNotEmpty()) {
            holder.setVisible(R.id.iv_cloud_sign, true)
        } else {
            holder.setGone(R.id.iv_cloud_sign, true)
        }

        val gameZoneName = item.game_zone_name.safeString()
        val ssb = SpannableStringBuilder()
        // Android or iOS zones collapse to "platform｜QQ" or "platform｜微信" when the zone name
        // contains either word. Other zones keep the raw name. For any other yx, a missing server
        // name, or one equal to the zone, shows the zone once, otherwise "zone｜server".
        var serverString = when (item.yx) {
            "android" -> {
                // QQ is tested before 微信, so a zone name that contains both words shows the QQ
                // form.
                when {
                    gameZoneName.contains("QQ") -> "安卓｜QQ"
                    gameZoneName.contains("微信") -> "安卓｜微信"
                    else -> gameZoneName
                }
            }
            "ios" -> {
                when {
                    gameZoneName.contains("QQ") -> "iOS｜QQ"
                    gameZoneName.contains("微信") -> "iOS｜微信"
                    else -> gameZoneName
                }
            }
            else -> {
                if (item.game_server_name.isNullOrEmpty() || item.game_server_name == gameZoneName) {
                    gameZoneName
                } else {
                    "${gameZoneName}｜${item.game_server_name}"
                }
            }
        }.trim()

        // The span range below uses the padded length, so both spaces are styled together with the
        // label. Example: "安卓｜QQ" has 5 characters, becomes 7, and the span covers indices 0 to 7,
        // leaving pn unstyled.
        if (serverString.isNotEmpty()) {
            serverString = " $serverString "
            ssb.append(serverString)
        }

        // pn follows the label directly; when serverString is empty the title is pn alone and no
        // DualStyleSpan is set.
        ssb.append(item.pn.trim())

        if (serverString.isNotEmpty()) {
            val dualStyleSpan = DualStyleSpan(
                ContextCompat.getColor(context, R.color.color_df_theme_text),
                context.dpToPx(1f),
                ContextCompat.getColor(context, R.color.color_df_text),
                context.spToPx(12f),
            )
            // EXCLUSIVE_INCLUSIVE only matters for text inserted at the span's end later; nothing
            // is inserted after this, so it simply covers the padded label.
            ssb.setSpan(dualStyleSpan, 0, serverString.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        // Only the first match is highlighted, since indexOf returns the first index. The search
        // is case-sensitive and runs over the whole title, label included. Example: keyWords "QQ"
        // in " 安卓｜QQ 王者" highlights indices 4 to 6, on top of the label's span.
        if (keyWords.isNotEmpty()) {
            if (ssb.contains(keyWords)) {
                ssb.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_df_theme_text_secondary)),
                    ssb.indexOf(keyWords),
                    ssb.indexOf(keyWords) + keyWords.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        }

        holder.setText(R.id.tv_rent_introduce, ssb)
        // Rows marked localBrowser are drawn at half opacity; the else branch restores full
        // opacity because the TextView is reused for other items.
        if (item.localBrowser) {
            holder.getView<TextView>(R.id.tv_rent_introduce).alpha = 0.5f
        } else {
            holder.getView<TextView>(R.id.tv_rent_introduce).alpha = 1.0f
        }

        //pic_num
        if (item.picNum.intOrDefault() > 0) {
            holder.setVisible(R.id.tv_pic_num, true)
                .setText(R.id.tv_pic_num, "${item.picNum.intOrDefault()}图")
        } else {
            holder.setGone(R.id.tv_pic_num, true)
        }

        //价格显示
        val couponPrice = item.couponPrice.doubleOrDefault(-1.0)
        // Any value of 0 or more, including 0.0, selects coupon pricing: pmoney struck through
        // with "元/时" and the coupon price as the amount. A negative value, such as the -1.0
        // fallback passed to doubleOrDefault, shows pmoney alone. Example: pmoney "10" with
        // couponPrice 8.0 shows a struck "10元/时" and "8.0".
        if (couponPrice >= 0) {
            holder.setVisible(R.id.tv_original_cost, true)
                .setText(R.id.tv_original_cost, "${item.pmoney}元/时")
                .setText(
                    R.id.tv_rent_item_amount,
                    "${couponPrice}"
                )
            // The strike-through flag is OR-ed into the paint's existing flags, so any other flags
            // already set stay in place.
            holder.getView<TextView>(R.id.tv_original_cost).paint.flags = holder.getView<TextView>(R.id.tv_original_cost).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            holder.setGone(R.id.tv_original_cost, true)
                .setText(R.id.tv_rent_item_amount, item.pmoney)
        }

        //标签 act_tag，最多显示5个
        val rvTag = holder.getView<RecyclerView>(R.id.rv_equip_tags)
        val actTag = item.multiDimensionsLabelVO?.act_tag
        if (actTag != null) {
            if (actTag.isNotEmpty()) {
                holder.setVisible(R.id.rv_equip_tags, true)
                // num is the smaller of the tag count and 5. It is both the grid's span count and
                // the number of tags passed, so every shown tag sits in a single row. Example: 7
                // tags give 5 columns holding the first 5.
                val num: Int = if (actTag.size >= 5) {
                    5
                } else {
                    actTag.size
                }
                // A new layout manager and a new tag adapter are created on every bind, using the
                // application context from ContextProvider.
                rvTag.layoutManager = GridLayoutManager(ContextProvider.appContext(), num)
                rvTag.adapter = RentEquipmentTagAdapter(actTag.take(num))
            } else {
                // Clearing the adapter drops tags left over from the previous item shown in this
                // recycled holder.
                rvTag.adapter = null
                holder.setGone(R.id.rv_equip_tags, true)
            }
        } else {
            rvTag.adapter = null
            holder.setGone(R.id.rv_equip_tags, true)
        }

        // A non-empty szq such as "2" becomes "2小时起租". Null or empty hides the label.
        val sZQ = if (!TextUtils.isEmpty(item.szq)) {
            "${item.szq}小时起租"
        } else {
            ""
        }
        if (sZQ.isNotEmpty()) {
            holder.setVisible(R.id.tv_rent_base, true)
            holder.setText(R.id.tv_rent_base, sZQ)
        } else {
            holder.setGone(R.id.tv_rent_base, true)
        }
        //租金赠送
        val rentGiveRemark = item.rent_give_remark
        if (!rentGiveRemark.isNullOrEmpty()) {
            holder.setVisible(R.id.tv_rent_give, true)
            holder.setText(R.id.tv_rent_give, rentGiveRemark)
        } else {
            holder.setGone(R.id.tv_rent_give, true)
        }

        val speedFlag = item.speedFlag
        // The flag shows only when the value is 1. Null or any other number hides it.
        if (speedFlag != null && speedFlag == 1) {
            holder.setVisible(R.id.tv_flag_es, true)
        } else {
            holder.setGone(R.id.tv_flag_es, true)
        }

        val quickMainTainFlag = item.quickMainTainFlag
        // Same rule as speedFlag: only exactly 1 shows the helper badge.
        if (quickMainTainFlag != null && quickMainTainFlag == 1) {
            holder.setVisible(R.id.tv_flag_helper, true)
        } else {
            holder.setGone(R.id.tv_flag_helper, true)
        }

        // The subsidy badge needs a channelDiscount whose add_discount is above 0. Example: 2
        // shows "补贴2元/时". Zero, a negative value or a null channelDiscount hides it.
        if (item.channelDiscount != null) {
            if (item.channelDiscount!!.add_discount > 0) {
                holder.setVisible(R.id.tv_marking_discount, true).setText(
                    R.id.tv_marking_discount,
                    "补贴${item.channelDiscount!!.add_discount}元/时"
                )
            } else {
                holder.setGone(R.id.tv_marking_discount, true)
            }
        } else {
            holder.setGone(R.id.tv_marking_discount, true)
        }

        // The button's visibility is set in every branch below, because recycled holders keep the
        // previous item's button state.
        val tvRentThis = holder.getView<TextView>(R.id.tv_do_rent)

        // maintenance_status 0 takes precedence over zt. The status row shows the maintenance icon
        // and label, and the rent button is hidden and disabled.
        if (item.maintenance_status == 0) {
            holder.setVisible(R.id.ll_rentout_status, true)
                .setImageResource(R.id.accountRentStatusIcon, R.drawable.rent_ic_state_maintenance)
                .setText(R.id.accountRentStatusLabel, "游戏维护")
            tvRentThis.setBackground(context.grayBackground())
            tvRentThis.visibility = View.GONE
            tvRentThis.text = "游戏维护"
            tvRentThis.setTextColor(context.getColorRes(R.color.color_df_gray_disable_text))
            tvRentThis.isEnabled = false
        } else {
            // -1 shows removed, 0 shows the rent button, and every other value, e.g. 1 or -2,
            // falls into the first branch and shows renting. The branches are disjoint, so their
            // order does not change the result.
            when (item.zt) {
                !in -1..0 -> {
                    tvRentThis.visibility = View.GONE
                    tvRentThis.text = "出租中"
                    holder.setVisible(R.id.ll_rentout_status, true)
                        .setImageResource(
                            R.id.accountRentStatusIcon,
                            R.drawable.rent_ic_state_renting
                        )
                        .setText(R.id.accountRentStatusLabel, "出租中")
                    tvRentThis.background = context.rentedBackground()
                    tvRentThis.setTextColor(context.getColorRes(R.color.color_df_white))
                    tvRentThis.isEnabled = false
                }
                -1 -> {
                    tvRentThis.setBackground(context.grayBackground())
                    tvRentThis.visibility = View.GONE
                    tvRentThis.text = "已下架"
                    holder.setVisible(R.id.ll_rentout_status, true)
                        .setImageResource(
                            R.id.accountRentStatusIcon,
                            R.drawable.rent_ic_state_removed
                        )
                        .setText(R.id.accountRentStatusLabel, "已下架")
                    tvRentThis.setTextColor(context.getColorRes(R.color.color_df_gray_disable_text))
                    tvRentThis.isEnabled = false
                }
                // Only zt 0 hides the status row. For recall-recommended items only the button's
                // visibility is changed; its text, background and enabled state are left
                // untouched.
                0 -> {
                    holder.setGone(R.id.ll_rentout_status, true)
                    if (item.isRecallRecommend) {
                        tvRentThis.visibility = View.GONE
                    } else {
                        tvRentThis.visibility = View.VISIBLE
                        tvRentThis.text = "租用"
                        tvRentThis.background = context.rentBackground()
                        tvRentThis.setTextColor(context.getColorRes(R.color.color_df_white))
                        tvRentThis.isEnabled = true
                    }
                }
            }
        }
    }


}
