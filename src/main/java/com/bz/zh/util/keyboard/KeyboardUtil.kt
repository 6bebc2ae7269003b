/*
 * Shows or hides the soft keyboard through the system InputMethodManager. Showing requests focus
 * first so the keyboard targets this view, and hiding uses the view's window token.
 */
package com.bz.zh.util.keyboard

import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtil {
    private fun imm(view: View) = view.context.getSystemService(InputMethodManager::class.java) as InputMethodManager

    fun hideKeyboard(view: View) {
        imm(view).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** flags 同 InputMethodManager.showSoftInput */
    fun showKeyboard(view: View, flags: Int) {
        view.requestFocus()
        imm(view).showSoftInput(view, flags)
    }
}
