/*
 * Shows the cached balance and a paged list of money details. Each onResume shows the cached
 * balance at once, asks UserCenterTabVM to refresh the cache, and reloads page 1 of the details.
 * When the refresh succeeds, the fetchSuccess observer shows the balance again from the updated
 * cache.
 */
package com.bz.zh.ui.wallet

import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bz.zh.adapter.MyMoneyDetailAdapter
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityMyWalletBinding
import com.bz.zh.extension.setupTitleBar
import com.bz.zh.extension.token
import com.bz.zh.extension.userCache
import com.bz.zh.net.Api
import com.bz.zh.ui.personinfo.UserCenterTabVM

/**
 * 我的钱包：余额和资金明细（分页）
 */
class MyWalletActivity : BaseAppCompatActivity<ActivityMyWalletBinding>(ActivityMyWalletBinding::inflate) {

    private val userVm by viewModels<UserCenterTabVM>()
    private val adapter = MyMoneyDetailAdapter(arrayListOf())
    /**
     * The last page that loaded successfully; load-more asks for page + 1, and a failure leaves it
     * unchanged.
     */
    private var page = 1

    override fun initEvent() {
        binding.titleBar.setupTitleBar(this)
        binding.tvRecharge.setOnClickListener { startActivity(Intent(this, NewRechargeActivity::class.java)) }
        binding.rvDetail.layoutManager = LinearLayoutManager(this)
        binding.rvDetail.adapter = adapter
        adapter.loadMoreModule.setOnLoadMoreListener { load(page + 1) }
        // The observer only reads the cache again and does not use the emitted value.
        userVm.fetchSuccess().observe(this) { showBalance() }
    }

    // 充值回来后余额和明细都要刷新
    override fun onResume() {
        super.onResume()
        showBalance()
        userVm.refresh()
        // Reloading page 1 replaces the list through showPage, which drops any later pages.
        load(1)
    }

    private fun showBalance() {
        binding.tvBalance.text = "余额（元）：${userCache().getString("user_money")}"
    }

    private fun load(p: Int) {
        Api.service().getFinancialDetail(token(), PAGE_SIZE, p).observe(this) {
            if (it.isSuccess) page = p
            adapter.showPage(p, it)
        }
    }
}
