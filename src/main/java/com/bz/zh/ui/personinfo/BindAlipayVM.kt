/*
 * Unbinds an Alipay account: unbindAlipay sends the session token and the account to delBindAlipay
 * and returns that request's LiveData for the caller to observe.
 */
package com.bz.zh.ui.personinfo

import android.content.Context
import androidx.lifecycle.LiveData
import com.bz.zh.base.BaseViewModel
import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse

class BindAlipayVM : BaseViewModel() {

    fun unbindAlipay(context: Context, account: String): LiveData<ApiResponse<String>> =
        Api.service().delBindAlipay(getToken(), account)
}
