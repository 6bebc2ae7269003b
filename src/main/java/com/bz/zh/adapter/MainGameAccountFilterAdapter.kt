/*
 * Binds game filter chips whose look follows each item's item_select flag. A selected chip gets
 * white text on a dark rounded background; an unselected chip gets the default text colour and
 * background drawable. clearSelection unselects every item and then redraws the whole list.
 */
package com.bz.zh.adapter

import android.graphics.Color
import android.widget.TextView
import com.bz.zh.R
import com.bz.zh.extension.colorInt
import com.bz.zh.extension.dimenPx
import com.bz.zh.vo.IndexGameFilterVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.noober.background.drawable.DrawableCreator

class MainGameAccountFilterAdapter(data:ArrayList<IndexGameFilterVO>):BaseQuickAdapter<IndexGameFilterVO,BaseViewHolder>(R.layout.item_main_game_filter,data){

    /**
     * Only changes the flags and redraws the list; no selection callback is fired.
     */
    fun clearSelection() {
        for (item in data) {
            item.item_select = false
        }
        // Rebinds every row, because any number of chips may have changed.
        notifyDataSetChanged()
    }
    override fun convert(holder: BaseViewHolder, item: IndexGameFilterVO) {
        holder.run {
           if (item.item_select){
               // A new drawable is built on each bind of a selected chip, with its corner radius
               // taken from dp6.
               val background = DrawableCreator.Builder()
                   .setSolidColor(Color.parseColor("#222222"))
                   .setCornersRadius(context.dimenPx(R.dimen.dp6).toFloat())
                   .build()
               setTextColor(R.id.tv_filter,context.colorInt(R.color.color_df_white))
               getView<TextView>(R.id.tv_filter).background=background
           }else{
               setTextColor(R.id.tv_filter,context.colorInt(R.color.color_df_text))
               setBackgroundResource(R.id.tv_filter,R.drawable.icon_main_filter_bg_n)
           }

            setText(R.id.tv_filter,item.item_name)
        }
    }
}
