/*
 * Two wrappers around one limit request, each returning its LiveData directly.
 */
package com.bz.zh.ui.order

import androidx.lifecycle.LiveData
import com.bz.zh.base.BaseViewModel
import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.vo.OrderLimitVO

/**
 * 撤单/投诉限制（freeFunTsLimit）：limit_type 1 为下单前按游戏查，2 为投诉前按订单查。
 * 受限时请求失败，message 为提示语，data.is_tip 为 1 时仍可继续。
 */
class OrderComplaintLimitVM : BaseViewModel() {

    fun loadLimit(gid: String?): LiveData<ApiResponse<OrderLimitVO>> =
        Api.service().fetchOrderComplaintLimit(gid.orEmpty(), limit_type = 1)

    fun checkComplaintLimit(gid: String?, orderId: String): LiveData<ApiResponse<OrderLimitVO>> =
        Api.service().fetchOrderComplaintLimit(gid.orEmpty(), orderId, 2)
}
