/*
 * A row of five stars that shows a rating and lets the user pick one. The size is fixed from
 * density (24dp stars, 8dp gaps) plus padding. onDraw fills stars up to the rounded rating, and
 * onTouchEvent maps the touch x to a whole star count and reports changes to the listener.
 * setRating changes the value without calling the listener.
 */
package com.dorvoNix.classroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars drawn side by side; a tap or drag sets the rating to whole stars (at least one) and
 * tells the listener. Starts at five stars.
 */
public class RatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }

    private static final int STAR_COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final float starSize;
    private final float gap;
    /**
     * The range is 0 to 5: setRating clamps into it, and touch only gives 1 to 5. Fractions are
     * kept but drawn rounded.
     */
    private float rating = STAR_COUNT;
    private int fillColor = Color.parseColor("#FDA430");
    private int emptyColor = Color.parseColor("#E0E0E0");
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = 24 * density;
        gap = 8 * density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        // Clamped, e.g. 7 becomes 5 and -1 becomes 0; the listener is not called.
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Worked number at density 2: 5*48 + 4*16 = 304px plus padding wide, and 48px plus padding
        // high. resolveSize lets the parent's spec override these.
        int w = (int) (STAR_COUNT * starSize + (STAR_COUNT - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int h = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + gap);
            // Math.round means a rating of 3.5 fills four stars and 3.4 fills three.
            paint.setColor(i < Math.round(rating) ? fillColor : emptyColor);
            buildStar(left + starSize / 2, getPaddingTop() + starSize / 2, starSize / 2);
            canvas.drawPath(star, paint);
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        // The inner radius is 0.4 of the outer. The ten points alternate outer and inner every 36
        // degrees, starting at -90 (straight up), so the star points upward.
        float inner = outer * 0.4f;
        star.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = event.getX() - getPaddingLeft();
                // Each star owns its width plus the gap after it, and ceil makes any touch in the
                // first slot count as 1. Worked: at density 2 the slot is 64px, so x=100 gives
                // ceil(1.56)=2. An x at or left of 0 gives 0, which is clamped to 1; an x past the
                // right end is clamped to 5.
                int count = (int) Math.ceil(x / (starSize + gap));
                count = Math.max(1, Math.min(STAR_COUNT, count));
                // Compares with the rounded value, so repeated MOVE events within the same star
                // don't call the listener again.
                if (count != Math.round(rating)) {
                    rating = count;
                    invalidate();
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(rating);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // performClick runs when the finger lifts, so click listeners and
                    // accessibility see the tap.
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
