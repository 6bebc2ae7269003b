/*
 * Shows one rentable account. The activity asks RentDetailVM to load it, then fills the price and
 * collect label and mounts the top-area and account-info fragments, which read the same
 * activity-scoped view model. The rent and collect buttons do nothing until the account is loaded.
 * rent() hands the loaded account to PlaceOrderDialogActivity as the "data" extra.
 */
package com.bz.zh.ui.detail

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import com.bz.zh.R
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityRentDetailBinding
import com.bz.zh.extension.showToast
import com.bz.zh.ui.order.PlaceOrderDialogActivity
import com.bz.zh.ui.web.CustomerServiceActivity

/**
 * 账号详情页。Extras come from AccountDetailDialog: "id" the account, "from"/"hifo" the tracking
 * context, "isBrowser" false when the user tapped 租用, which goes straight on to placing the order.
 * The top area and the account info are added once the account has loaded, since both read it.
 */
class RentDetailActivity : BaseAppCompatActivity<ActivityRentDetailBinding>(ActivityRentDetailBinding::inflate) {
    /**
     * viewModels() here creates the RentDetailVM instance that the fragments reach through
     * activityViewModels().
     */
    private val viewModel: RentDetailVM by viewModels()

    override fun initView() {
        val id = intent.getStringExtra("id").orEmpty()
        // A missing id becomes an empty string and is still sent. The observer gets null when the
        // request threw.
        viewModel.loadRenterDetail(id, intent.getStringExtra("from"), intent.getStringExtra("hifo")).observe(this) {
            // The emitted response is used only for its message. The account comes from the view
            // model, which stores it only on success.
            val detail = viewModel.getRenterDetail()
            if (detail == null) {
                showToast(it?.message ?: "账号信息加载失败")
                return@observe
            }
            binding.rentCouponPriceText.text = "${detail.pmoney}元/时"
            binding.collectText.text = if (detail.is_collect == 1) "已收藏" else "收藏"
            // The check keeps the fragments from being added a second time if the observer fires
            // again while they are already in place. The isBrowser rent also runs only on this
            // first fill.
            if (supportFragmentManager.findFragmentById(R.id.fcv_top_area) == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fcv_top_area, RentDetailTopAreaFragment::class.java, null)
                    .replace(R.id.fcv_account_info, RentDetailAccountCommonFragment::class.java, null)
                    .commit()
                // The default true means a missing extra only browses. False opens ordering as
                // soon as the account is there.
                if (!intent.getBooleanExtra("isBrowser", true)) rent()
            }
        }
    }

    override fun initEvent() {
        binding.titleBar.setTitleText("账号详情")
        binding.titleBar.setOnBackClickListener { finish() }
        binding.rentNowLayout.setOnClickListener {
            if (viewModel.getRenterDetail() != null) rent()
        }
        binding.root.findViewById<View>(R.id.ll_bottom_cs).setOnClickListener {
            startActivity(Intent(this, CustomerServiceActivity::class.java))
        }
        binding.collectText.setOnClickListener {
            val detail = viewModel.getRenterDetail() ?: return@setOnClickListener
            // A user who is not logged in is sent to goLogin with the tag rent_detail, and nothing
            // is toggled.
            if (!isLoggedIn()) return@setOnClickListener goLogin("rent_detail")
            // detail is the same object whose is_collect the view model flips, so after success it
            // reads the new state. On failure it is unchanged, and the old label is set again.
            viewModel.toggleCollect(detail).observe(this) {
                binding.collectText.text = if (detail.is_collect == 1) "已收藏" else "收藏"
            }
        }
    }

    private fun rent() {
        startActivity(Intent(this, PlaceOrderDialogActivity::class.java).putExtra("data", viewModel.getRenterDetail()))
    }
}
