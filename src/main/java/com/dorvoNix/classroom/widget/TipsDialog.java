/*
 * A prompt with up to two buttons, built from the utils_dialog_tips layout. The constructor fills
 * the texts and applies dark colours when nightMode is 2. It wires both buttons to call their
 * listener or, when none is set, dismiss the dialog. Whether the right button and divider show at
 * first depends on the layout; setShowRightBtn makes them visible. Listeners may be set at any
 * time, because the click handlers read the fields on each click.
 */
package com.dorvoNix.classroom.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorvoNix.classroom.R;

/**
 * A tips dialog: title, content and a left button; the right button shows after setShowRightBtn().
 * nightMode 2 gives the dark colours (1 or anything else the day colours).
 */
public class TipsDialog extends Dialog {

    public interface OnLeftClickListener {
        void onLeftClick();
    }

    public interface OnRightClickListener {
        void onRightClick();
    }

    protected final TextView tvTitle;
    protected final TextView tvContent;
    protected final TextView tvLeft;
    protected final TextView tvRight;
    private final View divider;
    private OnLeftClickListener onLeftClickListener;
    private OnRightClickListener onRightClickListener;

    /**
     * setContentView and findViewById run here, so the views exist before any setter is called.
     * The layout must contain every id looked up, or the first call on a missing view throws a
     * NullPointerException.
     */
    public TipsDialog(Context context, String title, String content, String leftText, String rightText, int nightMode) {
        super(context, R.style.utils_dialog);
        setContentView(R.layout.utils_dialog_tips);
        tvTitle = findViewById(R.id.tv_tips_title);
        tvContent = findViewById(R.id.tv_tips_content);
        tvLeft = findViewById(R.id.tv_tips_left);
        tvRight = findViewById(R.id.tv_tips_right);
        divider = findViewById(R.id.v_tips_divider);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvLeft.setText(leftText);
        tvRight.setText(rightText);
        // Only the background, lines, title and content change; button colours stay as the layout
        // sets them.
        if (nightMode == 2) {
            findViewById(R.id.ll_tips_bg).setBackgroundResource(R.color.utils_dialog_night_bg);
            findViewById(R.id.v_tips_line).setBackgroundResource(R.color.utils_dialog_night_line);
            divider.setBackgroundResource(R.color.utils_dialog_night_line);
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.utils_dialog_night_title));
            tvContent.setTextColor(ContextCompat.getColor(context, R.color.utils_dialog_night_content));
        }
        // A listener, once set, replaces the dismiss, so it must dismiss the dialog itself if the
        // dialog should close.
        tvLeft.setOnClickListener(v -> {
            if (onLeftClickListener != null) {
                onLeftClickListener.onLeftClick();
            } else {
                dismiss();
            }
        });
        tvRight.setOnClickListener(v -> {
            if (onRightClickListener != null) {
                onRightClickListener.onRightClick();
            } else {
                dismiss();
            }
        });
    }

    public void setShowRightBtn() {
        tvRight.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
    }

    public void setContentGravity(int gravity) {
        tvContent.setGravity(gravity);
    }

    /**
     * Takes a colour resource id, not a colour value.
     */
    public void setLeftTextColor(int colorRes) {
        tvLeft.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setRightTextColor(int colorRes) {
        tvRight.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setOnLeftClickListener(OnLeftClickListener listener) {
        this.onLeftClickListener = listener;
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        this.onRightClickListener = listener;
    }
}
