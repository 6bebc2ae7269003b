/*
 * Counts down in a text view, ticking each second. Each start cancels the previous timer, and
 * detaching cancels it too.
 */
package com.bz.zh.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 倒计时文字：按秒显示剩余时间 HH:mm:ss，到 0 停止；cancel() 停在当前显示。
 */
class CountDownTimerWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var timer: CountDownTimer? = null

    fun startCountDown(millis: Long) {
        cancel()
        show(millis)
        timer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) = show(millisUntilFinished)
            override fun onFinish() = show(0)
        }.start()
    }

    fun cancel() {
        timer?.cancel()
        timer = null
    }

    private fun show(millis: Long) {
        // Rounds up: 1500 ms shows 00:00:02, 1 ms shows 00:00:01, and 0 shows 00:00:00.
        val s = (millis + 999) / 1000
        // Hours do not wrap, so 360000 s shows 100:00:00.
        text = String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    }

    override fun onDetachedFromWindow() {
        cancel()
        super.onDetachedFromWindow()
    }
}
