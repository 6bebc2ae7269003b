package com.bz.zh.extension

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.maning.imagebrowserlibrary.ImageEngine

/** 大图浏览的图片加载：Glide 加载，成功或失败都收起进度条 */
class ImageBrowserLoader : ImageEngine {
    override fun loadImage(context: Context, url: String, imageView: ImageView, progressView: View, customImageView: View) {
        Glide.with(context).load(url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                progressView.visibility = View.GONE
                return false
            }

            override fun onResourceReady(
                resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean
            ): Boolean {
                progressView.visibility = View.GONE
                return false
            }
        }).into(imageView)
    }
}
