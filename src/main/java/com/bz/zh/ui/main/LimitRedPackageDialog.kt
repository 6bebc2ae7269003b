/*
 * Lists the newcomer red packets from a NewUserLimitHbVO argument, and tapping a child view in any
 * row claims them with one request. On success it sums the packet amounts, posts the formatted
 * total on "home_show_rp_remind_for_user" and closes. On failure it shows the server message and
 * stays open.
 */
package com.bz.zh.ui.main

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bz.zh.adapter.LimitRedPackageAdapter
import com.bz.zh.base.BaseDialogFragment
import com.bz.zh.databinding.DialogLimitRedPacketBinding
import com.bz.zh.extension.safeLaunch
import com.bz.zh.extension.showToast
import com.bz.zh.extension.token
import com.bz.zh.net.Api
import com.bz.zh.util.MoneyFormatter
import com.bz.zh.vo.NewUserLimitHbVO
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 新人限时红包弹窗："去使用"领取全部红包，领到后关闭并在主页提示金额
 */
class LimitRedPackageDialog : BaseDialogFragment<DialogLimitRedPacketBinding>(DialogLimitRedPacketBinding::inflate) {

    companion object {
        fun newInstance(vo: NewUserLimitHbVO) = LimitRedPackageDialog().apply { arguments = bundleOf("vo" to vo) }
    }

    override fun initEvent() {
        // A null list shows an empty dialog.
        val list = (requireArguments().getSerializable("vo") as NewUserLimitHbVO).list ?: arrayListOf()
        val adapter = LimitRedPackageAdapter(list)
        binding.rvRedPacket.layoutManager = LinearLayoutManager(mContext)
        binding.rvRedPacket.adapter = adapter
        binding.closeImage.setOnClickListener { dismissDialog() }
        adapter.setOnItemChildClickListener { _, _, _ ->
            lifecycleScope.safeLaunch {
                // The claim sends only the token, not the tapped packet.
                val res = Api.service().receiveNewcomerHb(token())
                if (!res.isSuccess) return@safeLaunch showToast(res.message)
                // Missing or non-numeric amounts count as zero. For example, "5", "3.5" and null
                // sum to 8.5, which is passed on as the plain string "8.5".
                val sum = list.sumOf { it.money?.toBigDecimalOrNull() ?: java.math.BigDecimal.ZERO }
                LiveEventBus.get<String>("home_show_rp_remind_for_user").post(MoneyFormatter.format(sum.toPlainString()))
                dismissDialog()
            }
        }
    }
}
