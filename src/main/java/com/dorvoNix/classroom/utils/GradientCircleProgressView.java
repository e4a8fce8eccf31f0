/*
 * Draws a square ring: a full grey track circle and, over it, an arc covering progress / max of a
 * turn, starting at the top and running clockwise. setProgress, setMax and setGradientColors only
 * store values and invalidate. onDraw rebuilds the sweep gradient from the current colours on
 * every pass.
 */
package com.dorvoNix.classroom.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress ring whose arc runs through a colour gradient (light to deep green), from 12 o'clock,
 * over a grey track; progress out of 100.
 */
public class GradientCircleProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Matrix matrix = new Matrix();
    private int startColor = Color.parseColor("#85E9EC");
    private int endColor = Color.parseColor("#0AD192");
    private float progress = 0;
    private float max = 100;

    public GradientCircleProgressView(Context context) {
        this(context, null);
    }

    public GradientCircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both rings share an 8 dp stroke, converted to pixels by the screen density.
        float stroke = 8 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#EFEFEF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        // Round caps round off the arc's two ends; the track needs none, being a closed circle.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(float progress) {
        // Clamped to 0..max using max as it stands at this call, so when changing both, call
        // setMax before setProgress.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setMax(float max) {
        // A zero or negative max falls back to 100, so the division in onDraw never uses zero.
        this.max = max <= 0 ? 100 : max;
        invalidate();
    }

    public void setGradientColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int def = (int) (80 * getResources().getDisplayMetrics().density);
        // The default size is 80 dp; the smaller of the two resolved sizes is used for both sides
        // so the ring stays a circle.
        int size = Math.min(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = trackPaint.getStrokeWidth() / 2;
        // The oval is inset by half the stroke so the stroke, centred on the oval's edge, stays
        // inside the view and its padding.
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        if (progress <= 0) {
            return;
        }
        SweepGradient gradient = new SweepGradient(oval.centerX(), oval.centerY(),
                new int[]{startColor, endColor, startColor}, new float[]{0f, 0.5f, 1f});
        // A sweep gradient begins at 3 o'clock; rotating it -90 degrees about the centre puts its
        // start at 12 o'clock, where the arc begins.
        matrix.setRotate(-90, oval.centerX(), oval.centerY());
        gradient.setLocalMatrix(matrix);
        progressPaint.setShader(gradient);
        // The sweep is 360 * progress / max degrees; e.g. progress 25 of max 100 gives a 90 degree
        // arc ending at 3 o'clock.
        canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
    }
}
