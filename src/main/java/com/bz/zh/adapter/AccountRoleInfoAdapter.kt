/*
 * Fills one item_account_role row for each DnfRole and loads only its capture image. Because that
 * image is registered as a child-click view, taps on it reach the adapter's child-click listener.
 */
package com.bz.zh.adapter

import android.widget.ImageView
import com.bz.zh.R
import com.bz.zh.extension.loadImage
import com.bz.zh.vo.DnfRole
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * DNF 角色截图。点截图交给外部的 child click 监听，全屏查看。
 */
class AccountRoleInfoAdapter(data: ArrayList<DnfRole>) :
    BaseQuickAdapter<DnfRole, BaseViewHolder>(R.layout.item_account_role, data) {
    init {
        // Registered once for the adapter, so the capture image in every row reports taps along
        // with that row's position.
        addChildClickViewIds(R.id.iv_role_capture)
    }

    override fun convert(holder: BaseViewHolder, item: DnfRole) {
        holder.getView<ImageView>(R.id.iv_role_capture).loadImage(context, item.capture, 8)
    }
}
