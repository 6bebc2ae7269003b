/*
 * Hosts PlaceOrderFragment and hands the account from the intent to the activity-scoped
 * PlaceOrderNewVM before the fragment is added. A missing account finishes the page before any
 * fragment is added.
 */
package com.bz.zh.ui.order

import androidx.activity.viewModels
import com.bz.zh.R
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityPlaceOrderDialogBinding
import com.bz.zh.vo.RenterDetailVO

/**
 * 下单弹窗：Intent 的 "data"（RenterDetailVO）交给 PlaceOrderNewVM，下方显示 PlaceOrderFragment，点上方空白处关闭。
 */
class PlaceOrderDialogActivity :
    BaseAppCompatActivity<ActivityPlaceOrderDialogBinding>(ActivityPlaceOrderDialogBinding::inflate) {

    private val placeOrderVM: PlaceOrderNewVM by viewModels()

    override fun initView() {
        // `?: return finish()` leaves initView early, so renterDetail is left unset only on a page
        // that is already finishing.
        placeOrderVM.renterDetail = intent.getSerializableExtra("data") as? RenterDetailVO ?: return finish()
        // Skips adding when the container already holds a fragment, such as one restored after
        // recreation.
        if (supportFragmentManager.findFragmentById(R.id.fl_container) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fl_container, PlaceOrderFragment()).commit()
        }
    }

    override fun initEvent() {
        // Closes on any click that reaches the root view itself.
        binding.root.setOnClickListener { finish() }
    }
}
