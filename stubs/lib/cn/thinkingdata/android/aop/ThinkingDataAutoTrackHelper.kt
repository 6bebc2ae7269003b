// Stand-in for ThinkingData's auto-track helper (cn.thinkingdata.android.aop): click events are written to the log, nothing is sent.
package cn.thinkingdata.android.aop

import android.util.Log
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

object ThinkingDataAutoTrackHelper {
    private const val TAG = "ThinkingAnalytics"

    @JvmStatic
    @JvmOverloads
    fun trackViewOnClick(view: View?, appId: String? = null) {
        if (view == null) return
        Log.i(TAG, "ta_app_click ${elementOf(view)}${if (appId.isNullOrEmpty()) "" else " appId=$appId"}")
    }

    @JvmStatic
    fun trackRadioGroup(group: RadioGroup?, checkedId: Int) {
        val checked = group?.findViewById<View>(checkedId) ?: return
        Log.i(TAG, "ta_app_click ${elementOf(checked)}")
    }

    private fun elementOf(view: View): String {
        val id = if (view.id == View.NO_ID) "" else runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("")
        val content = (view as? TextView)?.text ?: ""
        return "#element_id=$id #element_type=${view.javaClass.simpleName} #element_content=$content"
    }
}
