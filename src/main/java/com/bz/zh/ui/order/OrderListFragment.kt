/*
 * Runs the order list screen: a tab bar above a pager of five OrderStatusTabFragment pages, each
 * created with a status key, plus filter, search and help entry points and a banner for appeal
 * orders that still owe payment. initView fills three parallel tab lists and builds the
 * MagicIndicator navigator and pager from them. initEvent wires clicks and event-bus listeners
 * that open dialogs or switch tabs. Filter choices are kept in the activity-scoped OrderListVM,
 * and applying them refreshes only the tab on screen. The banner is requested again on every
 * resume and whenever the view model's refreshSignal changes.
 */
package com.bz.zh.ui.order

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.bz.zh.R
import com.bz.zh.adapter.ViewPager2FragmentAdapter
import com.bz.zh.base.BaseLazyFragment
import com.bz.zh.databinding.FragmentOrderListBinding
import com.bz.zh.event.OrderFailEvent
import com.bz.zh.event.OrderLimitEvent
import com.bz.zh.extension.color
import com.bz.zh.extension.dimen
import com.bz.zh.extension.dp2px
import com.bz.zh.extension.orDefault
import com.bz.zh.extension.singleClick
import com.bz.zh.extension.sp2px
import com.bz.zh.extension.statusBarHeight
import com.bz.zh.util.SpanUtils
import com.bz.zh.vo.ScreenAutoTrackerVO
import com.bz.zh.widget.indicator.GradientLineIndicator
import com.bz.zh.widget.indicator.ScaleClipTitleView
import com.jeremyliao.liveeventbus.LiveEventBus

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class OrderListFragment : BaseLazyFragment<FragmentOrderListBinding>(FragmentOrderListBinding::inflate) {

    /**
     * Assigned in initView; any access before that throws because the property is lateinit.
     */
    private lateinit var navigatorAdapter: CommonNavigatorAdapter

    /**
     * Scoped to the host activity, so it outlives this fragment and is the same instance for any
     * fragment of that activity that uses activityViewModels.
     */
    val viewModel: OrderListVM by activityViewModels()

    /**
     * The three lists are parallel: index i in each describes the same tab, and the pager and tab
     * bar both rely on that index.
     */
    private val fragments = mutableListOf<Fragment>()
    val titles = mutableListOf<String>()
    private val tabKeys = mutableListOf<String>()

    override fun initView() {
        // Leave room for the status bar above the title area
        binding.titleArea.setPadding(0, statusBarHeight() + mContext.dp2px(10f), 0, 0)

        fragments.add(OrderStatusTabFragment.newInstance(""))
        tabKeys.add("")
        titles.add("全部")

        // Keys are not in page order: pages 1 to 4 get keys "0", "1", "3", "2", so a page index
        // and a status key only match for the first two of these.
        fragments.add(OrderStatusTabFragment.newInstance("0"))
        tabKeys.add("0")
        titles.add("进行中")

        fragments.add(OrderStatusTabFragment.newInstance("1"))
        tabKeys.add("1")
        titles.add("投诉中")

        fragments.add(OrderStatusTabFragment.newInstance("3"))
        tabKeys.add("3")
        titles.add("已撤单")

        fragments.add(OrderStatusTabFragment.newInstance("2"))
        tabKeys.add("2")
        titles.add("已完成")

        navigatorAdapter = object : CommonNavigatorAdapter() {
            // The tab count comes from titles, so it matches the pager only while titles and
            // fragments grow together.
            override fun getCount(): Int {
                return titles.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = GradientLineIndicator(
                    context,
                    color(context, R.color.color_df_indicator_start),
                    color(context, R.color.color_df_indicator_end)
                )
                indicator.mode = GradientLineIndicator.MODE_EXACTLY
                indicator.lineWidth = dimen(context, R.dimen.dp18)
                indicator.lineHeight = dimen(context, R.dimen.dp4)
                indicator.setRoundRadius(dimen(context, R.dimen.dp2))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // The 1.15f argument is passed to ScaleClipTitleView alongside the normal and clip
                // colours set below.
                val clipTitleView = ScaleClipTitleView(mContext, 1.15f)
                clipTitleView.text = titles[index]
                clipTitleView.textSize = sp2px(mContext, 15F)
                clipTitleView.textColor = color(mContext, R.color.color_df_gray_level1)
                clipTitleView.clipColor = color(mContext, R.color.color_df_text)
                // Tapping a title moves the pager, and the indicator then follows through the
                // binding made below.
                clipTitleView.setOnClickListener {
                    binding.viewPager.currentItem = index
                }
                return clipTitleView
            }
        }

        val navigator = CommonNavigator(mContext)
        // In adjust mode the titles share the bar width instead of scrolling.
        navigator.isAdjustMode = true
        navigator.adapter = navigatorAdapter
        binding.magicIndicator.navigator = navigator
        binding.viewPager.apply {
            adapter = ViewPager2FragmentAdapter(this@OrderListFragment, fragments)
        }
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
        binding.magicIndicator.onPageSelected(0)
        binding.viewPager.setCurrentItem(0)
        // A limit equal to the page count (5) keeps every tab's fragment alive, so the tag lookup
        // in the filter listener can find the page on screen.
        binding.viewPager.offscreenPageLimit = fragments.size
    }

    // 第一次打开订单页时引导筛选，只显示一次
    override fun lazyLoad() = viewModel.showGuideOnFilter(mContext, binding.filterIcon)

    override fun initEvent() {
        binding.filterIcon.singleClick {
            viewModel.trackClick("筛选")
            val filterDialog = OrderFilterDialog.newInstance(viewModel.isFilterOne(), viewModel.isFilterTwo())
            filterDialog.setOnFilterListener { isFilterOne, isFilterTwo ->
                viewModel.setFilterOne(isFilterOne)
                viewModel.setFilterTwo(isFilterTwo)
                // FragmentStateAdapter tags its pages as "f" + item id
                val fragment = childFragmentManager.findFragmentByTag("f" + binding.viewPager.currentItem)
                // The refresh is skipped unless the adapter reports the same page count as the
                // fragments list and the tag lookup found a tab fragment.
                val isReady = binding.viewPager.adapter?.itemCount.orDefault() == fragments.size
                if (fragment is OrderStatusTabFragment && isReady) {
                    fragment.refresh(true)
                }
            }
            filterDialog.show(parentFragmentManager)
        }

        binding.searchIcon.singleClick {
            viewModel.trackClick("搜索")
            // When activity is null the options bundle is null and the search screen opens without
            // the shared-element animation.
            ContextCompat.startActivity(
                mContext,
                Intent(mContext, OrderSearchActivity::class.java),
                activity?.let {
                    ActivityOptionsCompat
                        .makeSceneTransitionAnimation(
                            it,
                            Pair<View, String>(
                                binding.searchIcon,
                                "search:share:ui:element"
                            )
                        ).toBundle()
                }
            )

        }

        binding.orderQuestion.setOnClickListener {
            viewModel.trackClick("找不到订单")
            val dialog = OrderListQuestionDialog.newInstance()
            dialog.show(parentFragmentManager)
        }

        // Observing with the fragment as owner ties each listener to this fragment's lifecycle.
        LiveEventBus.get("order_failed_in_order_list", OrderFailEvent::class.java)
            .observe(this) {
                val orderFailDialog = OrderFailDialog.newInstance(it)
                orderFailDialog.show(parentFragmentManager)
            }

        LiveEventBus.get("order_failed_limit_in_order_list", OrderLimitEvent::class.java).observe(this) {
            // The event must carry a non-null code and message, since the !! operators throw
            // otherwise.
            val hintDialog = OrderLimitHintDialog.newInstance(it.code!!, it.message!!)
            hintDialog.show(parentFragmentManager)
        }

        // The Int is a page index, not a status key: 3 selects the "3" tab and 4 selects the "2"
        // tab.
        LiveEventBus.get("order_status_type", Int::class.java)
            .observe(this) {
                binding.magicIndicator.onPageSelected(it)
                binding.viewPager.currentItem = it
            }

        // The Boolean value is ignored; every change triggers a new banner request.
        viewModel.refreshSignal.observe(this) {
            observePunishInfo()
        }
    }

    private fun observePunishInfo() {
        // Each call issues a fresh request and observes its LiveData with this fragment as owner.
        viewModel.requestOrderPunish()
            .observe(this) {
                // A failed response or a total not above zero hides the banner.
                if (!it.isSuccess || it.data?.total.orDefault() <= 0) {
                    binding.punishLayout.visibility = View.GONE
                } else {
                    binding.punishLayout.visibility = View.VISIBLE
                    binding.punishContent.text = SpanUtils().apply {
                        append("您有")
                        // With a total of 3 this segment reads as the count of 3 orders, and the
                        // red colour is set right after it is appended.
                        append("${it.data?.total.orDefault()}笔申诉订单待补缴")
                        setForegroundColor(color(mContext, R.color.color_red_f6194f))
                        append("，请尽快支付，逾期将会限制您在平台的正常行为！")
                    }.create()
                    // The click handler is set each time the banner is shown and opens the appeal
                    // payment list.
                    binding.punishLayout.singleClick {
                        startActivity(Intent(mContext, OrderPunishListActivity::class.java))
                    }
                }
            }
    }

    /**
     * Both arguments are the same page title that trackClick sends with each click event.
     */
    override fun screenAutoTracker(): ScreenAutoTrackerVO = ScreenAutoTrackerVO(
            "示例平台-租赁订单列表",
            "示例平台-租赁订单列表"
        )

    override fun onResume() {
        super.onResume()
        // Reloading here updates the banner when the user comes back, for example from the appeal
        // payment list.
        observePunishInfo()
    }

}
