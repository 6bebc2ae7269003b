/*
 * Kotlin extensions for debounced clicks, pixel sizes and dimen-based margins, delayed actions
 * that skip detached views, badge text, Glide image loading and rounded solid-colour button
 * backgrounds. Each alias forwards to one implementation (singleClick, setViewSize,
 * grayBackground, rentBackground, rentedBackground), so changing that one changes every alias.
 * setViewSize and setMarginDp edit the view's existing layout params, so the view needs params of
 * the matching type before they run.
 */
package com.bz.zh.extension

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bz.zh.R
import com.bz.zh.util.ClickGuard
import com.bz.zh.widget.titilebar.TitleBar
import com.noober.background.drawable.DrawableCreator

/** 防连点：与上一次点击间隔太短时忽略 */
fun View.singleClick(block: (View) -> Unit) = setOnClickListener { if (!ClickGuard.isFastClick(it)) block(it) }

fun View.click(block: (View) -> Unit) = singleClick(block)

fun View.clickDebounce(block: (View) -> Unit) = singleClick(block)

fun View.onDebouncedClick(block: (View) -> Unit) = singleClick(block)

fun View.setDebouncedClick(block: (View) -> Unit) = singleClick(block)

/** 宽高（px） */
fun View.setViewSize(width: Int, height: Int) = updateLayoutParams<ViewGroup.LayoutParams> {
    this.width = width
    this.height = height
}

fun View.applySize(width: Int, height: Int) = setViewSize(width, height)

fun View.setSize(width: Int, height: Int) = setViewSize(width, height)

/** 外边距，参数为 dimen 资源 id，0 表示不留边距 */
fun View.setMarginDp(context: Context, left: Int, top: Int, right: Int, bottom: Int) {
    // A 0 id gives 0 px without a lookup, since 0 is never a valid resource id; setMarginDp(ctx,
    // 0, R.dimen.x, 0, 0) sets only a top margin.
    fun px(id: Int) = if (id == 0) 0 else context.dimenPx(id)
    updateLayoutParams<ViewGroup.MarginLayoutParams> { setMargins(px(left), px(top), px(right), px(bottom)) }
}

/** 延时执行；到时 view 已离开窗口（页面已销毁）就不再执行 */
fun View.safeBindingPostAction(delayMillis: Long, action: () -> Unit) {
    // Attachment is checked when the delay ends, not when posting, so a view detached in between
    // drops the action.
    postDelayed({ if (isAttachedToWindow) action() }, delayMillis)
}

/** 角标：大于 0 才显示，超过 99 显示 99+ */
fun showBadgeNum(tv: TextView, num: Int) {
    tv.isVisible = num > 0
    // The text is set even when hidden, so 0 leaves "0" behind the hidden badge; 100 shows "99+",
    // 99 shows "99", and -3 hides it.
    tv.text = if (num > 99) "99+" else num.toString()
}

/** 加载网络图片；cornerRadius 为圆角（dp），centerCrop 为 false 时不裁剪 */
fun ImageView.loadImage(context: Context, url: String?, cornerRadius: Int = 0, centerCrop: Boolean = true) {
    // Crop comes first so the corners are rounded on the cropped image, with the radius turned
    // from dp to px by dpToPx; with centerCrop false and radius 0 the list is empty and the image
    // loads untransformed.
    val transforms = listOfNotNull(
        if (centerCrop) CenterCrop() else null,
        if (cornerRadius > 0) RoundedCorners(context.dpToPx(cornerRadius.toFloat())) else null
    )
    // into(this) replaces any earlier Glide request on this ImageView, so a reused view does not
    // later show an older image.
    val request = Glide.with(context).load(url)
    (if (transforms.isEmpty()) request else request.transform(*transforms.toTypedArray())).into(this)
}

/** 标题栏返回键走页面的返回逻辑 */
fun TitleBar.setupTitleBar(activity: Activity) = setOnBackClickListener { activity.onBackPressed() }

/**
 * The three state backgrounds differ only in solid colour and share the R.dimen.dp6 corner radius;
 * each call builds its own drawable.
 */
private fun Context.buttonBackground(@ColorRes color: Int): Drawable =
    DrawableCreator.Builder().setCornersRadius(getDimen(R.dimen.dp6)).setSolidColor(getColorRes(color)).build()

/** 不可租：灰底 */
fun Context.grayBackground(): Drawable = buttonBackground(R.color.color_df_f4f6f9)

fun Context.disabledButtonBackground(): Drawable = grayBackground()

/** 可租：主题色底 */
fun Context.rentBackground(): Drawable = buttonBackground(R.color.color_df_theme_primary)

fun Context.primaryButtonBackground(): Drawable = rentBackground()

fun Context.enabledButtonBackground(): Drawable = rentBackground()

/** 出租中：深色底 */
fun Context.rentedBackground(): Drawable = buttonBackground(R.color.color_df_text)

fun Context.rentingButtonBackground(): Drawable = rentedBackground()
