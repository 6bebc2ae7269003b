package com.bz.zh.ui.main

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 三方 SDK 初始化（图片加载库），放到后台线程，完成后给出耗时
 */
class SDKInitVM : ViewModel() {

    private val cost = MutableLiveData<Long>()
    val initCost: LiveData<Long> = cost

    fun initSdk(context: Context, isInitSdk: Boolean) {
        if (!isInitSdk) return
        viewModelScope.launch(Dispatchers.IO) {
            val start = SystemClock.elapsedRealtime()
            Glide.get(context)
            cost.postValue(SystemClock.elapsedRealtime() - start)
        }
    }
}
