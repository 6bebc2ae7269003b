/*
 * Builds the load-more footer in code. getRootView stacks four full-size children in a FrameLayout
 * as tall as R.dimen.dp45. Each state accessor returns one child by index, so the list order
 * decides which view each state shows.
 */
package com.bz.zh.widget

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bz.zh.R
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 列表加载更多的底部视图：加载中、加载完成、没有更多、加载失败（点击重试）四种状态，
 * 按顺序是根布局的四个子视图。
 */
class DefaultLoadMoreView : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View {
        val context = parent.context
        val root = FrameLayout(context)
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.dp45))
        // Shared maker, so the three text states get the same centering and color.
        fun text(s: String) = TextView(context).apply {
            text = s
            gravity = Gravity.CENTER
            setTextColor(context.getColor(R.color.color_df_gray_level1))
        }
        val loading = LinearLayout(context).apply {
            gravity = Gravity.CENTER
            addView(ProgressBar(context), context.resources.getDimensionPixelSize(R.dimen.dp18), context.resources.getDimensionPixelSize(R.dimen.dp18))
            addView(text("正在加载..."))
        }
        // The order must match indices 0 to 3 in the accessors below; reordering swaps the texts,
        // for example putting the failure text under the end state.
        listOf(loading, text("点击加载更多"), text("没有更多了"), text("加载失败，点击重试")).forEach {
            root.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
        return root
    }

    /**
     * Casts itemView to ViewGroup, so the holder must come from getRootView's FrameLayout.
     */
    private fun child(holder: BaseViewHolder, index: Int): View = (holder.itemView as ViewGroup).getChildAt(index)

    override fun getLoadingView(holder: BaseViewHolder): View = child(holder, 0)

    override fun getLoadComplete(holder: BaseViewHolder): View = child(holder, 1)

    override fun getLoadEndView(holder: BaseViewHolder): View = child(holder, 2)

    override fun getLoadFailView(holder: BaseViewHolder): View = child(holder, 3)
}
