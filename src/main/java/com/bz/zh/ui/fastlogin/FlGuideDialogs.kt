/*
 * Full-screen tutorial dialogs that take a list of URLs in the imgs argument. The base class wires
 * the close button and hands its content container to the subclass, which fills it with images or
 * with one video. Build them through newInstance so the argument is set.
 */
package com.bz.zh.ui.fastlogin

import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.VideoView
import android.view.WindowManager
import androidx.core.os.bundleOf
import com.bz.zh.base.BaseDialogFragment
import com.bz.zh.databinding.DialogFlGuideBinding
import com.bz.zh.extension.loadImage

/**
 * 上号教程：图片教程逐张展示，视频教程播放第一个地址
 */
abstract class FlGuideDialog : BaseDialogFragment<DialogFlGuideBinding>(DialogFlGuideBinding::inflate) {

    /**
     * Read from the arguments on each access. Missing arguments give an empty list, so nothing is
     * shown.
     */
    protected val items: List<String> get() = arguments?.getStringArrayList("imgs").orEmpty()

    override fun initEvent() {
        binding.closeImage.setOnClickListener { dismiss() }
        showGuide(binding.llContent)
    }

    abstract fun showGuide(container: LinearLayout)

    override fun initWindow() {
        super.initWindow()
        // Called after super.initWindow, so this full-screen size is the last one set.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }
}

class FlImageGuideDialog : FlGuideDialog() {
    companion object {
        fun newInstance(imgs: ArrayList<String>) = FlImageGuideDialog().apply { arguments = bundleOf("imgs" to imgs) }
    }

    /**
     * Adds one ImageView per URL, in order. adjustViewBounds without cropping lets each picture
     * keep its aspect ratio at full width.
     */
    override fun showGuide(container: LinearLayout) = items.forEach { url ->
        container.addView(ImageView(mContext).apply {
            adjustViewBounds = true
            loadImage(mContext, url, centerCrop = false)
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}

class FlVideoGuideDialog : FlGuideDialog() {
    companion object {
        fun newInstance(imgs: ArrayList<String>) = FlVideoGuideDialog().apply { arguments = bundleOf("imgs" to imgs) }
    }

    override fun showGuide(container: LinearLayout) {
        // Only the first URL plays. An empty list adds no view at all.
        val url = items.firstOrNull() ?: return
        container.addView(VideoView(mContext).apply {
            // No MediaController is attached, so playback starts at once with no on-screen
            // controls.
            setVideoURI(Uri.parse(url))
            start()
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
