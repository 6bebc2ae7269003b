/*
 * Lists red packets of every status page by page through showPage. page holds the last page that
 * loaded successfully, and load-more asks for the next one. Tapping any child view of a row
 * switches the main screen to the Home tab over LiveEventBus and closes this page.
 */
package com.bz.zh.ui.rp

import androidx.recyclerview.widget.LinearLayoutManager
import com.bz.zh.adapter.MainRedPacketListAdapter
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityRedPacketBinding
import com.bz.zh.extension.setupTitleBar
import com.bz.zh.extension.token
import com.bz.zh.net.Api
import com.bz.zh.ui.main.HomePageTabType
import com.bz.zh.ui.wallet.PAGE_SIZE
import com.bz.zh.ui.wallet.showPage
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 我的红包（全部状态，分页）；“去使用”回首页选账号
 */
class RedPacketActivity : BaseAppCompatActivity<ActivityRedPacketBinding>(ActivityRedPacketBinding::inflate) {

    private val adapter = MainRedPacketListAdapter(arrayListOf())
    /**
     * Starts at 1 to match the first load(1).
     */
    private var page = 1

    override fun initEvent() {
        binding.titleBar.setupTitleBar(this)
        binding.rvRedPacket.layoutManager = LinearLayoutManager(this)
        binding.rvRedPacket.adapter = adapter
        adapter.loadMoreModule.setOnLoadMoreListener { load(page + 1) }
        adapter.setOnItemChildClickListener { _, _, _ ->
            LiveEventBus.get("main_tab_switch", HomePageTabType::class.java).post(HomePageTabType.Home)
            finish()
        }
        load(1)
    }

    // status 传空串取全部状态
    private fun load(p: Int) {
        Api.service().getHongbaoList2(token(), "", p, PAGE_SIZE).observe(this) {
            // Only a successful response moves page forward, so after a failure load-more asks for
            // the same page again.
            if (it.isSuccess) page = p
            adapter.showPage(p, it)
        }
    }
}
