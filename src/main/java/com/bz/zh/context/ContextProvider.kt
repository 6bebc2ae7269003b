/*
 * Keeps the Application and a weak reference to the most recently created, started or resumed
 * activity, updated from activity lifecycle callbacks, and forwards creation and destruction to
 * ActivityStackUtil. init must run before appContext or topActivity, because both read the
 * lateinit provider.
 */
package com.bz.zh.context

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.bz.zh.util.ActivityStackUtil
import java.lang.ref.WeakReference

/** 全局的 Application 与最上层页面，由 AppStartupHelper 在启动时注册 */
class ContextProvider private constructor(private val app: Application) : Application.ActivityLifecycleCallbacks {

    /**
     * Weak, so an activity can be garbage-collected even if it was the last one recorded.
     */
    private var top: WeakReference<Activity>? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityStackUtil.add(activity)
        top = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        top = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        // Paused and stopped events leave top unchanged, so a paused page stays on top until
        // another page is created, started or resumed.
        top = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        ActivityStackUtil.remove(activity)
        // Cleared only when the destroyed activity is the current top. The comparison is by
        // identity, so another instance of the same class is kept.
        if (top?.get() === activity) top = null
    }

    companion object {
        /**
         * Read by both accessors; using them before init throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var provider: ContextProvider

        fun init(app: Application) {
            provider = ContextProvider(app)
            app.registerActivityLifecycleCallbacks(provider)
        }

        fun appContext(): Context = provider.app

        /** 最近创建、启动或回到前台的页面，没有时为 null */
        fun topActivity(): Activity? = provider.top?.get()
    }
}
