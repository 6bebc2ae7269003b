/*
 * Adds vertical spacing below list rows, and optionally above the first and below the last.
 */
package com.bz.zh.widget.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 竖向列表的行间距：相邻两行之间留 itemSpacing；drawHeadAndFoot 时第一行上方、最后一行下方也留。
 */
class VerticalLineDecoration(private val drawHeadAndFoot: Boolean, private val itemSpacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = state.itemCount - 1
        if (position == 0 && drawHeadAndFoot) outRect.top = itemSpacing
        // Example: 3 items without head and foot: rows 0 and 1 get bottom spacing, row 2 none.
        if (position < last || drawHeadAndFoot) outRect.bottom = itemSpacing
    }
}
