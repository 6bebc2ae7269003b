/*
 * Key-value cache over MMKV, with a single lazily built instance. Every method first routes the
 * key through kv, so reads and writes for one key always reach the same store. Primitives and
 * strings are stored natively and other objects as Gson JSON. The typed getters fall back to 0,
 * false or an empty string when a key is absent.
 */
package com.bz.zh.cache

import android.content.Context
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

/**
 * 键值缓存，存在 MMKV 里。"user_" 开头的键进用户库，其余进应用库，
 * 所以 cacheStore()/appCache()/userCache() 读写同一个键得到的是同一份值。
 */
class CacheStore private constructor() {

    private val gson = Gson()

    /**
     * For example, user_token goes to the user_cache store and token goes to the default store;
     * the prefix check is case-sensitive.
     */
    private fun kv(key: String): MMKV =
        if (key.startsWith("user_")) MMKV.mmkvWithID("user_cache") else MMKV.defaultMMKV()

    /** 基本类型按原类型存，null 删除该键，其余对象存为 JSON */
    fun put(key: String, value: Any?) {
        val kv = kv(key)
        when (value) {
            // After a removal, contains returns false and the getters return their defaults.
            null -> kv.removeValueForKey(key)
            is Boolean -> kv.encode(key, value)
            is Int -> kv.encode(key, value)
            is Long -> kv.encode(key, value)
            is Float -> kv.encode(key, value)
            is Double -> kv.encode(key, value)
            is String -> kv.encode(key, value)
            else -> kv.encode(key, gson.toJson(value))
        }
    }

    fun putInt(key: String, value: Int) = put(key, value)

    fun putBoolean(key: String, value: Boolean) = put(key, value)

    fun putObject(key: String, value: Any) = put(key, value)

    /** 按默认值的类型读取；不给默认值时按字符串读 */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, default: T? = null): T {
        val kv = kv(key)
        // The runtime type of the default picks the decoder. For example, get("count", 0) uses
        // decodeInt and returns 0 when the key is absent, while get("name") has a null default and
        // reads a String, which is null when absent.
        return when (default) {
            is Boolean -> kv.decodeBool(key, default)
            is Int -> kv.decodeInt(key, default)
            is Long -> kv.decodeLong(key, default)
            is Float -> kv.decodeFloat(key, default)
            is Double -> kv.decodeDouble(key, default)
            else -> kv.decodeString(key, default as String?)
        } as T
    }

    fun getInt(key: String): Int = kv(key).decodeInt(key, 0)

    fun getLong(key: String): Long = kv(key).decodeLong(key, 0L)

    fun getBoolean(key: String): Boolean = kv(key).decodeBool(key, false)

    /**
     * An absent key comes back as an empty string, never null.
     */
    fun getString(key: String): String = kv(key).decodeString(key, null) ?: ""

    /**
     * Parses with Gson into clazz and gives null for an absent key. Text that is not valid JSON
     * for clazz makes fromJson throw.
     */
    fun <T> getObject(key: String, clazz: Class<T>): T? =
        kv(key).decodeString(key, null)?.let { gson.fromJson(it, clazz) }

    fun contains(key: String): Boolean = kv(key).containsKey(key)

    fun remove(key: String) = kv(key).removeValueForKey(key)

    companion object {
        // Kotlin's lazy initialises under a lock by default, so concurrent first calls still build
        // a single instance.
        val instance by lazy { CacheStore() }

        /** 启动前也可调用：MMKV 尚未初始化时先用 context 初始化 */
        fun getString(context: Context, key: String): String {
            // getRootDir stays null until MMKV is initialised, so this call can run before the
            // application's own setup; later calls skip the initialisation.
            if (MMKV.getRootDir() == null) MMKV.initialize(context)
            return instance.getString(key)
        }
    }
}
