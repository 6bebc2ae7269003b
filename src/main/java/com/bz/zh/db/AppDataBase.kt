package com.bz.zh.db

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

    companion object {
        private const val WORDS = "search_associate_words"

        lateinit var instance: AppDataBase
            private set

        fun init(context: Context) {
            instance = AppDataBase(context.applicationContext)
        }
    }
}
