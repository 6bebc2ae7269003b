// Stand-in for ConsecutiveScrollerLayout (com.donkingliang.consecutivescroller): its children, stacked vertically, scroll as one page.
package com.donkingliang.consecutivescroller

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView

/**
 * Children go into an inner LinearLayout, so getChildAt here sees only that wrapper; the library's
 * layout holds its children directly.
 */
class ConsecutiveScrollerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NestedScrollView(context, attrs) {
    private val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        super.addView(content, -1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override fun addView(child: View) = addView(child, -1)
    override fun addView(child: View, index: Int) = addView(child, index, generateDefaultLayoutParams())
    override fun addView(child: View, params: ViewGroup.LayoutParams) = addView(child, -1, params)

    /** Every child goes into the vertical stack, keeping its size and margins. */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (child === content) return super.addView(child, index, params)
        val lp = if (params is MarginLayoutParams) LinearLayout.LayoutParams(params) else LinearLayout.LayoutParams(params)
        content.addView(child, index, lp)
    }
}
