/*
 * Turns raw touches on a transparent view into single-tap and double-tap calls through a
 * GestureDetector, each forwarded to its own optional listener.
 */
package com.dorvoNix.classroom.thirdext.superplayer.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * A transparent layer over a video that reports single and double taps.
 */
class CustomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    interface OnDoubleTapClickLisnter {
        fun onDoubleTap()
    }

    interface OnSingleTapClickLisnter {
        fun onSingleTap()
    }

    private var doubleTapListener: OnDoubleTapClickLisnter? = null
    private var singleTapListener: OnSingleTapClickLisnter? = null

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming the down event lets the detector see the rest of the gesture and recognise
        // taps.
        override fun onDown(e: MotionEvent): Boolean = true

        // Fires only once the double-tap timeout passes without a second tap, so a double tap does
        // not also fire a single tap.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            singleTapListener?.onSingleTap()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            doubleTapListener?.onDoubleTap()
            return true
        }
    })

    fun setOnDoubleTapClickLisnter(listener: OnDoubleTapClickLisnter?) {
        doubleTapListener = listener
    }

    fun setOnSingleTapConfirmed(listener: OnSingleTapClickLisnter?) {
        singleTapListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The view consumes a touch when the detector does; otherwise it falls back to View's
        // normal handling.
        return detector.onTouchEvent(event) || super.onTouchEvent(event)
    }
}
