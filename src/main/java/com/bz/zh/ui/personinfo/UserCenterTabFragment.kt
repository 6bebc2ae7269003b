/*
 * Renders the user center tab: profile, balance and red-packet count from the user cache, a bottom
 * ad banner, and entry points to wallet, recharge, customer service, settings and browsing
 * history. The view model's refresh reports through fetchSuccess, which repaints from the cache.
 * Event-bus messages about login or profile changes repaint directly. Clicks go through
 * LazyClickListener into onLazyClick, which sends logged-out users to login. onResume re-fetches
 * or shows placeholders, and may show the auth hint dialog.
 */
package com.bz.zh.ui.personinfo

import android.content.Intent
import android.view.View

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels

import cn.thinkingdata.android.aop.ThinkingDataAutoTrackHelper

import com.bumptech.glide.Glide
import com.bz.zh.R
import com.bz.zh.adapter.AdsBannerAdapter
import com.bz.zh.base.BaseLazyFragment
import com.bz.zh.databinding.FragmentTabUserCenterBinding
import com.bz.zh.extension.LazyClickListener
import com.bz.zh.extension.appCache
import com.bz.zh.extension.ellipsize
import com.bz.zh.extension.loadImage
import com.bz.zh.extension.userCache
import com.bz.zh.ui.favorite.BrowseCollectionActivity
import com.bz.zh.ui.login.AuthLoginCloseHintDialog
import com.bz.zh.ui.main.SettingActivity
import com.bz.zh.ui.rp.RedPacketActivity
import com.bz.zh.ui.wallet.MyWalletActivity
import com.bz.zh.ui.wallet.NewRechargeActivity
import com.bz.zh.ui.web.CustomerServiceActivity
import com.bz.zh.util.MoneyFormatter
import com.bz.zh.util.PageJumper
import com.bz.zh.vo.AdsDataVO
import com.bz.zh.vo.AdsVO
import com.bz.zh.vo.ScreenAutoTrackerVO
import com.jeremyliao.liveeventbus.LiveEventBus
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener

/**
 * My tab on the main page
 */
class UserCenterTabFragment : BaseLazyFragment<FragmentTabUserCenterBinding>(
    FragmentTabUserCenterBinding::inflate
), LazyClickListener {

    private val vm by viewModels<UserCenterTabVM>()

    /**
     * Keeps onResume from showing the auth hint more than once per fragment instance, even across
     * repeated resumes.
     */
    private var authHintShown = false

    /**
     * Lateinit and assigned only in setupBottomBanner, so initData's setDatas call depends on
     * lazyLoad having run first.
     */
    private lateinit var bottomBannerAdapter: AdsBannerAdapter

    override fun initData() {
        super.initData()

        // Returns early when there is no view, because binding is used below.
        if (view == null) return

        // Fills the banner from the cached "app_user_banner" ads. A missing object or an empty
        // index_user_index list leaves the banner untouched.
        if (appCache().contains("app_user_banner")) {
            val cachedAds = appCache().getObject("app_user_banner", AdsVO::class.java)
            val banners = cachedAds?.index_user_index ?: emptyList()
            if (banners.isNotEmpty()) {
                binding.bottomBanner.visibility = View.VISIBLE
                bottomBannerAdapter.setDatas(banners)
            }
        }
    }

    override fun lazyLoad() {
        // Only logged-in users get a refresh and a repaint. The banner is set up either way.
        if (isLoggedIn()) {
            vm.refresh()
            showUserInfo()
        }
        setupBottomBanner()
    }

    override fun initEvent() {
        binding.llPersonInfo.setOnClickListener(this)
        binding.ctlUserAmount.setOnClickListener(this)
        binding.tvUserRecharge.setOnClickListener(this)
        binding.ctlRp.setOnClickListener(this)
        binding.tvServiceCskh.setOnClickListener(this)
        binding.tvServiceSetting.setOnClickListener(this)
        binding.tvMyBrowse.setOnClickListener(this)

        // Login and profile-update events repaint from the cache without a network call. In
        // contrast, sync_person_info triggers a re-fetch.
        LiveEventBus.get("login_state", Boolean::class.java)
            .observe(viewLifecycleOwner) {
                refreshUserInfo()
            }

        LiveEventBus.get("update_main_person_info", Boolean::class.java)
            .observe(viewLifecycleOwner) {
                refreshUserInfo()
            }

        LiveEventBus.get("sync_person_info", Boolean::class.java)
            .observe(viewLifecycleOwner) {
                vm.refresh()
            }

        // Repaints only on true. A false result leaves the current display as it is.
        vm.fetchSuccess().observe(viewLifecycleOwner) { fetchSuccess ->
            if (fetchSuccess) {
                showUserInfo()
            }
        }

        // Only stores the badge count in the user cache. Nothing in this fragment displays it.
        LiveEventBus.get("kf_badge", Int::class.java).observe(viewLifecycleOwner) { num ->
            userCache().put("user_kf_msg_num", num)
        }
    }

    override fun screenAutoTracker(): ScreenAutoTrackerVO {
        return ScreenAutoTrackerVO("示例应用-我的", "示例应用-我的")
    }


    /**
     * Set up bottom advertisement banner
     */
    private fun setupBottomBanner() {
        // Builds a new adapter on each call. addBannerLifecycleObserver ties the banner to this
        // fragment's lifecycle.
        bottomBannerAdapter = AdsBannerAdapter()

        binding.bottomBanner
            .setAdapter(bottomBannerAdapter)
            .setIndicator(RectangleIndicator(mContext))
            .addBannerLifecycleObserver(this)
            .setOnBannerListener(object : OnBannerListener<AdsDataVO> {
                override fun OnBannerClick(data: AdsDataVO, position: Int) {
                    vm.trackClick("banner")
                    activity?.let {
                        PageJumper.openUrl(it, data.url, "main_page", data.title.ellipsize())
                    }
                }
            })
    }

    /**
     * Handle click events
     */
    override fun onClick(v: View?) {
        // The explicit super<LazyClickListener> picks the interface's default onClick. Tracking
        // then runs for every click.
        super<LazyClickListener>.onClick(v)
        ThinkingDataAutoTrackHelper.trackViewOnClick(v, "")
    }

    /**
     * Handle click events
     */
    override fun onLazyClick(view: View?) {
        // Customer service opens for everyone. Any other view sends a logged-out user to login and
        // stops here.
        if (!isLoggedIn() && view == binding.tvServiceCskh) {
            // When not logged in, clicking any view will trigger login, but Customer Service (CSKH) doesn't need login
        } else {
            // Check login status for all other clicks
            if (!isLoggedIn()) {
                goLogin()
                return
            }
        }

        // Dispatches by view id. The browse entry opens BrowseCollectionActivity on tab index 1,
        // and it is the only branch that sends no click-track event.
        when (view?.id) {
            R.id.ll_person_info -> {
                vm.trackClick("头像昵称")
                startActivity(Intent(mContext, PersonInfoActivity::class.java))
            }
            R.id.ctl_user_amount -> {
                vm.trackClick("余额")
                startActivity(Intent(mContext, MyWalletActivity::class.java))
            }
            R.id.tv_user_recharge -> {
                vm.trackClick("充值")
                startActivity(Intent(mContext, NewRechargeActivity::class.java))
            }
            R.id.ctl_rp -> {
                vm.trackClick("红包")
                startActivity(Intent(mContext, RedPacketActivity::class.java))
            }
            R.id.tv_service_cskh -> {
                vm.trackClick("客服")
                startActivity(Intent(mContext, CustomerServiceActivity::class.java))
            }
            R.id.tv_service_setting -> {
                vm.trackClick("设置")
                startActivity(Intent(mContext, SettingActivity::class.java))
            }
            R.id.tv_my_browse -> {
                startActivity(Intent(mContext, BrowseCollectionActivity::class.java).putExtra("tab_index", 1))
            }
        }
    }

    /**
     * When login status changes
     */
    private fun refreshUserInfo() {
        if (isLoggedIn()) {
            showUserInfo()
        } else {
            showLoggedOutState()
        }
    }

    /**
     * Display user information
     */
    private fun showUserInfo() {
        // Every value comes from the user cache, so this shows whatever is cached at the moment.
        val photoUrl = userCache().getString("user_photo_img")
        val name = userCache().getString("user_alias")

        binding.ivHead.loadImage(mContext, photoUrl)

        // If MoneyFormatter recognises the name as an amount, it is shown formatted; otherwise it
        // is shown as is.
        if (MoneyFormatter.isAmount(name)) {
            binding.tvUserName.text = MoneyFormatter.formatAmount(name)
        } else {
            binding.tvUserName.text = name
        }

        binding.tvMoney.text = userCache().getString("user_money")

        val rpNum = userCache().getInt("user_rp_num")
        // Tells listeners whether any red packets exist. For example, rpNum 0 posts false and also
        // hides vRpBadge below.
        LiveEventBus.get<Boolean>("user_update_user_bar_badge").post(rpNum > 0)

        binding.tvRpNum.text = rpNum.toString()
        binding.vRpBadge.isVisible = rpNum > 0
    }

    /**
     * Display logged out state
     */
    private fun showLoggedOutState() {
        // Default avatar
        Glide.with(mContext)
            .load(R.drawable.icon_default_head)
            .into(binding.ivHead)

        // Placeholders replace the cached values, so no account data stays on screen while logged
        // out.
        binding.tvUserName.text = "登录/注册"
        binding.tvMoney.text = "--"
        binding.tvRpNum.text = "--"
        binding.vRpBadge.isVisible = false
    }

    override fun onResume() {
        super.onResume()

        // Every resume re-fetches for a logged-in user, while a logged-out user gets the
        // placeholders.
        if (isLoggedIn()) {
            vm.refresh()
        } else {
            showLoggedOutState()
        }

        // Set recharge button state
        appCache().putBoolean("app_recharge_switch", true)
        binding.tvUserRecharge.isVisible = false

        val showAuthHint = userCache().getBoolean("user_bind_phone_tips")
        val closeTime = appCache().getLong("app_auth_close_hint_time")
        // A closeTime of 0 means the hint was never closed. Otherwise the hint is due again after
        // 7 days: 7*24*3600*1000 = 604,800,000 ms, which fits in an Int.
        val expired = closeTime == 0L || (closeTime > 0 && (System.currentTimeMillis() - closeTime) > 7 * 24 * 3600 * 1000)
        // All three conditions must hold: not yet shown by this instance, the user-cache flag is
        // set, and the close window has expired.
        if (!authHintShown && showAuthHint && expired) {
            AuthLoginCloseHintDialog.newInstance().show(childFragmentManager)
            authHintShown = true
        }
    }

    override fun onDestroyView() {
        // The banner is destroyed before super so that the binding is still valid.
        binding.bottomBanner.destroy()
        super.onDestroyView()
    }

}
