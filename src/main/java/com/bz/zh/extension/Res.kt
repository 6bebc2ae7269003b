package com.bz.zh.extension

import android.content.Context
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

fun Context.getColorRes(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.colorInt(@ColorRes id: Int): Int = getColorRes(id)

fun Context.colorOf(@ColorRes id: Int): Int = getColorRes(id)

fun Context.getColorCompat(@ColorRes id: Int): Int = getColorRes(id)

fun color(context: Context, @ColorRes id: Int): Int = context.getColorRes(id)

fun getResColor(context: Context, @ColorRes id: Int): Int = context.getColorRes(id)

/** 尺寸资源的整数像素值 */
fun Context.getDimensionPx(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

fun Context.dimenPx(@DimenRes id: Int): Int = getDimensionPx(id)

/** 尺寸资源的像素值（小数） */
fun Context.getDimen(@DimenRes id: Int): Float = resources.getDimension(id)

fun dimen(context: Context, @DimenRes id: Int): Float = context.getDimen(id)

fun dimenFloat(context: Context, @DimenRes id: Int): Float = context.getDimen(id)

fun Context.dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun Context.dp2px(dp: Float): Int = dpToPx(dp)

fun Context.dp(value: Float): Int = dpToPx(value)

fun Context.spToPx(sp: Float): Int =
    (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics) + 0.5f).toInt()

fun sp2px(context: Context, sp: Float): Int = context.spToPx(sp)

/** 带格式参数时按 String.format 填入 */
fun Context.getStringRes(@StringRes id: Int, vararg args: Any): String =
    if (args.isEmpty()) getString(id) else getString(id, *args)
