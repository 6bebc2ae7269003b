/*
 * Holds one-shot login outcomes in a singleton. A value set through setNextResult or
 * setNextPreLogin is consumed by the next login or preLogin call and then cleared, so each call
 * affects exactly one attempt. login delivers its outcome later, on the main thread, to the single
 * registered listener.
 */
package com.bz.zh.c

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.bz.zh.constant.LoginWay
import com.bz.zh.vo.ThirdLoginVO

/**
 * 第三方授权登录（QQ、微信、本机号码一键登录）。
 * 这里不接入各家 SDK，是一个简单的替身：授权总是按“用户取消”回调，
 * 只有测试自己调用 [setNextResult] 设了结果时，下一次授权才按成功回调那个结果；
 * 一键登录的预取号总是答“不可用”，只有测试自己调用 [setNextPreLogin] 时下一次才答可用。
 */
object AuthLoginManager {

    interface AuthLoginListener {
        fun onAuthSuccess(loginWay: LoginWay, result: ThirdLoginVO)
        fun onAuthCancel(loginWay: LoginWay)
        fun onAuthFailed(loginWay: LoginWay)
    }

    /**
     * Only one listener is held: setting another replaces it, and null stops delivery.
     */
    private var listener: AuthLoginListener? = null
    private var nextResult: ThirdLoginVO? = null
    private var nextPreLogin = false

    fun setOnAuthLoginListener(l: AuthLoginListener?) {
        listener = l
    }

    /** 仅供测试：下一次授权成功并返回 [result]。 */
    fun setNextResult(result: ThirdLoginVO?) {
        nextResult = result
    }

    /** 仅供测试：下一次预取号可用。 */
    fun setNextPreLogin(available: Boolean) {
        nextPreLogin = available
    }

    /** 一键登录预取号：本机号码能否一键登录 */
    fun preLogin(): Boolean = nextPreLogin.also { nextPreLogin = false }

    fun login(activity: Activity, way: LoginWay) {
        // Taken and cleared before the post, so a second login started before the first callback
        // gets the cancel path.
        val result = nextResult.also { nextResult = null }
        // 和 SDK 一样在授权页返回后才回调，不在发起调用的栈里
        Handler(Looper.getMainLooper()).post {
            // If the activity is finishing when the posted block runs, the listener receives
            // nothing, neither success nor cancel.
            if (activity.isFinishing) return@post
            // With no listener set, the outcome is dropped. The result was captured earlier, so
            // calling setNextResult after login does not change this attempt.
            if (result != null) listener?.onAuthSuccess(way, result) else listener?.onAuthCancel(way)
        }
    }
}
