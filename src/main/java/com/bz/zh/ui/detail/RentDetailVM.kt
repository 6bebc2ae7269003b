package com.bz.zh.ui.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.bz.zh.base.BaseViewModel
import com.bz.zh.extension.TrackerHelper
import com.bz.zh.extension.showToast
import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.vo.AccountDescVO
import com.bz.zh.vo.RenterDetailVO

/**
 * State of the rent detail screen, shared by its fragments (activity-scoped): the loaded account,
 * its description, and the tracking context the opener passed in.
 */
class RentDetailVM : BaseViewModel() {
    private var renterDetail: RenterDetailVO? = null
    private val accountDescData = MutableLiveData<AccountDescVO?>()
    private var trackSource: String? = null
    private var trackTag: String? = null

    fun getRenterDetail(): RenterDetailVO? = renterDetail

    fun getAccountDescData(): MutableLiveData<AccountDescVO?> = accountDescData

    fun getTrackSource(): String? = trackSource

    fun getTrackTag(): String? = trackTag

    /**
     * Loads the account; once it succeeds getRenterDetail() returns it. source and tag are kept for
     * the events sent from this screen. A request that never reached the server emits null.
     */
    fun loadRenterDetail(id: String, source: String?, tag: String?): LiveData<ApiResponse<RenterDetailVO>?> {
        trackSource = source
        trackTag = tag
        return liveData {
            val res = runCatching { Api.service().getRenterDetail(hashMapOf("token" to getToken(), "id" to id)) }.getOrNull()
            if (res?.isSuccess() == true) renterDetail = res.data
            emit(res)
        }
    }

    /** 按当前状态收藏或取消收藏，成功后翻转 is_collect；发出是否成功。 */
    fun toggleCollect(detail: RenterDetailVO): LiveData<Boolean> = liveData {
        val params = mapOf("token" to getToken(), "id" to detail.id.orEmpty())
        val res = runCatching {
            if (detail.is_collect == 1) Api.service().delCollect(params) else Api.service().addCollect(params)
        }.getOrNull()
        if (res?.isSuccess() != true) showToast(res?.message ?: "网络异常")
        else detail.is_collect = if (detail.is_collect == 1) 0 else 1
        emit(res?.isSuccess() == true)
    }

    /** sourceKey (the asking screen) is not sent: the endpoint takes only token and id. */
    fun getAccountDesc(sourceKey: String, id: String): LiveData<ApiResponse<AccountDescVO>> =
        Api.service().getActRentDetailData(getToken(), id)

    fun trackEvent(event: String, detail: RenterDetailVO?, source: String?, tag: String?, extra: String) {
        TrackerHelper.track(
            event,
            mapOf("hid" to detail?.id.orEmpty(), "source" to source.orEmpty(), "tag" to tag.orEmpty(), "name" to extra)
        )
    }
}
