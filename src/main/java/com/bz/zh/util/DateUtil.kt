/*
 * Date helpers that use the default time zone: a same-day check and a parse by pattern to epoch
 * milliseconds.
 */
package com.bz.zh.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateUtil {
    /** 两个时间戳（ms）是否在本地时区的同一天 */
    fun isSameDay(t1: Long, t2: Long): Boolean {
        val c1 = Calendar.getInstance().apply { timeInMillis = t1 }
        val c2 = Calendar.getInstance().apply { timeInMillis = t2 }
        // Comparing year and day of year means 23:59 and 00:01 on the next day give false, even
        // though they are two minutes apart.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
            c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)
    }

    /** 按 pattern 解析成时间戳（ms），解析不了为 0 */
    fun parseTime(time: String, pattern: String): Long = try {
        // A new formatter is made on each call; a malformed pattern throws
        // IllegalArgumentException, which is not caught here.
        SimpleDateFormat(pattern, Locale.CHINA).parse(time)?.time ?: 0L
    } catch (e: ParseException) {
        0L
    }
}
