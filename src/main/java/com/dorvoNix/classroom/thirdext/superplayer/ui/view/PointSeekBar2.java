package com.dorvoNix.classroom.thirdext.superplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A PointSeekBar that only shows a value (e.g. a ratio out of 100): touches do not move it. */
public class PointSeekBar2 extends PointSeekBar {

    public PointSeekBar2(Context context) {
        this(context, null);
    }

    public PointSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
