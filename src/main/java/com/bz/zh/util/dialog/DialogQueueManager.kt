/*
 * Shows queued dialogs one at a time. enqueue adds a task and calls showNext, which returns while
 * a dialog is showing and otherwise takes the lowest priority value. It drops tasks whose activity
 * is destroyed. If the activity is not resumed, it leaves the task queued and retries on resume or
 * destroy. Otherwise the task leaves the list and becomes showing, and its dismiss callback clears
 * the slot and moves on.
 */
package com.bz.zh.util.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** 弹窗排队：同一时间只显示一个，按优先级依次显示，互不遮挡 */
class DialogQueueManager private constructor() {
    private val tasks = mutableListOf<DialogShowTask>()
    private var showing: DialogShowTask? = null

    fun enqueue(task: DialogShowTask) {
        tasks.add(task)
        showNext()
    }

    private fun showNext() {
        if (showing != null) return
        // 优先级相同时先进先出
        val task = tasks.minByOrNull { it.priority } ?: return
        val activity = task.activity
        if (activity.isDestroyed) {
            tasks.remove(task)
            return showNext()
        }
        // 页面不在前台时等它回到前台再显示
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            activity.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_RESUME || event == Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        showNext()
                    }
                }
            })
            return
        }
        tasks.remove(task)
        showing = task
        task.show {
            showing = null
            showNext()
        }
    }

    companion object {
        /**
         * One shared queue, created on first access.
         */
        val instance by lazy { DialogQueueManager() }
    }
}
