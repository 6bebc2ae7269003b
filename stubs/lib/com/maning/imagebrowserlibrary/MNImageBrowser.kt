// Stand-in for MNImageBrowser (com.maning.imagebrowserlibrary): a full-screen pager over the pictures, each loaded by the ImageEngine; a tap, or a pull down when enabled, closes it.
package com.maning.imagebrowserlibrary

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.maning.imagebrowserlibrary.listeners.OnPageChangeListener
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig.ScreenOrientationType
import kotlin.math.abs

class MNImageBrowser private constructor(private val context: Context) {
    private var position = 0
    private var engine: ImageEngine? = null
    private var images = ArrayList<String>()
    private var fullScreen = false
    private var orientation = ScreenOrientationType.Screenorientation_Default
    private var pullDownClose = false
    private var progressLayoutId = 0
    private var shadeView: View? = null
    private var pageListener: OnPageChangeListener? = null

    fun setCurrentPosition(position: Int) = apply { this.position = position }
    fun setImageEngine(engine: ImageEngine) = apply { this.engine = engine }
    fun setImageList(images: ArrayList<String>) = apply { this.images = images }
    fun setImageUrl(url: String) = apply { images = arrayListOf(url) }
    fun setFullScreenMode(fullScreen: Boolean) = apply { this.fullScreen = fullScreen }
    fun setScreenOrientationType(type: ScreenOrientationType) = apply { orientation = type }
    fun setOpenPullDownGestureEffect(open: Boolean) = apply { pullDownClose = open }
    fun setCustomProgressViewLayoutID(layoutId: Int) = apply { progressLayoutId = layoutId }
    fun setCustomShadeView(view: View) = apply { shadeView = view }
    fun setOnPageChangeListener(listener: OnPageChangeListener) = apply { pageListener = listener }

    /** Opens the browser over the screen that holds [view]. */
    fun show(view: View) {
        // The browser opens as a Dialog over the calling screen here, unlike MNImageBrowser, which
        // starts its own activity; so the orientation below is set on the caller's activity and
        // put back when the dialog is dismissed.
        val dialog = Dialog(context, if (fullScreen) android.R.style.Theme_Black_NoTitleBar_Fullscreen else android.R.style.Theme_Black_NoTitleBar)
        val pager = ViewPager2(context)
        pager.adapter = PageAdapter(dialog)
        pager.setCurrentItem(position, false)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                pageListener?.onPageSelected(position)
            }
        })
        val root = FrameLayout(context).apply { setBackgroundColor(Color.BLACK) }
        root.addView(pager)
        shadeView?.let { shade -> (shade.parent as? ViewGroup)?.removeView(shade); root.addView(shade) }
        dialog.setContentView(root)
        // The activity is found by unwrapping view.context; where none is found, the orientation
        // setting is ignored in this stub.
        val activity = generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull()
        val before = activity?.requestedOrientation
        when (orientation) {
            ScreenOrientationType.ScreenOrientation_Portrait -> activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            ScreenOrientationType.Screenorientation_Landscape -> activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> {}
        }
        dialog.setOnDismissListener { if (activity != null && before != null) activity.requestedOrientation = before }
        dialog.show()
    }

    private inner class PageAdapter(private val dialog: Dialog) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = images.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val page = FrameLayout(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, -1) }
            page.addView(ImageView(parent.context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }, -1, -1)
            val progress = if (progressLayoutId != 0) LayoutInflater.from(parent.context).inflate(progressLayoutId, page, false) else ProgressBar(parent.context)
            page.addView(progress, FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER))
            page.setOnTouchListener(CloseGesture(dialog))
            return object : RecyclerView.ViewHolder(page) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val page = holder.itemView as FrameLayout
            val progress = page.getChildAt(1).apply { visibility = View.VISIBLE }
            engine?.loadImage(page.context, images[position], page.getChildAt(0) as ImageView, progress, page.getChildAt(0))
        }
    }

    /** A tap closes; with the pull-down effect on, a pull of a quarter of the height closes too, a shorter one springs back. */
    private inner class CloseGesture(private val dialog: Dialog) : View.OnTouchListener {
        private var downY = 0f
        private var moved = false

        override fun onTouch(v: View, e: MotionEvent): Boolean {
            val dy = e.rawY - downY
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> { downY = e.rawY; moved = false }
                MotionEvent.ACTION_MOVE -> {
                    if (abs(dy) > ViewConfiguration.get(v.context).scaledTouchSlop) moved = true
                    if (pullDownClose && dy > 0) v.translationY = dy
                }
                MotionEvent.ACTION_UP -> {
                    if (!moved || (pullDownClose && dy > v.height / 4f)) dialog.dismiss() else v.animate().translationY(0f)
                }
                MotionEvent.ACTION_CANCEL -> v.animate().translationY(0f)
            }
            return true
        }
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = MNImageBrowser(context)
    }
}
