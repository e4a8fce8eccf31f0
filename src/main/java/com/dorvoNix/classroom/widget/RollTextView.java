/*
 * Shows one text from a list and rolls to the next one every 3 seconds. The posted runnable only
 * records rollStart and invalidates; onDraw runs the animation itself. It shifts the normal text
 * up by the elapsed fraction of 400ms, draws the following text one view-height lower, and keeps
 * requesting frames until the fraction reaches 1. At that point it advances index, sets the new
 * text and posts the next wait. Waits are posted only while attached, and detaching removes them
 * and cancels any roll in progress.
 */
package com.dorvoNix.classroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line TextView that rolls through a list of texts: every few seconds the current text slides
 * up and out while the next one slides in from below. getIndex() is the text on show.
 */
public class RollTextView extends AppCompatTextView {
    private static final long SHOW_TIME = 3000L;
    private static final long ROLL_TIME = 400L;

    private final List<String> mTexts = new ArrayList<>();
    private int index = 0;
    /**
     * -1 means no roll is in progress; otherwise this is the time in ms when the roll began.
     */
    private long rollStart = -1;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (mTexts.size() < 2) {
                return;
            }
            rollStart = System.currentTimeMillis();
            invalidate();
        }
    };

    public RollTextView(Context context) {
        this(context, null);
    }

    public RollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
    }

    public void setmTexts(List<String> texts) {
        removeCallbacks(next);
        mTexts.clear();
        if (texts != null) {
            mTexts.addAll(texts);
        }
        index = 0;
        rollStart = -1;
        setText(mTexts.isEmpty() ? "" : mTexts.get(0));
        // Without a window nothing is posted here; onAttachedToWindow posts the wait itself.
        if (mTexts.size() > 1 && isAttachedToWindow()) {
            postDelayed(next, SHOW_TIME);
        }
    }

    /** Position of the text on show in the list. */
    public int getIndex() {
        return index;
    }

    public void setBackColor(int color) {
        setBackgroundColor(color);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removed first so an earlier post isn't doubled.
        removeCallbacks(next);
        if (mTexts.size() > 1) {
            postDelayed(next, SHOW_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        rollStart = -1;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rollStart < 0 || mTexts.size() < 2) {
            super.onDraw(canvas);
            return;
        }
        float fraction = Math.min(1f, (System.currentTimeMillis() - rollStart) / (float) ROLL_TIME);
        int h = getHeight();
        int save = canvas.save();
        canvas.clipRect(0, 0, getWidth(), h);
        // Worked: at 200ms of 400 the fraction is 0.5, so a 60px-high view shifts up 30px. The
        // following text, drawn at baseline + h, then sits 30px below its resting place.
        canvas.translate(0, -fraction * h);
        super.onDraw(canvas);
        String following = mTexts.get((index + 1) % mTexts.size());
        getPaint().setColor(getCurrentTextColor());
        float baseline = getBaseline() + h;
        canvas.drawText(following, getCompoundPaddingLeft(), baseline, getPaint());
        canvas.restoreToCount(save);
        if (fraction >= 1f) {
            // Wraps to 0 after the last text; with three texts, index goes 0, 1, 2, 0.
            index = (index + 1) % mTexts.size();
            rollStart = -1;
            setText(mTexts.get(index));
            postDelayed(next, SHOW_TIME);
        } else {
            postInvalidateOnAnimation();
        }
    }
}
