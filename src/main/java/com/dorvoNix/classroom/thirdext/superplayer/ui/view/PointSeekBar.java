/*
 * Extends the app-compat seek bar with two tint setters and with white dots drawn over the track
 * at fractions of its length. It registers one internal SeekBar listener on itself, which relays
 * every event to this class's own listener interface and passes the bar as a PointSeekBar. Dots
 * come from setPoints and are drawn in onDraw after the normal bar.
 */
package com.dorvoNix.classroom.thirdext.superplayer.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's progress bar: a SeekBar whose progress and track colours can be set, with marks
 * (white dots) at given points of the track, e.g. key frames of a video. Its listener gets this bar.
 */
public class PointSeekBar extends AppCompatSeekBar {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(PointSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(PointSeekBar seekBar);

        void onStopTrackingTouch(PointSeekBar seekBar);
    }

    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Float> points = new ArrayList<>();
    private OnSeekBarChangeListener listener;

    public PointSeekBar(Context context) {
        this(context, null);
    }

    public PointSeekBar(Context context, AttributeSet attrs) {
        // The default seek bar style supplies the track and thumb when no style is given.
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public PointSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pointPaint.setColor(Color.WHITE);
        // Registered on super once; the public setter below only swaps the target, so replacing
        // the listener never drops this relay.
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(PointSeekBar.this, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(PointSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(PointSeekBar.this);
                }
            }
        });
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /** Colour of the played part (and the thumb). */
    public void setProgressColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
        setThumbTintList(ColorStateList.valueOf(color));
    }

    /** Colour of the track behind it. */
    public void setBgColor(int color) {
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    /** Marks at these fractions (0..1) of the track. */
    public void setPoints(List<Float> fractions) {
        points.clear();
        if (fractions != null) {
            // The values are copied into the bar's own list; null just clears the marks.
            points.addAll(fractions);
        }
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points.isEmpty()) {
            return;
        }
        int left = getPaddingLeft();
        // Dots are spread over the content width between the paddings: with 20 px padding on each
        // side of a 400 px bar, a fraction of 0.5 lands at 20 + 360 × 0.5 = 200.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float cy = getHeight() / 2f;
        // The radius is 2 dp, e.g. 6 px at density 3.
        float r = 2 * getResources().getDisplayMetrics().density;
        for (Float f : points) {
            // null entries and fractions outside 0..1 are skipped rather than drawn off the track.
            if (f != null && f >= 0 && f <= 1) {
                canvas.drawCircle(left + width * f, cy, r, pointPaint);
            }
        }
    }
}
