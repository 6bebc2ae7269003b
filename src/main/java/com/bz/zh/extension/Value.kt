package com.bz.zh.extension

/** 空值兜底：字符串为 ""，数字为 0 */
fun String?.safeString(): String = this ?: ""

fun String?.safeText(): String = this ?: ""

fun String?.nonNullString(): String = this ?: ""

fun String?.orDefaultText(): String = this ?: ""

fun String?.stringOrEmpty(): String = this ?: ""

fun String?.orDefault(): String = this ?: ""

fun String?.stringOrDefault(default: String): String = if (isNullOrEmpty()) default else this

fun Any?.toSafeString(): String = this?.toString() ?: ""

fun Int?.orDefault(): Int = this ?: 0

fun Int?.safeInt(): Int = this ?: 0

fun Int?.toSafeInt(): Int = this ?: 0

fun Int?.nonNullInt(): Int = this ?: 0

fun Int?.orDefaultInt(): Int = this ?: 0

fun Int?.intOrDefault(): Int = this ?: 0

fun Long?.toSafeLong(): Long = this ?: 0L

fun intOr(v: Int?, def: Int): Int = v ?: def

fun doubleOr(v: Double?, def: Double): Double = v ?: def

fun Double?.doubleOrDefault(default: Double = 0.0): Double = this ?: default

/** 文本转小数，空或不是数字时取默认值 */
fun String?.doubleOrDefault(default: Double = 0.0): Double = this?.toDoubleOrNull() ?: default

fun String?.toDoubleOrDefault(def: Double): Double = doubleOrDefault(def)

fun Boolean?.isTrue(): Boolean = this == true

/** 截取前 maxLength 个字符 */
fun String.truncate(maxLength: Int): String = take(maxLength)

/** 超过 maxLength 个字符时截断并加省略号，null 为 "" */
fun String?.ellipsize(maxLength: Int = 10): String =
    if (this == null) "" else if (length > maxLength) take(maxLength) + "…" else this
