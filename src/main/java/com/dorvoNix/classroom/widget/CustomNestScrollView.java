/*
 * Decides at intercept time who gets a drag. The down point is recorded, and on each move the
 * scroll view declines to intercept once horizontal travel passes the touch slop and exceeds
 * vertical travel, so children keep horizontal gestures. Every other event goes through
 * NestedScrollView's own interception.
 */
package com.dorvoNix.classroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that leaves mostly horizontal drags to its children (banners, horizontal
 * lists, pagers) and takes only vertical ones.
 */
public class CustomNestScrollView extends NestedScrollView {
    private final int touchSlop;
    private float downX;
    private float downY;

    public CustomNestScrollView(Context context) {
        this(context, null);
    }

    public CustomNestScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomNestScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The system touch slop in pixels: how far a finger must move before the motion counts as
        // a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getAction is not masked, so pointer down and up events of a second finger match neither
        // case and go to default.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // With a slop of 16: dx 30 and dy 10 return false and the child keeps the gesture,
                // while dx 30 and dy 40 go on to the normal vertical check.
                if (dx > touchSlop && dx > dy) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
