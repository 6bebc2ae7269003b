/*
 * Tag for how one page load ended, carried inside PaginationDataWrapper.
 */
package com.bz.zh.net

/**
 * 一页数据的加载结果：NO_MORE 表示没有下一页。
 */
enum class DataLoadState {
    SUCCESS, FAIL, NO_MORE
}
