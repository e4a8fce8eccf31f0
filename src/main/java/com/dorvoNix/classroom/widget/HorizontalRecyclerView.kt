/*
 * A RecyclerView that decides, gesture by gesture, whether its parent may take the touch stream,
 * so a horizontal list can sit inside a vertically scrolling parent.
 */
package com.dorvoNix.classroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class HorizontalRecyclerView : RecyclerView {

    private var startX: Float = 0.toFloat()
    private var startY: Float = 0.toFloat()

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Keeps horizontal drags for this list and lets the parent take vertical ones.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                // The parent is blocked from the start, so it cannot claim the gesture before the
                // direction is known.
                parent?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val disX = Math.abs(ev.x - startX)
                val disY = Math.abs(ev.y - startY)
                // Movement is measured from the down point. For example, 30 px across and 50 px
                // down hands the gesture to the parent, while a tie stays with this list.
                if (disX < disY) {
                    parent?.requestDisallowInterceptTouchEvent(false)
                } else {
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
