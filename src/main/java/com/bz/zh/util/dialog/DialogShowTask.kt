/*
 * Pairs a dialog with its host activity and queue priority. show registers a destroy observer on
 * the dialog before showing it, so the queue hears when it closes, and tags the fragment with its
 * class's simple name.
 */
package com.bz.zh.util.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/** 排队显示的弹窗；priority 越小越先显示 */
class DialogShowTask(val activity: FragmentActivity, val dialog: DialogFragment, val priority: Int) {

    /** 在 activity 上显示弹窗，弹窗关闭（销毁）后调用 onDismiss */
    internal fun show(onDismiss: () -> Unit) {
        dialog.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) onDismiss()
        })
        dialog.show(activity.supportFragmentManager, dialog.javaClass.simpleName)
    }
}
