/*
 * Plays one-shot and looping scale and alpha animations on views, and runs a seconds countdown
 * that swaps a countdown layout for a close layout. startWaveScaleWithCountDown chains the two:
 * when its pulse ends, its listener calls startCountDown with the same views. Nothing is kept
 * between calls, so each call builds and starts new animators or a new timer, and repeated calls
 * on one view run side by side.
 */
package com.dorvoNix.classroom.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView

object AnimUtil {

    /**
     * Pops the view in from 80% to full size on both axes over 200 ms, slowing toward the end.
     */
    fun startScaleAnim(view: View) {
        val animatorSet = AnimatorSet()
        val scaleAnimX = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1f)
        val scaleAnimY = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f)
        animatorSet.duration = 200
        animatorSet.interpolator = DecelerateInterpolator()
        animatorSet.playTogether(scaleAnimX, scaleAnimY)
        animatorSet.start()
    }

    /**
     * @param duration 动画时长
     */
    fun startAlphaAnim(view: View, duration: Long) {
        // Fades up from 0.6 to opaque and then down to transparent, so the view ends invisible;
        // the two segments split the duration evenly, e.g. 400 ms gives 200 ms each.
        val alphaVis: ObjectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.6f, 1f, 0f)
        alphaVis.duration = duration
        alphaVis.start()
    }

    fun startWaveScaleWithCountDown(
        view: View,
        textView: TextView,
        rlClose: RelativeLayout,
        rlCountdown: RelativeLayout,
        duration: Long = 300,
        countDownSeconds: Int = 5
    ) {
        // Six keyframes make five equal swings, so a set duration of duration * 5 keeps each swing
        // near duration; with the default 300 the pulse lasts 1500 ms.
        val scaleValues = floatArrayOf(1f, 1.2f, 0.8f, 1.2f, 0.8f, 1f)
        val scaleXAnim = ObjectAnimator.ofFloat(view, View.SCALE_X, *scaleValues)
        val scaleYAnim = ObjectAnimator.ofFloat(view, View.SCALE_Y, *scaleValues)

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleXAnim, scaleYAnim)
        animatorSet.duration = duration * 5
        animatorSet.interpolator = AccelerateDecelerateInterpolator()

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // The countdown starts only after the pulse; cancelling the set also reaches
            // onAnimationEnd, so it starts the countdown as well.
            override fun onAnimationEnd(animation: Animator) {
                startCountDown(textView, rlClose, rlCountdown, countDownSeconds)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        animatorSet.start()
    }

    fun startCountDown2(
        textView: TextView,
        rlClose: RelativeLayout,
        rlCountdown: RelativeLayout,
        seconds: Int
    ) {
        object : CountDownTimer(seconds * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Division truncates, so a tick at 4990 ms shows 4s; ticks under 1000 ms change
                // nothing, leaving the last label until onFinish swaps the layouts.
                val remainingSeconds = (millisUntilFinished / 1000.0).toInt()
                if (remainingSeconds > 0) {
                    textView.text = "${remainingSeconds}s"
                    rlClose.visibility = View.GONE
                    rlCountdown.visibility = View.VISIBLE
                }
            }

            override fun onFinish() {
                rlCountdown.visibility = View.GONE
                rlClose.visibility = View.VISIBLE
            }
        }.start()
    }

    fun startCountDown(
        textView: TextView,
        rlClose: RelativeLayout,
        rlCountdown: RelativeLayout,
        seconds: Int
    ) {
        // Captured and decremented by the runnable; with seconds = 3 the label shows 3s, 2s and 1s
        // one second apart, and the close layout appears on the fourth run, about 3 s after the
        // call.
        var currentCount = seconds
        // The main looper keeps every view update on the UI thread, whatever thread calls this.
        val handler = Handler(Looper.getMainLooper())

        val runnable = object : Runnable {
            override fun run() {
                // A start value of zero or less goes straight to the else branch and shows the
                // close layout with no countdown.
                if (currentCount > 0) {
                    textView.text = "${currentCount}s"
                    rlClose.visibility = View.GONE
                    rlCountdown.visibility = View.VISIBLE
                    currentCount--
                    handler.postDelayed(this, 1000)
                } else {
                    rlCountdown.visibility = View.GONE
                    rlClose.visibility = View.VISIBLE
                }
            }
        }

        handler.post(runnable)
    }

    fun startInfiniteWaveScale(
        view: View,
        duration: Long = 600,
        fromScale: Float = 0.8f,
        toScale: Float = 1f
    ) {
        // Each axis runs from fromScale to toScale in duration and REVERSE plays it back, so one
        // full pulse takes twice duration, 1200 ms with the defaults.
        val scaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, fromScale, toScale)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, fromScale, toScale)

        // 设置动画的重复模式为 REVERSE，表示动画会在达到目标值后自动反向播放
        scaleXAnimator.repeatMode = ValueAnimator.REVERSE
        scaleYAnimator.repeatMode = ValueAnimator.REVERSE
        // 设置动画的重复次数为无限
        scaleXAnimator.repeatCount = ValueAnimator.INFINITE
        scaleYAnimator.repeatCount = ValueAnimator.INFINITE

        // 设置动画的持续时间
        scaleXAnimator.duration = duration
        scaleYAnimator.duration = duration

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
        // 设置插值器，使动画更加自然
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.start()
    }
}
