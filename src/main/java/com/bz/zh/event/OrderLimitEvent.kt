package com.bz.zh.event

import java.io.Serializable

/** 下单受限：code 为限制类型，message 为提示语 */
data class OrderLimitEvent(val code: Int? = null, val message: String? = null) : Serializable
