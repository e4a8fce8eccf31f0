/*
 * A ViewPager whose swiping can be switched off. When isPagingEnabled is false, both touch hooks
 * return false, so the pager neither intercepts nor consumes drags.
 */
package com.dorvoNix.classroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class SwitchViewPager : ViewPager {
    /**
     * Starts true in both constructors; setting it to false makes the pager ignore swipe gestures.
     */
    var isPagingEnabled: Boolean = true

    constructor(context: Context) : super(context) {
        isPagingEnabled = true
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        return if (this.isPagingEnabled) {
            super.onInterceptTouchEvent(ev)
        } else false

    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (this.isPagingEnabled) {
            super.onTouchEvent(ev)
        } else false
    }
}
