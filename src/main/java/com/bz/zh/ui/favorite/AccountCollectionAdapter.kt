/*
 * Backs a list of account cards with a selection mode, using a quick-adapter base that has
 * load-more support. Each bind fills the card's images, title, prices, tags and rent status from
 * the item, then wires a checkbox into a shared id-keyed selection map capped at 30 entries. The
 * selection map is cleared by toggleSelectMode, selectAll and removeItemsByIds. Hosts observe
 * selection through a size callback and selectModeLiveData. Batch removal takes the comma-joined
 * ids that getSelectedIdsJoined produces.
 */
package com.bz.zh.ui.favorite

import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bz.zh.R
import com.bz.zh.adapter.RentEquipmentTagAdapter
import com.bz.zh.context.ContextProvider
import com.bz.zh.extension.applySize
import com.bz.zh.extension.colorOf
import com.bz.zh.extension.disabledButtonBackground
import com.bz.zh.extension.dpToPx
import com.bz.zh.extension.enabledButtonBackground
import com.bz.zh.extension.loadImage
import com.bz.zh.extension.nonNullInt
import com.bz.zh.extension.nonNullString
import com.bz.zh.extension.rentingButtonBackground
import com.bz.zh.extension.spToPx
import com.bz.zh.extension.toDoubleOrDefault
import com.bz.zh.util.DualStyleSpan
import com.bz.zh.vo.IndexGameListVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.tools.ScreenUtils

open class AccountCollectionAdapter :
    BaseQuickAdapter<IndexGameListVO, BaseViewHolder>(R.layout.rent_rv_item_account_collection),
    LoadMoreModule {

    /**
     * Keyed by item id, so selecting the same id twice keeps one entry. Checkbox binding and
     * selectAll both stop at 30 entries.
     */
    private val selectedItems: MutableMap<String, IndexGameListVO> = mutableMapOf()
    /**
     * Lazy, so context is first read when a row is bound rather than when the adapter is
     * constructed.
     */
    private val dp50: Int by lazy { context.dpToPx(50f) }
    private var onSelectionChangedListener: ((Int) -> Unit)? = null
    var selectMode: Boolean = false
        private set
    /**
     * Posted by toggleSelectMode and removeItemsByIds. postValue delivers on the main thread
     * later, not at once.
     */
    var selectModeLiveData = MutableLiveData<Boolean>()
        private set

    init {
        // Only views registered here reach the base adapter's child-click listener, including the
        // card root and the image.
        addChildClickViewIds(R.id.iv_delete)
        addChildClickViewIds(R.id.ll_root)
        addChildClickViewIds(R.id.tv_do_rent)
        addChildClickViewIds(R.id.iv_home_list)
    }

    override fun convert(holder: BaseViewHolder, item: IndexGameListVO) {
        initViewData(holder, item)
        val layoutContent = holder.getView<LinearLayout>(R.id.layout_content)
        val paddingDp = 20
        // Card width is screen width minus 20dp. For example, a 1080px screen at density 3 gives
        // 1080 - 60 = 1020px.
        val itemWidth = ScreenUtils.getScreenWidth(context) - context.dpToPx(paddingDp.toFloat())
        layoutContent.layoutParams =
            LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT)

        val nonNullItemId = item.id.nonNullString()
        val box: CheckBox = holder.getView(R.id.cb_choose)
        box.applySize(dp50, dp50)
        // The listener is cleared first, so setting isChecked for the new item does not fire the
        // listener left by the item this recycled row showed before.
        box.setOnCheckedChangeListener(null)
        //只判断id相等
        box.isChecked = selectedItems.containsKey(nonNullItemId)
        // When the map already holds 30 ids, a new check adds nothing. The line below then flips
        // the box back off, which runs this listener again with isChecked false before the size is
        // reported.
        box.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                //最多选中30个
                if (selectedItems.size < 30) {
                    selectedItems[nonNullItemId] = item
                }
            } else {
                if (selectedItems.isNotEmpty()) {
                    selectedItems.remove(nonNullItemId)
                }
            }
            box.isChecked = selectedItems.containsKey(nonNullItemId)
            onSelectionChangedListener?.invoke(selectedItems.size)
        }
        if (selectMode) {
            box.isChecked = selectedItems.containsKey(nonNullItemId)
            box.visibility = View.VISIBLE
        } else {
            box.visibility = View.GONE
        }
    }

    private fun initViewData(
        holder: BaseViewHolder,
        item: IndexGameListVO
    ) {
        val cardRoot = holder.getView<CardView>(R.id.ll_root)
        val padding = context.dpToPx(20f)
        val itemWidth = ScreenUtils.getScreenWidth(context) - padding
        cardRoot.layoutParams =
            LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
        val imgView = holder.getView<ImageView>(R.id.iv_home_list)
        // Falls back to imgurl when list_big_images is null or empty.
        imgView.loadImage(context, item.list_big_images.takeUnless { it.isNullOrEmpty() } ?: item.imgurl, 0)
        if (item.quickCloudLogo.nonNullString().isNotEmpty()) {
            holder.setVisible(R.id.iv_cloud_sign, true)
        } else {
            holder.setGone(R.id.iv_cloud_sign, true)
        }

        val gameZoneName = item.game_zone_name.nonNullString()
        val builder = SpannableStringBuilder()

        // On android or ios, a zone name containing QQ or 微信 becomes a fixed label, and any other
        // zone name is used as is. Other platforms show the zone alone when it equals the server
        // name or there is none, otherwise "zone｜server".
        var rolePrefixSuffixText = when (item.yx) {
            "android" -> {
                when {
                    gameZoneName.contains("QQ") -> "安卓｜QQ"
                    gameZoneName.contains("微信") -> "安卓｜微信"
                    else -> {
                        gameZoneName
                    }
                }
            }

            "ios" -> {
                when {
                    gameZoneName.contains("QQ") -> "iOS｜QQ"
                    gameZoneName.contains("微信") -> "iOS｜微信"
                    else -> {
                        gameZoneName
                    }
                }
            }

            else -> {
                if (item.game_server_name.isNullOrEmpty() || item.game_server_name == gameZoneName) {
                    gameZoneName
                } else {
                    "${gameZoneName}｜${item.game_server_name}"
                }
            }
        }
        // The label is trimmed and then padded with one space on each side. For example, android
        // with zone "QQ区" becomes " 安卓｜QQ " (7 chars), and pn follows it.
        rolePrefixSuffixText = rolePrefixSuffixText.trim()
        if (rolePrefixSuffixText.isNotEmpty()) {
            rolePrefixSuffixText = " $rolePrefixSuffixText "
            builder.append(rolePrefixSuffixText)
        }
        builder.append(item.pn.trim())
        // The span covers exactly the padded label, index 0 to its length. An empty label gets no
        // span and the title is pn alone.
        if(rolePrefixSuffixText.isNotEmpty()) {
            builder.setSpan(
                DualStyleSpan(
                    ContextCompat.getColor(context, R.color.color_df_theme_text),
                    context.dpToPx(1f),
                    ContextCompat.getColor(context, R.color.color_df_text),
                    context.spToPx(12f)
                ),
                0,
                rolePrefixSuffixText.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        holder.setText(R.id.tv_rent_introduce, builder)

        // Both branches set alpha, so a recycled row never keeps the 50% dimming of a previous
        // item.
        if(item.localBrowser) {
            holder.getView<TextView>(R.id.tv_rent_introduce).alpha = .5f
        } else {
            holder.getView<TextView>(R.id.tv_rent_introduce).alpha = 1f
        }

        if (item.picNum.nonNullInt() > 0) {
            holder.setVisible(R.id.tv_pic_num, true).setText(R.id.tv_pic_num, "${item.picNum.nonNullInt()}图")
        } else {
            holder.setGone(R.id.tv_pic_num, true)
        }
        // With a non-negative coupon price, the amount shows the coupon and pmoney appears struck
        // through as the original hourly price. Otherwise the amount shows pmoney and the
        // original-price view is hidden.
        val couponPrice = item.couponPrice.toDoubleOrDefault(-1.0)
        if (couponPrice >= 0) {
            holder.setVisible(R.id.tv_original_cost, true)
                .setText(R.id.tv_original_cost, item.pmoney + "元/时")
                .setText(R.id.tv_rent_item_amount, couponPrice.toString())
            holder.getView<TextView>(R.id.tv_original_cost).paint.flags =
                holder.getView<TextView>(R.id.tv_original_cost).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            holder.setGone(R.id.tv_original_cost, true)
                .setText(R.id.tv_rent_item_amount, item.pmoney)
        }

        val rvEquipTag = holder.getView<RecyclerView>(R.id.rv_equip_tags)
        val multiDimensionsLabels = item.multiDimensionsLabelVO
        if (multiDimensionsLabels != null) {
            val labels = multiDimensionsLabels.act_tag
            if (labels != null) {
                if (labels.isNotEmpty()) {
                    holder.setVisible(R.id.rv_equip_tags, true)
                    // The column count is the label count capped at 5, and only that many labels
                    // are passed in, so tags fill at most one row. For example, 7 labels give 5
                    // columns showing the first 5.
                    val spanCount: Int = if (labels.size >= 5) {
                        5
                    } else {
                        labels.size
                    }
                    rvEquipTag.layoutManager = GridLayoutManager(ContextProvider.appContext(), spanCount)
                    rvEquipTag.adapter = RentEquipmentTagAdapter(labels.take(spanCount))
                } else {
                    // The adapter is dropped in every hidden branch so a recycled row does not
                    // keep the previous item's tags.
                    rvEquipTag.adapter = null
                    holder.setGone(R.id.rv_equip_tags, true)
                }
            } else {
                rvEquipTag.adapter = null
                holder.setGone(R.id.rv_equip_tags, true)
            }
        } else {
            rvEquipTag.adapter = null
            holder.setGone(R.id.rv_equip_tags, true)
        }

        var szq = ""
        if (!TextUtils.isEmpty(item.szq)) {
            //有起租期
            szq = item.szq + "小时起租"
        }
        if (szq.isNotEmpty()) {
            holder.setVisible(R.id.tv_rent_base, true)
            holder.setText(R.id.tv_rent_base, szq)
        } else {
            holder.setGone(R.id.tv_rent_base, true)
        }

        val rentGiveRemark = item.rent_give_remark
        if (!rentGiveRemark.isNullOrEmpty()) {
            holder.setVisible(R.id.tv_rent_give, true)
            holder.setText(R.id.tv_rent_give, rentGiveRemark)
        } else {
            holder.setGone(R.id.tv_rent_give, true)
        }

        // A tag is shown only when its flag is exactly 1. Null or any other value hides it.
        if (item.speedFlag != null && item.speedFlag.nonNullInt() == 1) {
            holder.setVisible(R.id.tv_flag_es, true)
        } else {
            holder.setGone(R.id.tv_flag_es, true)
        }
        if (item.quickMainTainFlag != null && item.quickMainTainFlag.nonNullInt() == 1) {
            holder.setVisible(R.id.tv_flag_helper, true)
        } else {
            holder.setGone(R.id.tv_flag_helper, true)
        }

        //补贴
        val channelDiscount = item.channelDiscount
        if (channelDiscount != null) {
            if (channelDiscount.add_discount > 0) {
                holder.setVisible(R.id.tv_marking_discount, true)
                    .setText(R.id.tv_marking_discount, "补贴"+channelDiscount.add_discount.toString()+"元/时")
            } else {
                holder.setGone(R.id.tv_marking_discount, true)
            }
        } else {
            holder.setGone(R.id.tv_marking_discount, true)
        }

        val btn = holder.getView<TextView>(R.id.tv_do_rent)
        // Status is checked in a fixed order: maintenance_status 0 wins over zt. After that, zt -1
        // means removed, zt 0 means rentable, and any other zt means renting. The rent button is
        // visible only for zt 0 when the item is not a recall recommendation. Every other branch
        // still sets its text, background and enabled state.
        if (item.maintenance_status == 0) {
            holder.setVisible(R.id.ll_rentout_status, true)
                .setImageResource(R.id.accountRentStatusIcon, R.drawable.rent_ic_state_maintenance)
                .setText(R.id.accountRentStatusLabel, "游戏维护")
            btn.visibility = View.GONE
            btn.text = "游戏维护"
            btn.background = context.disabledButtonBackground()
            btn.setTextColor(context.colorOf(R.color.color_df_gray_disable_text))
            btn.isEnabled = false
        } else {
            if (item.zt == -1) {
                holder.setVisible(R.id.ll_rentout_status, true)
                    .setImageResource(R.id.accountRentStatusIcon, R.drawable.rent_ic_state_removed)
                    .setText(R.id.accountRentStatusLabel, "已下架")
                btn.visibility = View.GONE
                btn.text = "已下架"
                btn.background = context.disabledButtonBackground()
                btn.setTextColor(context.colorOf(R.color.color_df_gray_disable_text))
                btn.isEnabled = false
            } else if (item.zt == 0) {
                holder.setGone(R.id.ll_rentout_status, true)
                if(item.isRecallRecommend){
                    btn.visibility = View.GONE
                } else {
                    btn.visibility = View.VISIBLE
                    btn.text = "租用"
                    btn.background = context.enabledButtonBackground()
                    btn.setTextColor(context.colorOf(R.color.color_df_white))
                    btn.isEnabled = true
                }
            } else {
                holder.setVisible(R.id.ll_rentout_status, true)
                    .setImageResource(R.id.accountRentStatusIcon, R.drawable.rent_ic_state_renting)
                    .setText(R.id.accountRentStatusLabel, "出租中")
                btn.text = "出租中"
                btn.visibility = View.GONE
                btn.background = context.rentingButtonBackground()
                btn.setTextColor(context.colorOf(R.color.color_df_white))
                btn.isEnabled = false
            }
        }
    }

    /**
     * pickItemIds is a comma-separated id list, for example "12,15". Rows whose id matches any
     * piece are removed. The selection is emptied and select mode is turned off, which is posted
     * to observers.
     */
    fun removeItemsByIds(pickItemIds: String) {
        selectedItems.clear()
        data.removeAll { pickItemIds.split(",").contains(it.id.nonNullString()) }
        setList(data)
        selectMode = false
        selectModeLiveData.postValue(selectMode)
    }


    /**
     * Empty keys are dropped before joining. For example, keys "12" and "15" give "12,15", which
     * is the format removeItemsByIds splits.
     */
    fun getSelectedIdsJoined(): String {
        return if (selectedItems.isEmpty()) {
            ""
        } else {
            selectedItems.keys.filter { it.isNotEmpty() }.joinToString(",")
        }
    }

    /**
     * Selecting all takes only the first 30 rows of data, matching the per-checkbox cap. A full
     * rebind then refreshes every checkbox from the map, and the new count is reported.
     */
    fun selectAll(checked: Boolean) {
        selectedItems.clear()
        if (checked && data.isNotEmpty()) {
            data.take(30).forEach {
                selectedItems[it.id] = it
            }
        }
        notifyDataSetChanged()
        onSelectionChangedListener?.invoke(selectedItems.size)
    }

    fun setOnSelectionChangedListener(listener: ((Int) -> Unit)?) {
        onSelectionChangedListener = listener
    }

    /**
     * Entering or leaving select mode always discards the current selection. The rebind then shows
     * or hides every checkbox.
     */
    fun toggleSelectMode() {
        selectedItems.clear()
        selectMode = !selectMode
        notifyDataSetChanged()
        selectModeLiveData.postValue(selectMode)
    }
}
