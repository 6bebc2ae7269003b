/*
 * Fetches the profile, copies selected fields into the user cache and then signals observers
 * through fetchSuccess, so screens read the cache rather than the response. A failed, rejected or
 * empty fetch leaves both the cache and the LiveData unchanged.
 */
package com.bz.zh.ui.personinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bz.zh.base.BaseViewModel
import com.bz.zh.extension.TrackerHelper
import com.bz.zh.extension.userCache
import kotlinx.coroutines.launch

/**
 * “我的”页：拉取个人信息写入用户缓存，页面从缓存显示
 */
class UserCenterTabVM : BaseViewModel() {

    /**
     * Read again on each access, so it follows token changes.
     */
    val session: String get() = getToken()

    private val fetched = MutableLiveData<Boolean>()

    fun fetchSuccess(): LiveData<Boolean> = fetched

    fun refresh() {
        viewModelScope.launch {
            val resp = runCatching { fetchPersonInfo() }.getOrNull()
            val info = resp?.data
            if (resp?.isSuccess != true || info == null) return@launch
            userCache().run {
                put("user_photo_img", info.photo_img.orEmpty())
                put("user_alias", info.alias.orEmpty())
                put("user_money", info.money.orEmpty())
                put("user_rp_num", info.rp_num)
                // The server flag becomes a Boolean, and only the value 1 counts as true.
                put("user_bind_phone_tips", info.bind_phone_tips == 1)
                // 未绑定支付宝时删掉旧值
                put("user_alipay_account", info.alipay_account?.takeIf { it.isNotEmpty() })
            }
            // Set after all cache writes, so an observer that reads the cache sees the new values;
            // setting true again still notifies observers.
            fetched.value = true
        }
    }

    fun trackClick(name: String) {
        TrackerHelper.track("df_page_click", mapOf("#title" to "示例平台-我的", "click_part" to name))
    }
}
