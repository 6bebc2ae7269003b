/*
 * Starts the main page's background requests and hands each result to LiveEventBus under a fixed
 * key, so the main page and its fragments react through subscriptions. Every request goes through
 * the post helper, which drops failed or empty responses and lets a mapper transform or suppress
 * the value. Calls are independent launches, so their events may arrive in any order.
 */
package com.bz.zh.ui.main

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.bz.zh.base.BaseViewModel
import com.bz.zh.extension.appCache
import com.bz.zh.extension.safeLaunch
import com.bz.zh.extension.userCache
import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.util.PageJumper
import com.bz.zh.vo.KingGameActVo
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 主页数据：外链跳转、首页弹窗、用户信息与广告，结果都经 LiveEventBus 交给主页各处
 */
class MainVM : BaseViewModel() {

    /**
     * 置灰开关打开时整个主页显示为灰色
     */
    fun initData(activity: FragmentActivity) {
        post("main_ui_gray", { Api.service().getSwitch(getToken(), "ui_gray", "android") }) {
            // Any value but "1" posts nothing, so gray mode is only ever switched on here.
            if (it == "1") true else null
        }
    }

    /**
     * 推送或外链带进来的地址，交给 PageJumper 打开
     */
    fun handleIntent(activity: FragmentActivity, intent: Intent) {
        val url = intent.dataString ?: return
        // Nothing happens when the intent carries no data string.
        PageJumper.openUrl(activity, url, "main_page", "")
    }

    /**
     * 首页弹窗：新人免费玩、活动弹窗、订单返利，服务端有数据才弹
     */
    fun loadHomeData() {
        post("main_free_play_game", { Api.service().fetchFreePlayMain(getToken()) })
        post("main_act_pop", { Api.service().getActPop(getToken()) }) {
            // The jump URL is wrapped for the activity popup, and an empty one suppresses it.
            if (it.jump_url.isNullOrEmpty()) null else KingGameActVo(it.jump_url)
        }
        post("main_order_back_dialog", { Api.service().getOrderRebatePopInfo(getToken()) })
    }

    /**
     * 登录后记下红包数，并刷新"我的"红点
     */
    fun loadUserInfo() {
        // Skipped when the token is empty.
        if (getToken().isEmpty()) return
        post("user_update_user_bar_badge", { Api.service().getPersonInfo(getToken()) }) {
            userCache().put("user_rp_num", it.rp_num)
            // The posted Boolean turns the badge on only for a positive count.
            it.rp_num > 0
        }
    }

    /**
     * 广告位：首页轮播与左上角活动入口；整份缓存给"我的"页横幅
     */
    fun loadBanners() {
        post("ads_banner_in_main", { Api.service().getAds(getToken(), "android", 2510) }) { ads ->
            appCache().putObject("app_user_banner", ads)
            // The first top-left entry goes out on its own key before the whole ads object is
            // posted.
            ads.index_top_left?.firstOrNull()?.let { LiveEventBus.get<Any>("ad_activity_top_left_in_main").post(it) }
            ads
        }
    }

    /**
     * 请求成功且有数据时，把 map 的结果（为 null 则不发）发到 key 上
     */
    private fun <T : Any> post(key: String, call: suspend () -> ApiResponse<T>, map: (T) -> Any? = { it }) {
        viewModelScope.safeLaunch {
            val res = call()
            val data = res.data
            // A mapper returning null posts nothing; for example, a ui_gray value of "0" maps to
            // null.
            if (res.isSuccess && data != null) map(data)?.let { LiveEventBus.get<Any>(key).post(it) }
        }
    }
}
