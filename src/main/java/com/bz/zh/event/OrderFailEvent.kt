package com.bz.zh.event

import java.io.Serializable

/** 下单失败，message 为服务端给的原因 */
data class OrderFailEvent(val message: String? = null) : Serializable
