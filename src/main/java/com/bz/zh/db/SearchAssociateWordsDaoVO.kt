package com.bz.zh.db

/**
 * 搜索联想词，来自 CDN 上的联想词文件，缓存在本地库的 search_associate_words 表里。
 */
data class SearchAssociateWordsDaoVO(var word: String? = null)
