/*
 * Lets this RecyclerView accept the background library's bl_ XML attributes by passing its attrs
 * to BackgroundFactory when it is constructed.
 */
package com.bz.zh.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.noober.background.BackgroundFactory

/** 支持 bl_* 背景属性（圆角、底色、描边）的 RecyclerView */
class BLRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    init {
        BackgroundFactory.setViewBackground(context, attrs, this)
    }
}
