package com.bz.zh.ui.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.bz.zh.base.BaseViewModel
import com.bz.zh.extension.TrackerHelper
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
