/*
 * Helpers shared by the base pages: a loading dialog driven by a Boolean LiveData, the launch of
 * the login page, and the page-view event.
 */
package com.bz.zh.base

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bz.zh.extension.TrackerHelper
import com.bz.zh.ui.login.LoginActivity
import com.bz.zh.vo.ScreenAutoTrackerVO

/** loading 为 true 时显示转圈的加载框，false 时关闭；owner 销毁时一并关闭 */
internal fun LiveData<Boolean>.bindLoadingDialog(owner: LifecycleOwner, context: Context) {
    // One dialog per binding, created on the first true value and reused for every later show.
    var dialog: Dialog? = null
    // observe delivers values only while the owner is at least started. A value set while stopped
    // arrives as the latest value when the owner starts again.
    observe(owner) { show ->
        if (show == true) {
            dialog = dialog ?: Dialog(context).apply {
                setContentView(ProgressBar(context))
                setCancelable(false)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            // Calling show on a dialog that is already showing leaves it as it is, so repeated
            // true values still display a single dialog.
            dialog?.show()
        } else {
            // Both false and null close the dialog; before the first true value there is nothing
            // to dismiss.
            dialog?.dismiss()
        }
    }
    // Closes the dialog when the owner is destroyed, so it is not left on a window that is going
    // away.
    owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) dialog?.dismiss()
    })
}

/** 打开登录页，from 为来源页 */
internal fun Context.startLogin(from: String?) {
    // The source page is stored under the pageSource extra and may be null.
    startActivity(Intent(this, LoginActivity::class.java).putExtra("pageSource", from))
}

/** 页面浏览埋点 */
internal fun trackScreen(vo: ScreenAutoTrackerVO) {
    // Sends the ta_app_view event with screenName under #screen_name and title under #title.
    TrackerHelper.track("ta_app_view", mapOf("#screen_name" to vo.screenName, "#title" to vo.title))
}
