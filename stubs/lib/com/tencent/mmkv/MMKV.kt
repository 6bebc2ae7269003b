// Stand-in for MMKV (com.tencent.mmkv): its JNI does not load on this JVM, so each id is a properties file under the root initialize() was given.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import java.io.File
import java.util.Base64
import java.util.Properties

class MMKV private constructor(private val file: File) : SharedPreferences, SharedPreferences.Editor {

    /** Native code loader; nothing is native here, so initialize() does not call it. */
    fun interface LibLoader {
        fun loadLibrary(libName: String)
    }

    private val props = Properties().apply { if (file.exists()) file.inputStream().use { load(it) } }

    /**
     * Every write here stores the whole properties file of this id again, unlike MMKV, which
     * appends each change to a memory-mapped file.
     */
    private fun set(key: String, value: String?): Boolean = synchronized(props) {
        if (value == null) props.remove(key) else props.setProperty(key, value)
        file.outputStream().use { props.store(it, null) }
        true
    }

    private fun raw(key: String?): String? = synchronized(props) { props.getProperty(key ?: return null) }

    fun encode(key: String, value: Boolean) = set(key, value.toString())
    fun encode(key: String, value: Int) = set(key, value.toString())
    fun encode(key: String, value: Long) = set(key, value.toString())
    fun encode(key: String, value: Float) = set(key, value.toString())
    fun encode(key: String, value: Double) = set(key, value.toString())
    fun encode(key: String, value: String?) = set(key, value)
    /**
     * Set items are joined with SEP, so an item that itself contains SEP comes back split in two
     * from decodeStringSet in this stub, unlike MMKV, which keeps each item as it was.
     */
    fun encode(key: String, value: Set<String>?) = set(key, value?.joinToString(SEP))
    fun encode(key: String, value: ByteArray?) = set(key, value?.let { Base64.getEncoder().encodeToString(it) })

    @JvmOverloads fun decodeBool(key: String, defaultValue: Boolean = false) = raw(key)?.toBooleanStrictOrNull() ?: defaultValue
    @JvmOverloads fun decodeInt(key: String, defaultValue: Int = 0) = raw(key)?.toIntOrNull() ?: defaultValue
    @JvmOverloads fun decodeLong(key: String, defaultValue: Long = 0L) = raw(key)?.toLongOrNull() ?: defaultValue
    @JvmOverloads fun decodeFloat(key: String, defaultValue: Float = 0f) = raw(key)?.toFloatOrNull() ?: defaultValue
    @JvmOverloads fun decodeDouble(key: String, defaultValue: Double = 0.0) = raw(key)?.toDoubleOrNull() ?: defaultValue
    @JvmOverloads fun decodeString(key: String, defaultValue: String? = null): String? = raw(key) ?: defaultValue
    @JvmOverloads fun decodeStringSet(key: String, defaultValue: Set<String>? = null): Set<String>? =
        raw(key)?.let { s -> if (s.isEmpty()) HashSet() else s.split(SEP).toHashSet() } ?: defaultValue
    fun decodeBytes(key: String): ByteArray? = raw(key)?.let { Base64.getDecoder().decode(it) }

    fun containsKey(key: String) = raw(key) != null
    fun removeValueForKey(key: String) { set(key, null) }
    fun clearAll() = synchronized(props) {
        props.clear()
        file.delete()
        Unit
    }

    // SharedPreferences / Editor, as MMKV offers them; writes are immediate, so commit and apply have nothing left to do.
    override fun getAll(): MutableMap<String, *> = synchronized(props) { props.stringPropertyNames().associateWithTo(HashMap()) { props.getProperty(it) } }
    override fun getString(key: String?, defValue: String?) = raw(key) ?: defValue
    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? =
        key?.let { decodeStringSet(it)?.toMutableSet() } ?: defValues
    override fun getInt(key: String?, defValue: Int) = raw(key)?.toIntOrNull() ?: defValue
    override fun getLong(key: String?, defValue: Long) = raw(key)?.toLongOrNull() ?: defValue
    override fun getFloat(key: String?, defValue: Float) = raw(key)?.toFloatOrNull() ?: defValue
    override fun getBoolean(key: String?, defValue: Boolean) = raw(key)?.toBooleanStrictOrNull() ?: defValue
    override fun contains(key: String?) = raw(key) != null
    override fun edit(): SharedPreferences.Editor = this
    override fun registerOnSharedPreferenceChangeListener(l: SharedPreferences.OnSharedPreferenceChangeListener?) =
        throw UnsupportedOperationException("Not implement in MMKV")
    override fun unregisterOnSharedPreferenceChangeListener(l: SharedPreferences.OnSharedPreferenceChangeListener?) =
        throw UnsupportedOperationException("Not implement in MMKV")
    override fun putString(key: String, value: String?): MMKV { encode(key, value); return this }
    override fun putStringSet(key: String, values: MutableSet<String>?): MMKV { encode(key, values as Set<String>?); return this }
    override fun putInt(key: String, value: Int): MMKV { encode(key, value); return this }
    override fun putLong(key: String, value: Long): MMKV { encode(key, value); return this }
    override fun putFloat(key: String, value: Float): MMKV { encode(key, value); return this }
    override fun putBoolean(key: String, value: Boolean): MMKV { encode(key, value); return this }
    override fun remove(key: String): MMKV { removeValueForKey(key); return this }
    override fun clear(): MMKV { clearAll(); return this }
    override fun commit() = true
    override fun apply() = Unit

    companion object {
        private const val SEP = "\u0001"
        private var rootDir: String? = null
        private val instances = HashMap<String, MMKV>()

        @JvmStatic
        @JvmOverloads
        fun initialize(context: Context, rootDir: String, loader: LibLoader? = null): String {
            File(rootDir).mkdirs()
            this.rootDir = rootDir
            return rootDir
        }

        /** Root under the app's files, as MMKV's own default. */
        @JvmStatic
        fun initialize(context: Context): String = initialize(context, context.filesDir.absolutePath + "/mmkv")

        @JvmStatic
        fun getRootDir(): String? = rootDir

        @JvmStatic
        fun defaultMMKV(): MMKV = mmkvWithID("mmkv.default")

        @JvmStatic
        fun mmkvWithID(mmapID: String): MMKV = synchronized(instances) {
            val root = checkNotNull(rootDir) { "You should Call MMKV.initialize() first." }
            instances.getOrPut("$root/$mmapID") { MMKV(File(root, mmapID)) }
        }
    }
}
