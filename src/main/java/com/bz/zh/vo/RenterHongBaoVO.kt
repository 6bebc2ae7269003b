/*
 * Models red packets: the usable-packet result for an order, single packets, bundles with their
 * contents, the next spending threshold, the user's packet list and time-limited packets. Every
 * type reachable from RenterHongBaoVO is Serializable, so the selection page can hand back the
 * whole object. RedPacketVO is not Serializable and cannot be passed that way. RedPacketItem and
 * RPTimeLimitVO are also held by OrderSelectRedVO and NewUserLimitHbVO.
 */
package com.bz.zh.vo

import java.io.Serializable

/**
 * 下单可用红包（getNewCountUseHongBao），也是红包选择页的返回值，所以连同内部类型都可序列化。
 * count 为可用张数；selectType 为 1 时本单用的是套餐红包。
 */
data class RenterHongBaoVO(
    var maxMoney: Double? = null,
    var envHBSelect: EnvHbSelect? = null,
    var redPacket: RedPacketItem? = null,
    var canUserHb: Boolean? = null,
    var envInfo: EnvInfo? = null,
    var count: Int? = null,
    var selectType: Int? = null,
    var nextUse: NextUse? = null
) : Serializable

/** 一张红包：满 rent_fee 减 balance，outtime 过期时间（yyyy-MM-dd HH:mm:ss）。 */
data class RedPacketItem(
    var id: String? = null,
    var rent_fee: Double? = null,
    var balance: Double = 0.0,
    var outtime: String? = null
) : Serializable

/** 红包套餐：price 售价，total_money 内含红包总面值，total_num 张数，child 为内含红包。 */
data class EnvInfo(
    var name: String? = null,
    var child: ArrayList<EnvChild>? = null,
    var total_money: String? = null,
    var total_num: Int? = null,
    var price: Double? = null
) : Serializable

/**
 * A packet inside a bundle; unlike in RedPacketItem, balance here is nullable and has no 0.0
 * default.
 */
data class EnvChild(var balance: Double? = null, var rent_fee: Double? = null) : Serializable

/** 套餐中本单可用的那张。 */
data class EnvHbSelect(var balance: Double? = null) : Serializable

/** 再买 rentFee 元可减 balance 元。 */
data class NextUse(var rentFee: Double? = null, var balance: Double? = null) : Serializable

/** 我的红包列表条目。status/show_type/isActivation/is_double_hb 为服务端状态码。 */
data class RedPacketVO(
    var memo: String? = null,
    var status: Int = 0,
    var is_double_hb: Int = 0,
    var show_type: Int = 0,
    var isActivation: Int = 0,
    var balance: Double = 0.0,
    var type_str: String? = null,
    var outtime: String? = null
)

/** 限时红包：count_down 为剩余秒数。 */
data class RPTimeLimitVO(
    var money: String? = null,
    var use_threshold: String? = null,
    var isDefault: Int = 0,
    var count_down: Long = 0
) : Serializable
