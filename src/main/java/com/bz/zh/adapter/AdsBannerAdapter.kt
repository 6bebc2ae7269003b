/*
 * Backs the banner pager with one full-size ImageView per AdsDataVO. Holders are created in code
 * rather than inflated from a layout, and each page loads the item's img_path when it is bound.
 */
package com.bz.zh.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bz.zh.extension.loadImage
import com.bz.zh.vo.AdsDataVO
import com.youth.banner.adapter.BannerAdapter

/** 广告轮播：每页一张铺满的广告图，数据由 setDatas 设置 */
class AdsBannerAdapter : BannerAdapter<AdsDataVO, AdsBannerAdapter.ImageHolder>(null) {

    class ImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder =
        ImageHolder(ImageView(parent.context).apply {
            /**
             * MATCH_PARENT in both directions, together with CENTER_CROP, makes each image fill
             * its page, cropping whatever falls outside the banner's aspect ratio.
             */
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        })

    override fun onBindView(holder: ImageHolder, data: AdsDataVO, position: Int, size: Int) {
        holder.imageView.loadImage(holder.imageView.context, data.img_path)
    }
}
