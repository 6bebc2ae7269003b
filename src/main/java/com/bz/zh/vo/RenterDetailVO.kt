package com.bz.zh.vo

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * 账号详情（actRentDetailNew）。pmoney 为每小时租金，bzmoney 为押金，szq/hzq 为最短/最长租期（小时）。
 */
data class RenterDetailVO(
    var id: String? = null,
    var gid: String? = null,
    var pn: String? = null,
    var yx: String? = null,
    var gameServerName: String? = null,
    var shfs: String? = null,
    var pmoney: Double = 0.0,
    var imgurl2: String? = null,
    var bzmoney: Double = 0.0,
    var haoRentGiveList: ArrayList<RentGiveItem>? = null,
    var actReturnHb: ActReturnHb? = null,
    var szq: Int? = null,
    var hzq: Int? = null,
    var channelDiscount: ChannelDiscount? = null,
    /** 为 1 时是 vbox 账号：下单前要有悬浮窗权限以下载游戏资源 */
    var is_vbox: Int? = null,
    /** 为 1 时当前用户已收藏 */
    var is_collect: Int? = null
) : Serializable

/** 租送活动：租满 rent 小时送 give 小时。 */
data class RentGiveItem(var rent: Int = 0, var give: Int = 0, var remark: String? = null) : Serializable

/** 下单返红包：order>0 时满 c 元送 g 元。 */
data class ActReturnHb(var order: Int? = null, var c: String? = null, var g: String? = null) : Serializable

/** 账号描述（actRentDetailDataNew），整体放进 Bundle 交给装备页。 */
data class AccountDescVO(
    var accountInfoList: List<AccountInfoVO>? = null,
    var accountDesc: String? = null,
    var equipmentInfoList: ArrayList<NewEqInfoVO>? = null,
    var dnfRoleList: ArrayList<DnfRole>? = null,
    var wzryHeroRanks: List<HeroRank>? = null
) : Serializable

data class AccountInfoVO(var name: String? = null, var value: String? = null) : Serializable

/** 一类装备：dt_name 类名，use_num/all_num 数量，list 图片。 */
data class NewEqInfoVO(
    var dt_name: String? = null,
    var use_num: Int = 0,
    var all_num: Int = 0,
    val list: ArrayList<EqPic>? = null
) : Serializable

/** 装备图：pic 图片地址，name 名称；itemType: 1 英雄皮肤, 2 英雄, 3 其他。 */
data class EqPic(var pic: String? = null, var name: String? = null, override var itemType: Int = 3) :
    MultiItemEntity, Serializable

/** DNF 角色，capture 为截图地址。 */
data class DnfRole(var capture: String? = null) : Serializable

/** 王者荣耀英雄战力称号：name 英雄，title 称号。 */
data class HeroRank(var name: String? = null, var title: String? = null) : Serializable
