package com.bz.zh.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * 本地数据库，进程内一份，App 启动时 init。
 */
class AppDataBase private constructor(context: Context) :
    SQLiteOpenHelper(context, "app_database.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE $WORDS (word TEXT PRIMARY KEY)")
    }

    // Version 1 only; a later version rebuilds the cache table.
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $WORDS")
        onCreate(db)
    }

    /** 用新下载的联想词整体替换缓存。 */
    fun saveAssociateWords(words: List<SearchAssociateWordsDaoVO>) = writableDatabase.run {
        beginTransaction()
        try {
            delete(WORDS, null, null)
            words.forEach {
                insertWithOnConflict(WORDS, null, ContentValues().apply { put("word", it.word) }, SQLiteDatabase.CONFLICT_IGNORE)
            }
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    /** 包含关键词的联想词，最多 limit 条。 */
    fun findAssociateWords(key: String, limit: Int = 10): List<SearchAssociateWordsDaoVO> =
        readableDatabase.rawQuery(
            "SELECT word FROM $WORDS WHERE word LIKE ? LIMIT ?", arrayOf("%$key%", limit.toString())
        ).use { c -> generateSequence { if (c.moveToNext()) SearchAssociateWordsDaoVO(c.getString(0)) else null }.toList() }

    companion object {
        private const val WORDS = "search_associate_words"

        lateinit var instance: AppDataBase
            private set

        fun init(context: Context) {
            instance = AppDataBase(context.applicationContext)
        }
    }
}
