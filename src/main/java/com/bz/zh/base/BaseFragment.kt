/*
 * Inflates its binding in onCreateView, binds loading to a dialog for the view's lifetime, and
 * runs the setup hooks once per view creation. A fragment whose view is recreated, for example
 * when it returns from the back stack, therefore runs them again. onViewReady is the internal step
 * that BaseLazyFragment overrides to hold back initData until the first resume. Each onResume
 * reports a page view when screenAutoTracker returns non-null.
 */
package com.bz.zh.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import com.bz.zh.vo.ScreenAutoTrackerVO

/**
 * Fragment 基类：视图创建后依次调用 initView、initEvent、initData。
 * binding 只在视图存在期间可用（onDestroyView 的 super 调用之前仍可用）。
 */
abstract class BaseFragment<VB : ViewBinding>(private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB) :
    Fragment() {

    private var _binding: VB? = null
    /**
     * Throws NullPointerException when _binding is null, which is before onCreateView and after
     * onDestroyView.
     */
    val binding: VB get() = _binding!!

    /** 宿主页面 */
    lateinit var mContext: Context

    /** 为 true 时显示加载框，false 时关闭 */
    val loading = MutableLiveData<Boolean>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set before onCreateView, so every view hook, and the loading dialog, can rely on it.
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loading.bindLoadingDialog(viewLifecycleOwner, mContext)
        initView()
        initEvent()
        // Runs last, after listeners are registered, so data that arrives immediately finds them
        // in place.
        onViewReady()
    }

    override fun onResume() {
        super.onResume()
        screenAutoTracker()?.let { trackScreen(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the old view tree; binding throws until the next onCreateView.
        _binding = null
    }

    /**
     * Internal, so only code in this module can change when initData runs.
     */
    internal open fun onViewReady() = initData()

    open fun initView() {}

    open fun initEvent() {}

    open fun initData() {}

    /** 页面浏览埋点信息，null 不上报 */
    open fun screenAutoTracker(): ScreenAutoTrackerVO? = null

    /** 请求来源：页面类名 */
    fun getSourceKey(): String = javaClass.simpleName
}
