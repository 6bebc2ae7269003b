/*
 * Hosts four browse-history pages in a ViewPager2, one for each dayType from 1 to 4, with the
 * radio buttons rb0 to rb3 acting as tabs. The radio listener moves the pager and the page
 * callback checks the matching button, so each control keeps the other in step. The fragments list
 * must be filled before the adapter is built from it and before offscreenPageLimit reads its size.
 */
package com.bz.zh.ui.favorite

import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import cn.thinkingdata.android.aop.ThinkingDataAutoTrackHelper
import com.bz.zh.R
import com.bz.zh.adapter.ViewPager2FragmentAdapter
import com.bz.zh.base.BaseLazyFragment
import com.bz.zh.databinding.FragmentCollectParentBinding

/**
 * 租号玩-足迹Tab父布局~
 */

class BrowseCollectionParentFragment : BaseLazyFragment<FragmentCollectParentBinding>(
    FragmentCollectParentBinding::inflate
) {

    private val fragments: MutableList<Fragment> = mutableListOf()

    override fun initEvent() {}

    override fun initView() {
        fragments.run {
            add(BrowseCollectionFragment.createWithDayType(1))
            add(BrowseCollectionFragment.createWithDayType(2))
            add(BrowseCollectionFragment.createWithDayType(3))
            add(BrowseCollectionFragment.createWithDayType(4))
        }
        // When onPageSelected checks a button, this listener runs again and calls setCurrentItem
        // with the page already shown, which ends the round trip.
        binding.topFilterGroup.setOnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
            when (checkedId) {
                R.id.rb0 -> binding.pager.setCurrentItem(0)
                R.id.rb1 -> binding.pager.setCurrentItem(1)
                R.id.rb2 -> binding.pager.setCurrentItem(2)
                R.id.rb3 -> binding.pager.setCurrentItem(3)
            }
            ThinkingDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        }

        // 页面切换时同步选中对应的单选按钮
        binding.pager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> binding.topFilterGroup.check(R.id.rb0)
                    1 -> binding.topFilterGroup.check(R.id.rb1)
                    2 -> binding.topFilterGroup.check(R.id.rb2)
                    3 -> binding.topFilterGroup.check(R.id.rb3)
                }
            }
        })
        binding.pager.adapter = ViewPager2FragmentAdapter(this, fragments)
        binding.pager.setCurrentItem(0)
        // With 4 pages the limit is 4, so all four day pages stay alive and keep their lists while
        // the user switches tabs.
        binding.pager.offscreenPageLimit = fragments.size
    }
}
