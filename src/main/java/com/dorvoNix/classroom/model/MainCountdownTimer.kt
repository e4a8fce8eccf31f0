package com.dorvoNix.classroom.model

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

/**
 * The close countdown of the home page's floating ad: the close label counts the seconds down
 * ("5s 关闭" … ) and reads "关闭" when the time is up, then the finish listener runs. The countdown
 * stops early once the ad's view has been hidden.
 */
class MainCountdownTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val tvClose: TextView,
    private val adView: View
) : CountDownTimer(millisInFuture, countDownInterval) {

    private var onFinishListener: (() -> Unit)? = null

    fun setOnFinishListener(listener: () -> Unit) {
        onFinishListener = listener
    }

    override fun onTick(millisUntilFinished: Long) {
        if (adView.visibility != View.VISIBLE) {
            cancel()
            return
        }
        tvClose.text = "${(millisUntilFinished + 999) / 1000}s 关闭"
    }

    override fun onFinish() {
        tvClose.text = "关闭"
        onFinishListener?.invoke()
    }
}
