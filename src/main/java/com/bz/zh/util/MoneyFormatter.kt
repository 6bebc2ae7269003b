/*
 * Checks and formats money strings with BigDecimal and regexes, and checks mobile numbers. format
 * turns "100.00" into "100" because toPlainString avoids the 1E+2 form that stripTrailingZeros
 * produces. formatAmount rounds the exact decimal HALF_UP, so "1.005" gives "1.01", and invalid
 * input gives "".
 */
package com.bz.zh.util

import java.math.RoundingMode

/** 金额与手机号格式 */
object MoneyFormatter {
    /**
     * "12.", ".5", "-1" and "1.234" all fail this pattern.
     */
    private val amount = Regex("^\\d+(\\.\\d{1,2})?$")
    /**
     * No trimming is done here, so callers trim before checking.
     */
    private val phone = Regex("^1\\d{10}$")

    /** 去掉末尾多余的 0，如 "12.50" 为 "12.5"；空或不是数字返回 null */
    fun format(money: String?): String? =
        money?.trim()?.toBigDecimalOrNull()?.stripTrailingZeros()?.toPlainString()

    /** 非负、最多两位小数的数字 */
    fun isAmount(s: String?): Boolean = s != null && amount.matches(s)

    /** 保留两位小数 */
    fun formatAmount(s: String?): CharSequence =
        s?.toBigDecimalOrNull()?.setScale(2, RoundingMode.HALF_UP)?.toPlainString() ?: ""

    /** 1 开头的 11 位手机号 */
    fun isValidPhone(s: String): Boolean = phone.matches(s)
}
