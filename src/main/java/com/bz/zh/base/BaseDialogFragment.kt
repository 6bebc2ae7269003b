/*
 * Base dialog fragment whose binding exists from onCreateView until onDestroyView, with a loading
 * LiveData tied to the view's lifecycle. The style is fixed in onCreate, before the dialog is
 * built. initEvent runs once the view exists, and initWindow runs on each onStart, when the
 * dialog's window is available to resize. The show overload tags the dialog with its simple class
 * name, so every instance of one class uses the same tag.
 */
package com.bz.zh.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding

/**
 * 弹窗基类：无标题，主题取 getThemeResId；视图创建后调用 initEvent，窗口显示时调用 initWindow。
 */
abstract class BaseDialogFragment<VB : ViewBinding>(private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB) :
    DialogFragment() {

    private var _binding: VB? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, for example
     * from a callback that outlives the view.
     */
    val binding: VB get() = _binding!!

    /**
     * Set in onAttach; reading it before attach throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    /** 为 true 时显示加载框，false 时关闭 */
    val loading = MutableLiveData<Boolean>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run here because the dialog is created after onCreate; setting the style later
        // would not affect it.
        setStyle(STYLE_NO_TITLE, getThemeResId())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The owner is the view's lifecycle, so the loading dialog closes when the view is
        // destroyed, even if the fragment itself remains.
        loading.bindLoadingDialog(viewLifecycleOwner, mContext)
        initEvent()
    }

    override fun onStart() {
        super.onStart()
        // The dialog has been created by onStart, so its window can be adjusted here. Every
        // restart applies the window settings again.
        initWindow()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree; from here on, binding throws.
        _binding = null
    }

    open fun initEvent() {}

    /** 窗口显示时调整宽高、位置等；默认去掉窗口底色 */
    open fun initWindow() {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /** 弹窗主题，0 为默认主题 */
    @StyleRes
    open fun getThemeResId(): Int = 0

    /**
     * Allowing state loss avoids the exception a plain dismiss raises after the host has saved its
     * state.
     */
    fun dismissDialog() = dismissAllowingStateLoss()

    /** 以类名为 tag 显示 */
    fun show(manager: FragmentManager) = show(manager, javaClass.simpleName)
}
