/*
 * A screen titled "足迹" that places BrowseCollectionParentFragment into its fm_contain container on
 * initView. The title bar's back button closes the activity.
 */
package com.bz.zh.ui.favorite

import com.bz.zh.R
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityBrowseCollectionBinding
import com.bz.zh.extension.colorOf

class BrowseCollectionActivity :
    BaseAppCompatActivity<ActivityBrowseCollectionBinding>(ActivityBrowseCollectionBinding::inflate) {
    override fun initEvent() {
        binding.titleBar.setTitleText("足迹")
        binding.titleBar.setBackgroundColor(colorOf(R.color.color_page_bg))
        binding.titleBar.setOnBackClickListener {
            finish()
        }
    }

    /**
     * replace swaps out any fragment already in the container rather than stacking a second one.
     */
    override fun initView() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fm_contain, BrowseCollectionParentFragment::class.java, null)
            .commit()
    }

    /**
     * The caller's arguments are ignored. The bars are always styled with false, true and the page
     * background colour.
     */
    override fun setSystemBarStyle(lightStatusBar: Boolean, lightNavBar: Boolean, statusBarColor: Int) {
        super.setSystemBarStyle(false, true, this.colorOf(R.color.color_page_bg))
    }
}
