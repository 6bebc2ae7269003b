/*
 * Lists HeroRank entries, one row each. The adapter works on a copy of the given list, so later
 * changes to the caller's list do not reach it.
 */
package com.bz.zh.adapter

import com.bz.zh.R
import com.bz.zh.vo.HeroRank
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 王者荣耀英雄战力：英雄名和战力称号。
 */
class WZRYHeroRankAdapter(list: List<HeroRank>) :
    BaseQuickAdapter<HeroRank, BaseViewHolder>(R.layout.item_wzry_hero_rank, list.toMutableList()) {
    override fun convert(holder: BaseViewHolder, item: HeroRank) {
        // setText returns the holder, so both texts are set in one chain.
        holder.setText(R.id.tv_hero_name, item.name)
            .setText(R.id.tv_hero_rank, item.title)
    }
}
