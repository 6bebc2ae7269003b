/*
 * Holds the order response objects: the rental order and its helper info, order limits, kick and
 * health-time checks, the login guide, the hint counter, the accelerator line, penalties, the
 * placement result, selectable red packets, complaints and refund steps. OrderVO and its nested
 * HelperInfo are Serializable so an order can ride in Intent extras, and OrderSuccessVO is as
 * well. The remaining types are not Serializable and cannot go into extras directly. Most fields
 * are nullable and default to null, so readers must handle absent values.
 */
package com.bz.zh.vo

import java.io.Serializable

/**
 * 租赁订单。orderStatus: 0 进行中, 1 投诉中, 2 已完成, 3/5 已撤单；orderStart: 1 已开始, 0 预约未开始；
 * shfs 为上号方式（3 为加速器快速上号）。随 Intent 传给投诉、退款等页面。
 */
data class OrderVO(
    var id: String? = null,
    var gid: String? = null,
    var gameid: String? = null,
    var actId: String? = null,
    var unlockCode: String? = null,
    var shfs: Int? = null,
    var helperInfo: HelperInfo? = null,
    var yx: String? = null,
    var orderStatus: Int? = null,
    var orderStart: Int? = null,
    var verify: Int? = null,
    var remainTime: Long? = null,
    var isAccount: Int? = null,
    var refundResult: Int? = null,
    var autoLogin: Int? = null,
    var zh: String? = null,
    var mm: String? = null,
    var isGuard: Int? = null,
    var return_money: Double? = null,
    var imgurl: String? = null,
    var pn: String? = null,
    var gameName: String? = null,
    var zoneName: String? = null,
    var gameServerName: String? = null,
    var pm: Double = 0.0,
    var hongbaoUseMoney: Double? = null,
    var jsm: String? = null,
    var rentHours: Int? = null,
    var bzmoney: Double? = null,
    var stimer: String? = null,
    var etimer: String? = null,
    var tsList: List<Any>? = null,
    var refundShow: Int? = null,
    var appealTimeOut: String? = null,
    /** 下单（支付）时间 */
    var ctime: String? = null
) : Serializable

/** 号主协助：helperBtn 按钮状态，autoApplyStatus 为 1 时自动申请。 */
data class HelperInfo(var helperBtn: Int? = null, var autoApplyStatus: Int? = null) : Serializable

/** 投诉/下单限制：失败时 is_tip 为 1 仍可继续。 */
data class OrderLimitVO(var is_tip: Int? = null)

/**
 * Not Serializable, unlike OrderVO, so it cannot be passed in extras as it is.
 */
data class OrderKickBeforeVO(var isOpenKick: Int? = null, var reletMsg: String? = null)

/**
 * Both fields default to null as well, so callers must treat null as not given.
 */
data class OrderHealthTimeVO(var healthTimeGive: Int? = null, var tips: String? = null)

/** 上号引导：guideWords 为 HTML，type 1 图片教程, 3 视频教程。 */
data class FlGuide(var guideWords: String? = null, var imgs: ArrayList<String>? = null, var type: Int? = null)

/** 投诉提示的每日计数，存在 cacheStore 的 "app_ts_jj_hint_vo" 下。 */
data class TsJJHintVO(var timestamp: Long = 0, var index: Int? = null, var count: Int = 0)

/**
 * The package name sits one level down, under game_package_info.bao_name, and either level may be
 * null.
 */
data class GameInfoVO(var game_package_info: GamePackageInfo? = null)

/** bao_name 为游戏包名。 */
data class GamePackageInfo(var bao_name: String? = null)

/** 加速器线路：alluse 为 "1" 时全局代理。 */
data class VpnDataVO(
    var acl_url: String? = null,
    var finalHost: String = "",
    var port: Int? = null,
    var pwd: String? = null,
    var alluse: String? = null
)

/** 申诉超时待补缴的订单：money 为待补缴金额。 */
data class OrderPunishVO(var id: String? = null, var pn: String? = null, var money: Double? = null)

/** 下单结果（rentOrderAdd）：order_id 订单号；被要求先做活体认证时 verify_id 非空。随 Intent 交给下单成功页。 */
data class OrderSuccessVO(
    var order_id: String? = null,
    var verify_id: String? = null,
    var stimer: String? = null,
    var etimer: String? = null
) : Serializable

/** 下单可选红包列表（getNewUseHongBaoList）。 */
data class OrderSelectRedVO(var list: ArrayList<RedPacketItem>? = null)

/** 订单的一条投诉记录：内容、时间与处理结果。 */
data class OrderComplaintVO(var content: String? = null, var ctime: String? = null, var result: String? = null)

/** 退款进度：按时间先后的各步。 */
data class OrderRefundProcessVO(var list: List<RefundStepVO>? = null)

/**
 * Not Serializable, so a list of refund steps cannot be put in extras directly.
 */
data class RefundStepVO(var title: String? = null, var time: String? = null)
