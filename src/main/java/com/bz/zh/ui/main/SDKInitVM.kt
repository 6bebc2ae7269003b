/*
 * Initializes third-party SDKs on the IO dispatcher when asked: Glide, the one-click login
 * pre-fetch and its server switch, with both login results stored in cacheStore. When done it
 * reports the elapsed milliseconds through initCost. With isInitSdk false nothing runs and
 * initCost never emits.
 */
package com.bz.zh.ui.main

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bz.zh.c.AuthLoginManager
import com.bz.zh.extension.cacheStore
import com.bz.zh.extension.token
import com.bz.zh.net.Api
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 三方 SDK 初始化（图片加载库、一键登录预取号与其开关），放到后台线程，完成后给出耗时
 */
class SDKInitVM : ViewModel() {

    private val cost = MutableLiveData<Long>()
    val initCost: LiveData<Long> = cost

    fun initSdk(context: Context, isInitSdk: Boolean) {
        if (!isInitSdk) return
        viewModelScope.launch(Dispatchers.IO) {
            val start = SystemClock.elapsedRealtime()
            Glide.get(context)
            // 登录页按这两个缓存决定是否显示一键登录
            cacheStore().put("jv_pre_login", AuthLoginManager.preLogin())
            cacheStore().put("user_one_click_switch", runCatching {
                // Any exception yields false, and only a switch value of "1" gives true.
                Api.service().getSwitch(token(), "one_click_login", "android").data == "1"
            }.getOrDefault(false))
            // postValue because this runs off the main thread.
            cost.postValue(SystemClock.elapsedRealtime() - start)
        }
    }
}
