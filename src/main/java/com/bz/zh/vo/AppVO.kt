/*
 * Declares value objects for app-wide screens: ad slots, version updates, popups, search hot words
 * and the support page address. Every property outside ScreenAutoTrackerVO has a default, so those
 * classes get a no-argument constructor. The Serializable ones can be put in Intent or Bundle
 * extras, while the others cannot.
 */
package com.bz.zh.vo

import java.io.Serializable

/** 进程内的临时状态，随进程存亡。 */
class MemoryCacheVO

/** 埋点页面信息。 */
data class ScreenAutoTrackerVO(val screenName: String, val title: String)

/** 广告位：index_top_banner 首页轮播，index_top_left 首页左上角活动，index_user_index 我的页横幅。 */
data class AdsVO(
    var index_top_banner: List<AdsDataVO>? = null,
    var index_top_left: List<AdsDataVO>? = null,
    var index_user_index: List<AdsDataVO>? = null
) : Serializable

/**
 * Must stay Serializable, because AdsVO holds lists of it and serializing AdsVO would fail on a
 * non-serializable element.
 */
data class AdsDataVO(var url: String? = null, var title: String? = null, var img_path: String? = null) : Serializable

/** 版本更新信息，交给更新弹窗：is_force 为 1 时强制更新，url 为安装包地址。 */
data class AppVersionVO(
    var is_force: Int = 0,
    var version: String? = null,
    var content: String? = null,
    var url: String? = null
) : Serializable

/** 新人免费玩弹窗：点击打开 jump_url。 */
data class FreePlayMainVO(var title: String? = null, var img: String? = null, var jump_url: String? = null) :
    Serializable

/** 订单返利弹窗：title 标题，content 返利说明。 */
data class OrderBackVO(var title: String? = null, var content: String? = null) : Serializable

/** 活动弹窗，jump_url 为点击后打开的地址。 */
data class KingGameActVo(var jump_url: String? = null) : Serializable

/** 活动弹窗接口的返回，有 jump_url 才弹。 */
data class ActPopVo(var jump_url: String? = null)

/** 搜索框轮播热词。 */
data class SearchHotKeysVO(var name: String? = null)

/** 在线客服页地址。 */
data class IMTokenVO(var url: String? = null)
