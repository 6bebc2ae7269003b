/*
 * Fills one browse-history or collection card per row of a RecyclerView list that supports
 * load-more. convert first binds the rental listing held in the item's rentListBean, then writes
 * the visit day, which is written even when that bean is null. bindRentItem decides each label,
 * tag row and the rent button from the bean's fields, and sets most views on both branches
 * (visible or gone, alpha 1 or 0.5), so a reused holder does not keep the previous row's state.
 * Taps on the card, the rent button and the image reach the base adapter's child-click listener
 * through the ids registered in init.
 */
package com.bz.zh.ui.favorite

import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bz.zh.R
import com.bz.zh.adapter.RentEquipmentTagAdapter
import com.bz.zh.context.ContextProvider
import com.bz.zh.extension.disabledButtonBackground
import com.bz.zh.extension.dpToPx
import com.bz.zh.extension.getColorCompat
import com.bz.zh.extension.loadImage
import com.bz.zh.extension.orDefaultInt
import com.bz.zh.extension.orDefaultText
import com.bz.zh.extension.primaryButtonBackground
import com.bz.zh.extension.rentingButtonBackground
import com.bz.zh.extension.spToPx
import com.bz.zh.extension.toDoubleOrDefault
import com.bz.zh.util.DualStyleSpan
import com.bz.zh.vo.BrowseMultiItemBean
import com.bz.zh.vo.IndexGameListVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.tools.ScreenUtils

class BrowseCollectionAdapter : BaseQuickAdapter<BrowseMultiItemBean, BaseViewHolder>(R.layout.rent_rv_item_browse_collection), LoadMoreModule {
    init {
        // Registering these three ids lets the listener tell a tap on the whole card from a tap on
        // the rent button or the image.
        addChildClickViewIds(R.id.ll_root)
        addChildClickViewIds(R.id.tv_do_rent)
        addChildClickViewIds(R.id.iv_home_list)
    }

    override fun convert(holder: BaseViewHolder, item: BrowseMultiItemBean) {
        // The listing is bound before the date, and bindRentDate still runs when rentListBean is
        // null.
        bindRentListItem(holder, item)
        bindRentDate(holder, item)
    }

    /**
     * 绑定租号信息
     */
    private fun bindRentListItem(holder: BaseViewHolder, item: BrowseMultiItemBean) {
        val rentListBean = item.rentListBean

        // With no bean, none of the card's listing views are rebound here.
        if (rentListBean != null) {
            bindRentItem(holder, rentListBean)
        }
    }

    private fun bindRentDate(holder: BaseViewHolder, item: BrowseMultiItemBean) {
        val rentListBean = item.rentListBean
        holder.setText(R.id.tv_rent_date, rentListBean?.visit_day.orDefaultText())
    }

    private fun bindRentItem(holder: BaseViewHolder, rentListBean: IndexGameListVO) {
        // dp20 is converted to pixels once and then subtracted from the screen width to give the
        // card width.
        val dp20 = context.dpToPx(20f)
        // The card is the screen width minus 20dp wide, and WRAP_CONTENT tall. For example, a
        // 1080px screen at 3x density gives 1080 - 60 = 1020px.
        holder.getView<CardView>(R.id.ll_root).layoutParams = LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context) - dp20, LinearLayout.LayoutParams.WRAP_CONTENT)
        // 大图地址为空时使用普通图片地址
        val imageView = holder.getView<ImageView>(R.id.iv_home_list)
        imageView.loadImage(context, if (rentListBean.list_big_images.isNullOrEmpty()) rentListBean.imgurl else rentListBean.list_big_images, 0)
        // 上云标记
        if (rentListBean.quickCloudLogo.orDefaultText().isNotEmpty()) {
            // The cloud mark is visible for any non-empty quickCloudLogo text, and gone otherwise,
            // so it takes no space.
            holder.setVisible(R.id.iv_cloud_sign, true)
        } else {
            holder.setGone(R.id.iv_cloud_sign, true)
        }

        // 安卓 iOS专属[区、服]处理
        val areaName = rentListBean.game_zone_name.orDefaultText()
        val introduce = SpannableStringBuilder()
        // On android and ios, a zone name containing "QQ" or "微信" is shortened to a platform
        // label. "QQ" is checked first, so a name containing both becomes QQ. For other platforms
        // the server name is appended, unless it is missing or equals the zone name.
        var areaAndServer = when (rentListBean.yx) {
            "android" -> {
                when {
                    areaName.contains("QQ") -> "安卓｜QQ"
                    areaName.contains("微信") -> "安卓｜微信"
                    else -> areaName
                }
            }
            "ios" -> {
                when {
                    areaName.contains("QQ") -> "iOS｜QQ"
                    areaName.contains("微信") -> "iOS｜微信"
                    else -> areaName
                }
            }
            else -> {
                // For example, yx "pc" with zone "Z1" and server "S2" gives "Z1｜S2", but server
                // "Z1" gives just "Z1".
                areaName +
                        if (rentListBean.game_server_name.isNullOrEmpty() || rentListBean.game_server_name == areaName) {
                            ""
                        } else {
                            "｜${rentListBean.game_server_name}"
                        }
            }
        }.trim()
        if (areaAndServer.isNotEmpty()) {
            // The label is padded with one space on each side so the background span has room
            // around the text. For example, "安卓｜QQ" (5 chars) becomes 7 chars, so the span covers
            // 0 to 7 and pn starts at index 7.
            areaAndServer = " $areaAndServer "
            introduce.append(areaAndServer)
        }
        val padding = context.dpToPx(1f)
        val bgColor = ContextCompat.getColor(context, R.color.color_df_theme_text)
        val textSize = context.spToPx(12f)
        // The title pn always follows the optional zone label in the same builder, so one TextView
        // shows both.
        introduce.append(rentListBean.pn.trim())
        if (areaAndServer.isNotEmpty()) {
            val ds = DualStyleSpan(
                bgColor,
                padding,
                ContextCompat.getColor(context, R.color.color_df_text),
                textSize
            )
            // The span starts at 0 and ends at the padded label's length, which matches the label
            // only because it was appended first. It is applied only when a label exists.
            introduce.setSpan(ds, 0, areaAndServer.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        holder.setText(R.id.tv_rent_introduce, introduce)
        // 本地浏览数据半透明显示
        if (rentListBean.localBrowser) {
            // Alpha is set on both branches because the TextView is reused across rows.
            holder.getView<TextView>(R.id.tv_rent_introduce).alpha = 0.5f
        } else {
            holder.getView<TextView>(R.id.tv_rent_introduce).alpha = 1f
        }

        // 设置图片数量
        val picNum = rentListBean.picNum.orDefaultInt()
        // A count of zero or less hides the badge. For example, 6 shows "6图".
        if (picNum > 0) {
            holder.setVisible(R.id.tv_pic_num, true)
                .setText(R.id.tv_pic_num, picNum.toString() + "图")
        } else {
            holder.setGone(R.id.tv_pic_num, true)
        }
        // 设置原价格和优惠后的折扣
        val couponPrice = rentListBean.couponPrice.toDoubleOrDefault(-1.0)
        // A coupon of 0.0 still counts as a coupon. For example, couponPrice "8" and pmoney "10"
        // show a struck-through "10元/时" and the amount "8.0", since a Double prints with a
        // decimal.
        if (couponPrice >= 0.0) {
            holder.setVisible(R.id.tv_original_cost, true)
                .setText(R.id.tv_original_cost, "${rentListBean.pmoney}元/时")
                .setText(R.id.tv_rent_item_amount, couponPrice.toString())
            val originalCost = holder.getView<TextView>(R.id.tv_original_cost)
            // OR-ing the flag keeps the paint's other flags, such as anti-aliasing, while adding
            // the strike-through.
            originalCost.paint.flags = originalCost.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            holder.setGone(R.id.tv_original_cost, true)
                .setText(R.id.tv_rent_item_amount, rentListBean.pmoney)
        }
        // 设备标签
        val equipTagView = holder.getView<RecyclerView>(R.id.rv_equip_tags)
        // Tags show only when act_tag exists and has at least one entry.
        if (rentListBean.multiDimensionsLabelVO?.act_tag != null && rentListBean.multiDimensionsLabelVO?.act_tag?.isNotEmpty() == true) {
            holder.setVisible(R.id.rv_equip_tags, true)
            val tagLabelList = rentListBean.multiDimensionsLabelVO?.act_tag
            // 每行最多展示5个标签
            val spanCount = if (tagLabelList!!.size >= 5) 5 else tagLabelList.size
            // A new layout manager and adapter are built on every bind, replacing whatever the
            // reused RecyclerView held.
            equipTagView.layoutManager = GridLayoutManager(ContextProvider.appContext(), spanCount)
            equipTagView.adapter = RentEquipmentTagAdapter(tagLabelList.take(spanCount))
        } else {
            // Clearing the adapter drops the tags of the row this holder showed before.
            equipTagView.adapter = null
            holder.setGone(R.id.rv_equip_tags, true)
        }

        // 设置起租时长
        val szq = if (!TextUtils.isEmpty(rentListBean.szq)) "${rentListBean.szq}小时起租" else ""
        if (szq.isNotEmpty()) {
            holder.setVisible(R.id.tv_rent_base, true)
            holder.setText(R.id.tv_rent_base, szq)
        } else {
            holder.setGone(R.id.tv_rent_base, true)
        }

        // 设置减免时长
        val subTimeTag = rentListBean.rent_give_remark
        if (subTimeTag.isNullOrEmpty().not()) {
            holder.setVisible(R.id.tv_rent_give, true)
            holder.setText(R.id.tv_rent_give, subTimeTag)
        } else {
            holder.setGone(R.id.tv_rent_give, true)
        }
        // 设置急速
        if (rentListBean.speedFlag != null && rentListBean.speedFlag.orDefaultInt() == 1) {
            holder.setVisible(R.id.tv_flag_es, true)
        } else {
            holder.setGone(R.id.tv_flag_es, true)
        }
        // 设置拯救
        if (rentListBean.quickMainTainFlag != null && rentListBean.quickMainTainFlag.orDefaultInt() == 1) {
            holder.setVisible(R.id.tv_flag_helper, true)
        } else {
            holder.setGone(R.id.tv_flag_helper, true)
        }
        if (rentListBean.channelDiscount != null) {
            val discount = rentListBean.channelDiscount!!
            // The subsidy shows only for a positive add_discount. For example, 1.5 gives
            // "补贴1.5元/时". A value of zero or less, or a null channelDiscount, hides it.
            if (discount.add_discount > 0.0) {
                holder.setVisible(R.id.tv_marking_discount, true)
                holder.setText(R.id.tv_marking_discount, "补贴" + discount.add_discount + "元/时")
            } else {
                holder.setGone(R.id.tv_marking_discount, true)
            }
        } else {
            holder.setGone(R.id.tv_marking_discount, true)
        }

        // 展示租用按钮或出租状态
        val doRent = holder.getView<TextView>(R.id.tv_do_rent)
        // A maintenance_status of 0 wins over zt: the maintenance badge shows whatever the
        // listing's rent state is.
        if (rentListBean.maintenance_status == 0) {
            holder.setVisible(R.id.ll_rentout_status, true)
                .setImageResource(R.id.accountRentStatusIcon, R.drawable.rent_ic_state_maintenance)
                .setText(R.id.accountRentStatusLabel, "游戏维护")
            // The button is hidden but still given its disabled text, colours and enabled state,
            // so its state stays consistent if it is shown again.
            doRent.visibility = View.GONE
            doRent.text = "游戏维护"
            doRent.background = context.disabledButtonBackground()
            doRent.setTextColor(context.getColorCompat(R.color.color_df_gray_disable_text))
            doRent.isEnabled = false
        } else {
            // zt -1 means removed, 0 means rentable, and any other value is treated as currently
            // rented.
            when (rentListBean.zt) {
                -1 -> {
                    holder.setVisible(R.id.ll_rentout_status, true)
                        .setImageResource(R.id.accountRentStatusIcon, R.drawable.rent_ic_state_removed)
                        .setText(R.id.accountRentStatusLabel, "已下架")
                    doRent.visibility = View.GONE
                    doRent.text = "已下架"
                    doRent.background = context.disabledButtonBackground()
                    doRent.setTextColor(context.getColorCompat(R.color.color_df_gray_disable_text))
                    doRent.isEnabled = false
                }
                0 -> {
                    holder.setGone(R.id.ll_rentout_status, true)
                    // For recall recommendations only visibility is changed. The button's text,
                    // background and enabled state stay as the holder last had them.
                    if (rentListBean.isRecallRecommend) {
                        doRent.visibility = View.GONE
                    } else {
                        doRent.visibility = View.VISIBLE
                        doRent.text = "租用"
                        doRent.background = context.primaryButtonBackground()
                        doRent.setTextColor(context.getColorCompat(R.color.color_df_white))
                        doRent.isEnabled = true
                    }
                }
                else -> {
                    holder.setVisible(R.id.ll_rentout_status, true)
                        .setImageResource(R.id.accountRentStatusIcon, R.drawable.rent_ic_state_renting)
                        .setText(R.id.accountRentStatusLabel, "出租中")
                    doRent.text = "出租中"
                    doRent.visibility = View.GONE
                    // The renting state uses its own background but, like the other non-rentable
                    // states, leaves the button hidden and disabled.
                    doRent.background = context.rentingButtonBackground()
                    doRent.setTextColor(context.getColorCompat(R.color.color_df_white))
                    doRent.isEnabled = false
                }
            }
        }
    }


}
