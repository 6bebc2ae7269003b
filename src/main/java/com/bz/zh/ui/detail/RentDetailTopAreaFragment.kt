/*
 * Fills the upper part of the rent detail screen from the account RentDetailVM holds, reading it
 * once in initView. The activity mounts this fragment only after the account loaded. If the
 * account is null, the views stay empty.
 */
package com.bz.zh.ui.detail

import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.bz.zh.R
import com.bz.zh.base.BaseFragment
import com.bz.zh.databinding.FragmentRentDetailTopAreaBinding
import com.bz.zh.extension.loadImage
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * Top of the rent detail screen: picture, title, platform and server, price, and the rent-give,
 * discount and rental-term rows of the account the activity loaded.
 */
class RentDetailTopAreaFragment :
    BaseFragment<FragmentRentDetailTopAreaBinding>(FragmentRentDetailTopAreaBinding::inflate) {
    private val viewModel: RentDetailVM by activityViewModels()

    override fun initView() {
        val detail = viewModel.getRenterDetail() ?: return
        // The banner gets a one-item list. A missing imgurl2 gives an empty URL, not an empty
        // banner.
        binding.banner.setAdapter(object : BannerImageAdapter<String>(listOf(detail.imgurl2.orEmpty())) {
            override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
                holder.imageView.loadImage(holder.imageView.context, data, 0)
            }
        })
        binding.title.text = detail.pn
        binding.accountTypeImage.setImageResource(
            if (detail.yx == "ios") R.drawable.icon_list_flag_ios else R.drawable.icon_list_flag_android
        )
        binding.deviceZone.text = detail.gameServerName
        binding.rightLabel.text = detail.shfs
        binding.price.text = "${detail.pmoney}元/时"
        // The subsidy line shows only for a positive add_discount. For example, 1.5 gives
        // 补贴1.5元/时, while a missing value gives 0.0 and stays hidden.
        val discount = detail.channelDiscount?.add_discount ?: 0.0
        binding.couponPrice.isVisible = discount > 0
        binding.couponPrice.text = "补贴${discount}元/时"
        // Remarks are joined with a Chinese comma. A null list, or a list with no remarks, falls
        // back to 暂无.
        binding.rentGiveDesc.text = detail.haoRentGiveList?.mapNotNull { it.remark }?.joinToString("，")
            .takeUnless { it.isNullOrEmpty() } ?: "暂无"
        // Only an activity whose order is above 0 counts. For example, c 100 and g 10 read
        // 下单满100元返10元红包.
        val returnHb = detail.actReturnHb?.takeIf { (it.order ?: 0) > 0 }
        binding.yhDes.text = if (returnHb != null) "下单满${returnHb.c}元返${returnHb.g}元红包" else "暂无"
        // For example, szq 2, hzq 8 and bzmoney 50 give 2小时起租，最长8小时，押金50元. A missing szq counts as
        // 1 hour, and the deposit part is left out unless bzmoney is positive.
        binding.serviceDesc.text = "${detail.szq ?: 1}小时起租" +
            (detail.hzq?.let { "，最长${it}小时" } ?: "") +
            (if (detail.bzmoney > 0) "，押金${detail.bzmoney}元" else "")
    }
}
