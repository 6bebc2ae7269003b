/*
 * Drives the favorites and browse-history lists. Each load method builds its request; the shared
 * loadPage runs it in viewModelScope and posts a PaginationDataWrapper to that list's LiveData. A
 * list's page number moves on only after a successful request. rentStatus and keyword, set
 * beforehand, shape the next collection request. Cancelling posts the removed ids only when the
 * server accepts them; recommendations and tracking pass straight through.
 */
package com.bz.zh.ui.favorite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bz.zh.base.BaseViewModel
import com.bz.zh.extension.TrackerHelper
import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.net.DataLoadState
import com.bz.zh.net.PaginationDataWrapper
import com.bz.zh.vo.IndexGameListVO
import com.bz.zh.vo.IndexGameVO
import kotlinx.coroutines.launch

/**
 * 收藏和足迹列表：分页拉取、取消收藏、推荐列表。一页结果包成 PaginationDataWrapper 交给页面。
 */
class CollectBrowseVM : BaseViewModel() {
    /**
     * One skeleton flag serves both lists.
     */
    private val skeleton = MutableLiveData<Boolean>()
    private val collectList = MutableLiveData<PaginationDataWrapper>()
    private val browseList = MutableLiveData<PaginationDataWrapper>()
    private val cancelIds = MutableLiveData<String>()
    /**
     * The last page each list loaded successfully, starting at 1. A refresh sets it back to 1 only
     * when its request succeeds.
     */
    private var collectPage = 1
    private var browsePage = 1
    private var rentStatus = 0
    private var keyword = ""

    /** true while an empty list waits for its first page. */
    fun skeletonVisible(): LiveData<Boolean> = skeleton

    fun collectListData(): LiveData<PaginationDataWrapper> = collectList

    fun browseListData(): LiveData<PaginationDataWrapper> = browseList

    fun cancelCollectIds(): LiveData<String> = cancelIds

    /** 0 全部, 1 可租, 4 出租中; used by the next load. */
    fun setRentStatus(status: Int) {
        rentStatus = status
    }

    /** Narrows the collection list to titles containing the keyword (收藏搜索). */
    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    fun loadCollectList(moveToZero: Boolean, isLoadMore: Boolean) {
        // Load-more asks for the page after the last good one, so collectPage 3 requests page 4. A
        // refresh always asks for page 1.
        val page = if (isLoadMore) collectPage + 1 else 1
        val params = mutableMapOf<String, Any>("token" to getToken(), "page" to page, "status" to rentStatus)
        // An empty keyword leaves the parameter out entirely.
        if (keyword.isNotEmpty()) params["keyword"] = keyword
        // moveToZero decides whether the skeleton shows, as isEmpty does for the browse list. page
        // is captured before the request, so onLoaded stores the page that was actually fetched.
        loadPage(collectList, moveToZero, isLoadMore, { collectPage = page }) {
            Api.service().getCollectList(params).let { it.isSuccess() to it.data }
        }
    }

    fun loadBrowseList(isEmpty: Boolean, isLoadMore: Boolean, dayType: Int) {
        val page = if (isLoadMore) browsePage + 1 else 1
        loadPage(browseList, isEmpty, isLoadMore, { browsePage = page }) {
            // Browse replies nest the rows one level deeper, under data.list.
            Api.service().getVisitList(mapOf("token" to getToken(), "page" to page, "day_type" to dayType))
                .let { it.isSuccess() to it.data?.list }
        }
    }

    /**
     * Posts one page. A failed request is FAIL, an empty page NO_MORE; the page number moves on
     * (onLoaded) only when the request succeeded. The skeleton covers an empty list's first load.
     */
    private fun loadPage(
        target: MutableLiveData<PaginationDataWrapper>,
        showSkeleton: Boolean,
        isLoadMore: Boolean,
        onLoaded: () -> Unit,
        request: suspend () -> Pair<Boolean, List<IndexGameListVO>?>
    ) {
        // Load-more never shows the skeleton, so a list the user is scrolling is not covered.
        if (showSkeleton && !isLoadMore) skeleton.value = true
        viewModelScope.launch {
            // Any thrown error, such as a lost connection, becomes a failed result with no rows.
            val (ok, list) = runCatching { request() }.getOrDefault(false to null)
            // The skeleton is hidden after every load, whether or not it was shown.
            skeleton.value = false
            if (ok) onLoaded()
            val state = when {
                !ok -> DataLoadState.FAIL
                // A successful empty page ends paging. On page 1 it means the list has no rows.
                list.isNullOrEmpty() -> DataLoadState.NO_MORE
                else -> DataLoadState.SUCCESS
            }
            // firstPage is true for refreshes, so the observer can tell a reload from an appended
            // page.
            target.value = PaginationDataWrapper(!isLoadMore, list, state)
        }
    }

    fun cancelCollect(ids: String) {
        viewModelScope.launch {
            // A failed or thrown request posts nothing, so the rows stay.
            val res = runCatching { Api.service().delCollect(mapOf("token" to getToken(), "id" to ids)) }.getOrNull()
            // Posting the ids lets the observer drop those rows only after the server confirmed.
            if (res?.isSuccess() == true) cancelIds.value = ids
        }
    }

    fun getRecommendList(params: HashMap<String, Any>): LiveData<ApiResponse<IndexGameVO>> =
        Api.service().searchGamesLive(params)

    fun trackEvent(module: String, action: String) {
        TrackerHelper.track("df_page_click", mapOf("#title" to module, "click_part" to action))
    }
}
