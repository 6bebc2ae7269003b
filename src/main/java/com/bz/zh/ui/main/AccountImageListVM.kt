/*
 * Requests the image list for one account game id, sending the stored token and that id, and
 * returns the request's LiveData to the caller.
 */
package com.bz.zh.ui.main

import androidx.lifecycle.LiveData
import com.bz.zh.base.BaseViewModel
import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.vo.IndexImgListVO

/**
 * 账号图片列表，供大图浏览
 */
class AccountImageListVM : BaseViewModel() {

    fun loadImageList(accountGameId: String): LiveData<ApiResponse<IndexImgListVO>> =
        Api.service().getHaoImgList(mapOf("token" to getToken(), "id" to accountGameId))
}
