// Stand-in for ToastUtils (com.hjq.toast, before the rename to Toaster): shows each text as a toast in the custom layout.
package com.hjq.toast

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

object ToastUtils {
    private lateinit var application: Application
    private val handler = Handler(Looper.getMainLooper())
    private var layoutId = 0
    private var gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    private var xOffset = 0
    private var yOffset = 0
    private var toast: Toast? = null

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    /** The layout is a TextView or holds one with the id android:id/message. */
    @JvmStatic
    fun setView(@LayoutRes id: Int) {
        messageView(LayoutInflater.from(application).inflate(id, null))
        layoutId = id
    }

    @JvmStatic
    fun setGravity(gravity: Int, xOffset: Int, yOffset: Int) {
        this.gravity = gravity
        this.xOffset = xOffset
        this.yOffset = yOffset
    }

    @JvmStatic
    fun show(@StringRes id: Int) = show(application.getText(id))

    /** Any thread; a blank text shows nothing, a long one stays longer. */
    @JvmStatic
    fun show(text: CharSequence?) {
        if (text.isNullOrBlank()) return
        handler.post {
            toast?.cancel()
            toast = Toast(application).apply {
                if (layoutId != 0) {
                    @Suppress("DEPRECATION")
                    view = LayoutInflater.from(application).inflate(layoutId, null).also { messageView(it).text = text }
                } else {
                    setText(text)
                }
                setGravity(gravity, xOffset, yOffset)
                duration = if (text.length > 20) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
                show()
            }
        }
    }

    private fun messageView(view: View): TextView = view as? TextView
        ?: view.findViewById(android.R.id.message)
        ?: throw IllegalArgumentException("The layout must contain a TextView whose ID is android.R.id.message")
}
