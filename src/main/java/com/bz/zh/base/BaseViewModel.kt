/*
 * Base ViewModel that lets subclasses read the current login token.
 */
package com.bz.zh.base

import androidx.lifecycle.ViewModel
import com.bz.zh.extension.token

open class BaseViewModel : ViewModel() {
    /** 当前登录用户的 token，未登录为空串 */
    fun getToken(): String = token()
}
