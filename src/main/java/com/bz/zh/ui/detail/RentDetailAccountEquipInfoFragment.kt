/*
 * Renders the equipment, DNF role and hero rank lists from the AccountDescVO passed in the "data"
 * argument, and routes taps on them. initView reads the argument, tags each equipment sub-item
 * with a view type from the game id, and attaches one adapter per non-empty list. initEvent then
 * registers click listeners on the adapters initView created; both adapters stay null until then,
 * and the ?. calls skip registration, so initView has to run first. Equipment count taps log an
 * event and open either a web page or RentEquipmentCommonActivity; role taps open the role's
 * capture image in a full-screen browser.
 */
package com.bz.zh.ui.detail

import android.content.Intent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bz.zh.R
import com.bz.zh.adapter.AccountEquipInfoAdapter
import com.bz.zh.adapter.AccountRoleInfoAdapter
import com.bz.zh.adapter.WZRYHeroRankAdapter
import com.bz.zh.base.BaseFragment
import com.bz.zh.databinding.FragmentRentDetailEquipInfoBinding
import com.bz.zh.extension.ImageBrowserLoader
import com.bz.zh.extension.argSerializable
import com.bz.zh.extension.toSafeInt
import com.bz.zh.extension.toSafeString
import com.bz.zh.net.Api
import com.bz.zh.ui.web.WebActivity
import com.bz.zh.vo.AccountDescVO
import com.maning.imagebrowserlibrary.MNImageBrowser
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig

class RentDetailAccountEquipInfoFragment :
    BaseFragment<FragmentRentDetailEquipInfoBinding>(FragmentRentDetailEquipInfoBinding::inflate) {
    private val viewModel: RentDetailVM by activityViewModels()
    /**
     * Delegated read of the "data" argument, which the parent fills with the whole AccountDescVO.
     */
    private val accountData by argSerializable<AccountDescVO>("data")
    private var equipAdapter: AccountEquipInfoAdapter? = null
    private var roleAdapter: AccountRoleInfoAdapter? = null

    override fun initView() {
        val equipmentInfoList = accountData?.equipmentInfoList
        if (equipmentInfoList.isNullOrEmpty()) {
            binding.equipRecyclerView.visibility = View.GONE
        } else {
            // Item types are assigned only when gid is non-empty; otherwise the sub-items keep the
            // itemType they arrived with.
            if (!viewModel.getRenterDetail()?.gid.isNullOrEmpty()) {
                equipmentInfoList.forEach { item ->
                    var type = 3
                    if (viewModel.getRenterDetail()?.gid == "443" || viewModel.getRenterDetail()?.gid == "17") {
                        if (item.dt_name == "英雄皮肤") {
                            type = 1
                        } else if (item.dt_name == "英雄") {
                            type = 2
                        }
                    }
                    item.list?.let { items ->
                        if (items.size > 0) {
                            items.forEach {
                                it.itemType = type
                            }
                        }
                    }
                }
            }
            binding.equipRecyclerView.visibility = View.VISIBLE
            binding.equipRecyclerView.layoutManager =
                LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            // The adapter receives the record id as a string and gid parsed with toIntOrNull, so a
            // non-numeric gid reaches toSafeInt as null.
            equipAdapter = AccountEquipInfoAdapter(
                equipmentInfoList,
                viewModel.getRenterDetail()?.id.toSafeString(),
                viewModel.getRenterDetail()?.gid?.toIntOrNull().toSafeInt()
            )
            binding.equipRecyclerView.adapter = equipAdapter
        }
        val dnfRoleList = accountData?.dnfRoleList
        if (dnfRoleList.isNullOrEmpty()) {
            binding.roleLayout.root.visibility = View.GONE
        } else {
            binding.roleLayout.root.visibility = View.VISIBLE
            binding.roleLayout.roleRecyclerView.layoutManager =
                LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            // setHasFixedSize lets RecyclerView skip re-measuring itself when items change, and
            // nested scrolling is off so this list does not join a parent's nested scroll.
            binding.roleLayout.roleRecyclerView.setHasFixedSize(true)
            binding.roleLayout.roleRecyclerView.isNestedScrollingEnabled = false
            roleAdapter = AccountRoleInfoAdapter(dnfRoleList)
            binding.roleLayout.roleRecyclerView.adapter = roleAdapter

        }
        val heroRanks = accountData?.wzryHeroRanks
        if (heroRanks.isNullOrEmpty()) {
            binding.heroRankLayout.visibility = View.GONE
        } else {
            binding.heroRankLayout.visibility = View.VISIBLE
            binding.heroRankRecyclerView.layoutManager = LinearLayoutManager(mContext)

            binding.heroRankRecyclerView.adapter = WZRYHeroRankAdapter(heroRanks)
        }
    }

    override fun initEvent() {
        // The position indexes the adapter's current data, the same list the adapter was built
        // with.
        equipAdapter?.setOnItemChildClickListener { _, view, position ->
            val equipInfo =
                equipAdapter?.data?.get(position)
            equipInfo?.let {
                when (view.id) {
                    // Only taps on the ll_num child act; every other child view falls into the
                    // empty else branch.
                    R.id.ll_num -> {
                        viewModel.trackEvent(
                            "click_in_hao_detail",
                            viewModel.getRenterDetail(),
                            viewModel.getTrackSource(),
                            viewModel.getTrackTag(),
                            it.dt_name.toSafeString()
                        )
                        // Game id 443 opens an in-app web page built on Api.baseUrl; for example
                        // id "88" gives
                        // .../Appv2/GameData/index.html?gid=443&hid=88&hasTitleBar=false. Every
                        // other game id opens RentEquipmentCommonActivity instead.
                        if (viewModel.getRenterDetail()?.gid?.toIntOrNull().toSafeInt() == 443) {
                            WebActivity.start(
                                mContext,
                                "${Api.baseUrl}/Appv2/GameData/index.html?gid=${viewModel.getRenterDetail()?.gid?.toIntOrNull().toSafeInt()}" +
                                        "&hid=${viewModel.getRenterDetail()?.id.toSafeString()}" +
                                        "&hasTitleBar=false"
                            )
                        } else {
                            startActivity(Intent(
                                mContext,
                                RentEquipmentCommonActivity::class.java
                            )
                                .also { intent ->
                                    intent.putExtra("hid", viewModel.getRenterDetail()?.id)
                                    intent.putExtra(
                                        "gameId",
                                        viewModel.getRenterDetail()?.gid?.toIntOrNull().toSafeInt()
                                    )
                                    intent.putExtra("indexstr", it.dt_name)
                                })
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        // The clicked view's id is not checked, so any child click in a role row opens the
        // browser.
        roleAdapter?.setOnItemChildClickListener { _, view, position ->
            val dnfRoleVO = roleAdapter?.data?.get(position)
            val browser = MNImageBrowser.with(mContext)
            // Only one URL is given, so position 0 is the capture image itself, shown full screen
            // in portrait with pull-down-to-close and a custom progress layout.
            browser.setCurrentPosition(0)
            browser.setImageEngine(ImageBrowserLoader())
            browser.setImageUrl(dnfRoleVO?.capture.toSafeString())
            browser.setFullScreenMode(true)
            browser.setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
            browser.setOpenPullDownGestureEffect(true)
            browser.setCustomProgressViewLayoutID(R.layout.layout_image_preview_progress)
            browser.show(view)
        }
    }

}
