/*
 * Shared paging helpers. PAGE_SIZE is the page length the list screens request, and showPage
 * applies one page response to a BaseQuickAdapter and its load-more state.
 */
package com.bz.zh.ui.wallet

import com.bz.zh.net.ApiResponse
import com.chad.library.adapter.base.BaseQuickAdapter

const val PAGE_SIZE = 20

/** 分页列表收到一页：第一页替换，之后追加；不足一页即没有更多 */
fun <T> BaseQuickAdapter<T, *>.showPage(page: Int, resp: ApiResponse<out List<T>>) {
    val list = resp.data
    if (!resp.isSuccess || list == null) {
        // A failed or empty response leaves the list unchanged and marks load-more as failed, so
        // it can be tried again.
        loadMoreModule.loadMoreFail()
        return
    }
    if (page == 1) setList(list) else addData(list)
    // With PAGE_SIZE 20, a page of 20 items keeps load-more on, while a page of 7 ends it; an
    // empty page 1 clears the list and also ends it.
    if (list.size < PAGE_SIZE) loadMoreModule.loadMoreEnd() else loadMoreModule.loadMoreComplete()
}
