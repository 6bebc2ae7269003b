/*
 * Moves data loading from view creation to the first onResume of each view. It does this by
 * overriding onViewReady, which then resets the loaded flag instead of calling initData.
 */
package com.bz.zh.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bz.zh.extension.token

/**
 * 懒加载 Fragment：视图创建后第一次可见（onResume）时先调用 lazyLoad，再调用 initData。
 */
abstract class BaseLazyFragment<VB : ViewBinding>(inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB) :
    BaseFragment<VB>(inflate) {

    private var loaded = false

    override fun onViewReady() {
        // Resetting the flag for each new view means a recreated view loads again on its next
        // resume; initData is no longer called from onViewCreated.
        loaded = false
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            lazyLoad()
            // lazyLoad runs before initData, and later resumes of the same view skip both.
            initData()
        }
    }

    open fun lazyLoad() {}

    fun isLoggedIn(): Boolean = token().isNotEmpty()

    /** 打开登录页，from 为来源页 */
    fun goLogin(from: String? = null) = mContext.startLogin(from)

    /**
     * True before onCreateView and after onDestroyView, which is when binding would throw.
     */
    fun isViewDestroyed(): Boolean = view == null
}
