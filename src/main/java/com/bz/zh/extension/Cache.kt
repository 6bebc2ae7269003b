package com.bz.zh.extension

import com.bz.zh.cache.CacheStore

/** 通用缓存："app_" 开头的键存应用数据，"user_" 开头的键存当前用户数据 */
fun cacheStore(): CacheStore = CacheStore.instance

fun appCache(): CacheStore = CacheStore.instance

fun userCache(): CacheStore = CacheStore.instance

fun prefs(): CacheStore = CacheStore.instance

/** 当前登录用户的 token，未登录为空串；登录成功后写入 "user_token" */
fun token(): String = userCache().getString("user_token")
