/*
 * Models account list entries and their filter and footprint types. IndexGameListVO implements
 * MultiItemEntity, so a multi-type adapter can choose a layout by itemType, which defaults to 0.
 * It is Serializable together with LabelVO, TagVO and ChannelDiscount, which it contains, so a
 * whole entry can travel in extras. A few fields have non-null defaults, while most are nullable
 * and default to null.
 */
package com.bz.zh.vo

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * 账号列表条目（首页、收藏、足迹、搜索）。字段名即服务端字段名。
 */
data class IndexGameListVO(
    var id: String = "",
    var zt: Int = 0,
    var maintenance_status: Int = 1,
    var fbdhc2: String? = null,
    var hifoTrk: String? = null,
    var list_big_images: String? = null,
    var imgurl: String? = null,
    var quickCloudLogo: String? = null,
    var game_zone_name: String? = null,
    var yx: String? = null,
    var game_server_name: String? = null,
    var pn: String = "",
    var picNum: Int? = null,
    var couponPrice: String? = null,
    var pmoney: String? = null,
    var multiDimensionsLabelVO: LabelVO? = null,
    var szq: String? = null,
    var rent_give_remark: String? = null,
    var speedFlag: Int? = null,
    var quickMainTainFlag: Int? = null,
    var channelDiscount: ChannelDiscount? = null,
    var isRecallRecommend: Boolean = false,
    var visit_day: String? = null,
    // Set on the client once the account has been opened; the server never sends it.
    var localBrowser: Boolean = false,
    override var itemType: Int = 0
) : MultiItemEntity, Serializable

/**
 * Serializable because IndexGameListVO holds it; TagVO below follows the same rule.
 */
data class LabelVO(var act_tag: List<TagVO>? = null) : Serializable

data class TagVO(var name: String? = null) : Serializable

/** 渠道补贴，add_discount 为每小时补贴金额。 */
data class ChannelDiscount(var add_discount: Double = 0.0) : Serializable

/** 足迹列表的条目。 */
class BrowseMultiItemBean {
    /**
     * Defaults to null, so a footprint entry may carry no account and readers must check it.
     */
    var rentListBean: IndexGameListVO? = null
}

data class IndexGameVO(var list: List<IndexGameListVO>? = null)

data class IndexImgListVO(var list: List<String>? = null)

/** 筛选项：item_key 为提交给接口的值，item_name 为显示名。 */
data class IndexGameFilterVO(
    var item_key: String? = null,
    var item_name: String? = null,
    var item_select: Boolean = false
)

/** 某游戏的筛选项（/Appv3/Game/newfilter）。 */
data class FilterArrBean(var list: ArrayList<IndexGameFilterVO>? = null)

/** 首页推荐游戏。 */
data class AppGameVO(var id: String? = null, var title: String? = null) : Serializable
