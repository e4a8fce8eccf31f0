/*
 * Adds a tappable clear icon at the end of an EditText that shows only while the field has focus
 * and holds text. Focus changes and every text change call updateClearMark, which puts the end
 * compound drawable in or takes it out while keeping the other three. A tap released over the
 * end-side drawable area empties the field.
 */
package com.dorvoNix.classroom.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/** An EditText with a clear mark at its end while it has focus and text; tapping the mark empties it. */
public class ClearEditText extends AppCompatEditText {
    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // An end drawable set in the layout is reused as the mark, or the platform clear icon when
        // there is none; either way it is sized to 18dp square, because compound drawables need
        // bounds to draw.
        Drawable end = getCompoundDrawablesRelative()[2];
        clearDrawable = end != null ? end : ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (clearDrawable != null) {
            int size = (int) (18 * context.getResources().getDisplayMetrics().density);
            clearDrawable.setBounds(0, 0, size, size);
        }
        // Setting another OnFocusChangeListener later replaces this one, and the mark then stops
        // following focus.
        setOnFocusChangeListener((v, hasFocus) -> updateClearMark());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearMark();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateClearMark();
    }

    private void updateClearMark() {
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] d = getCompoundDrawablesRelative();
        // The start, top and bottom drawables are kept; only the end slot changes.
        setCompoundDrawablesRelative(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Looks at the drawable actually shown, so while the mark is hidden end is null and the
        // touch goes to the normal handling.
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            int markStart = getWidth() - getTotalPaddingRight();
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            // In right-to-left layouts the end drawable sits on the left, so the hit area runs
            // from the left padding to the total left padding instead.
            if (rtl ? event.getX() >= getPaddingLeft() && event.getX() <= getTotalPaddingLeft()
                    : event.getX() >= markStart && event.getX() <= getWidth() - getPaddingRight()) {
                // Empty text fires onTextChanged, which hides the mark again; returning true keeps
                // the release from also moving the cursor.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
