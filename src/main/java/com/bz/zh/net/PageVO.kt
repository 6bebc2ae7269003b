package com.bz.zh.net

/**
 * 分页数据：total 为总条数，list 为本页。
 */
data class PageVO<T>(var total: Int? = null, var list: List<T>? = null)
