/*
 * Holds the home tab's state: the recommended game list, update info, hot search words and the
 * newcomer red-packet popup, each exposed as LiveData filled by coroutine requests. A successful
 * game list is also pushed into ListSource, while the page feeds its current list back through
 * updateList, which gates canNotifyTabCheck. The selected game is remembered in the app cache
 * under "app_home_game_id" by setCurrentGame and read back by selectedIndex.
 */
package com.bz.zh.ui.main

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bz.zh.base.BaseViewModel
import com.bz.zh.extension.TrackerHelper
import com.bz.zh.extension.appCache
import com.bz.zh.extension.safeLaunch
import com.bz.zh.extension.safeText
import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.vo.AppGameVO
import com.bz.zh.vo.AppVersionVO
import com.bz.zh.vo.IndexGameVO
import com.bz.zh.vo.NewUserLimitHbVO
import kotlinx.coroutines.launch

/**
 * 首页 Tab：游戏列表、当前游戏、搜索热词、版本更新
 */
class HomeTabVM : BaseViewModel() {

    private val gameList = MutableLiveData<ApiResponse<ArrayList<AppGameVO>>>()
    private val appVersion = MutableLiveData<AppVersionVO>()
    private val hotWordList = MutableLiveData<ArrayList<String>>()
    private val refresh = MutableLiveData<Boolean>()
    private val newcomer = MutableLiveData<NewUserLimitHbVO>()
    private val source = ListSource()
    /**
     * Set only by updateList and stays empty until the page reports its list.
     */
    private var games: List<AppGameVO> = emptyList()
    /**
     * In-memory pick, while the cached id written next to it is what selectedIndex reads.
     */
    private var current: AppGameVO? = null

    /**
     * 游戏列表的来源，每次请求成功后更新
     */
    class ListSource {
        private val data = MutableLiveData<List<AppGameVO>>()

        fun liveData(): LiveData<List<AppGameVO>> = data

        fun update(list: List<AppGameVO>) {
            data.value = list
        }
    }

    fun trackAdClick(name: String) {
        TrackerHelper.track("df_page_click", mapOf("#title" to "示例平台-首页", "click_part" to name))
    }

    /**
     * 请求失败也会发出一个失败的结果，页面据此显示错误页
     */
    fun loadGameList() {
        viewModelScope.launch {
            // Any exception becomes a -1 response, so observers always receive a result.
            val res = try {
                Api.service().suspendRecommendGame()
            } catch (e: Exception) {
                ApiResponse<ArrayList<AppGameVO>>(-1, "网络异常，请稍后重试")
            }
            // The source is updated only for a successful response with data, but gameList gets
            // every result.
            res.data?.takeIf { res.isSuccess }?.let { source.update(it) }
            gameList.value = res
        }
    }

    fun gameListResult(): LiveData<ApiResponse<ArrayList<AppGameVO>>> = gameList

    fun appVersionData(): LiveData<AppVersionVO> = appVersion

    /**
     * 以安装包的版本号检查更新，返回了下载地址才弹更新
     */
    fun checkAppUpdate(context: Context) {
        viewModelScope.safeLaunch {
            // The installed package's version code is sent so the server decides whether an update
            // exists.
            val code = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            val res = Api.service().suspendCheckUpdate(getToken(), code)
            val vo = res.data
            if (res.isSuccess && vo != null && !vo.url.isNullOrEmpty()) appVersion.value = vo
        }
    }

    /**
     * 搜索框轮播的热词
     */
    fun initHomeData() {
        viewModelScope.safeLaunch {
            val res = Api.service().getSearchHotKeys(hashMapOf("token" to getToken(), "type" to "hot_keys"))
            // Entries with a null name are dropped.
            res.data?.takeIf { res.isSuccess }?.let { list -> hotWordList.value = ArrayList(list.mapNotNull { it.name }) }
        }
    }

    /**
     * 登录用户待领的新人限时红包，有才弹窗
     */
    fun loadLoginData() {
        viewModelScope.safeLaunch {
            val res = Api.service().newcomerPopupWindow(getToken())
            // Posted only when the packet list is non-empty.
            res.data?.takeIf { res.isSuccess && !it.list.isNullOrEmpty() }?.let { newcomer.value = it }
        }
    }

    fun newcomerHb(): LiveData<NewUserLimitHbVO> = newcomer

    /**
     * 某个游戏的账号列表，按页、只看可租与筛选项请求
     */
    fun loadAccounts(gameId: String?, page: Int, onlyRentable: Boolean, filterKey: String?): LiveData<ApiResponse<IndexGameVO>> {
        // Returns the request's LiveData directly, so each call makes a separate request that the
        // caller observes.
        val params = hashMapOf<String, Any>(
            "token" to getToken(), "version" to 2510, "deviceType" to "2", "page" to page, "game_id" to gameId.safeText()
        )
        // zt=0 narrows results to rentable accounts; when the box is off, the key is omitted
        // rather than sent with another value.
        if (onlyRentable) params["zt"] = 0
        // Omitted entirely when filterKey is null.
        filterKey?.let { params["filter_key"] = it }
        return Api.service().searchGamesLive(params)
    }

    fun listSource(): ListSource = source

    fun updateList(list: List<AppGameVO>) {
        games = list
    }

    fun hotWords(): LiveData<ArrayList<String>> = hotWordList

    /**
     * 最近一次搜索的关键字，由搜索页记下
     */
    fun firstHistoryKey(): String? = appCache().getString("app_search_first_history")

    /**
     * 游戏列表到了之后，子页面的勾选变化才往外通知
     */
    fun canNotifyTabCheck(): Boolean = games.isNotEmpty()

    /**
     * 上次选中的游戏，找不到时为第一个
     */
    fun selectedIndex(games: List<AppGameVO>): Int {
        val id = appCache().getString("app_home_game_id")
        // A missing id gives -1, which is coerced to 0. For example, cached "12" absent from the
        // list selects index 0, and so does an empty list.
        return games.indexOfFirst { it.id == id }.coerceAtLeast(0)
    }

    fun setCurrentGame(game: AppGameVO) {
        current = game
        // A null id is stored through safeText.
        appCache().put("app_home_game_id", game.id.safeText())
    }

    fun currentGame(): AppGameVO? = current

    fun refreshEvent(): MutableLiveData<Boolean> = refresh
}
