/*
 * Covers the live cover with a status line over a countdown line, and shows or hides itself: each
 * status call makes it visible, and showLiveStart hides it. startCountDown runs a CountDownTimer
 * that rewrites the countdown line every second and calls the listener at zero. The timer sits in
 * one field. It is cancelled and cleared before a new one starts, when the live starts or ends,
 * and when the view is detached.
 */
package com.dorvoNix.classroom.live.view

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The state of a live broadcast over its cover: not started (with a countdown to the start),
 * preparing, ended; hidden while it is live.
 */
class LiveStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnCountdownEndListener {
        fun onCountdownEnd()
    }

    private val tvStatus = TextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }
    private val tvCountdown = TextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }
    private var timer: CountDownTimer? = null
    private var listener: OnCountdownEndListener? = null

    init {
        val box = android.widget.LinearLayout(context).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        box.addView(tvStatus)
        box.addView(tvCountdown)
        addView(box, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Hidden until one of the status methods is called.
        visibility = View.GONE
    }

    fun setOnCountdownListener(listener: OnCountdownEndListener?) {
        this.listener = listener
    }

    /**
     * Unlike showLiveEnd this does not cancel a running countdown, so the time line keeps ticking
     * under the new status.
     */
    fun showLiveNotStart() = showStatus("直播未开始")

    fun showPrepearLive() = showStatus("直播准备中，请稍候")

    fun showLiveEnd() {
        cancelCountDown()
        showStatus("直播已结束")
    }

    fun showLiveStart() {
        cancelCountDown()
        visibility = View.GONE
    }

    /** Counts down to the start, "距离开播 hh:mm:ss", and tells the listener at zero. */
    fun startCountDown(millisInFuture: Long) {
        cancelCountDown()
        showStatus("直播未开始")
        // One tick per 1000 ms; the first onTick arrives at once with about the full duration.
        timer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val s = millisUntilFinished / 1000
                // Worked example: 3,725,000 ms gives s = 3725, shown as 01:02:05. Hours are not
                // wrapped at 24, so 90,000 s shows 25:00:00.
                tvCountdown.text = String.format("距离开播 %02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
            }

            override fun onFinish() {
                tvCountdown.text = ""
                // Fires once at zero. The timer field still holds the finished timer until the
                // next cancelCountDown.
                listener?.onCountdownEnd()
            }
        }.start()
    }

    private fun showStatus(text: String) {
        tvStatus.text = text
        // Clears the countdown line only when no timer is held, so a status change during a
        // countdown keeps the remaining time on screen.
        if (timer == null) tvCountdown.text = ""
        visibility = View.VISIBLE
    }

    private fun cancelCountDown() {
        timer?.cancel()
        timer = null
        tvCountdown.text = ""
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the timer so it neither updates text nor calls the listener once the view has left
        // the window.
        cancelCountDown()
    }
}
