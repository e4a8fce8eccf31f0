/*
 * Builds a reusable confirm dialog whose setters return the dialog, so calls can be chained before
 * show(). The constructor inflates the layout and attaches click handlers to both buttons and the
 * close mark once. Each handler calls whatever listener is set at the time of the click, or
 * dismisses the dialog when none is set. A listener that is set does not dismiss by itself, so it
 * must call dismiss() when the dialog should close. Content lines hide when given no text, and the
 * icon and button setters make their views visible.
 */
package com.dorvoNix.classroom.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorvoNix.classroom.R;

/**
 * A centred dialog: title, optional icon, one or two lines of content, a left and a right button
 * (text, colour and background set by the caller) and an optional close mark.
 */
public class ConfirmDialog extends Dialog {

    public interface OnLeftClickListener {
        void onLeftClick();
    }

    public interface OnRightClickListener {
        void onRightClick();
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }

    /**
     * Root of the layout; setClBg changes its background.
     */
    private final View clBg;
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvContent2;
    private final TextView tvLeft;
    private final TextView tvRight;
    private final ImageView ivIcon;
    private final ImageView ivClose;
    /**
     * Null until set; a null listener means the matching view just dismisses the dialog.
     */
    private OnLeftClickListener onLeftClickListener;
    private OnRightClickListener onRightClickListener;
    private OnCloseClickListener onCloseClickListener;

    public ConfirmDialog(Context context) {
        // The style and layout are fixed, and every view below is looked up once and kept in a
        // final field.
        super(context, R.style.utils_dialog);
        setContentView(R.layout.utils_dialog_confirm);
        clBg = findViewById(R.id.cl_confirm_bg);
        tvTitle = findViewById(R.id.tv_confirm_title);
        tvContent = findViewById(R.id.tv_confirm_content);
        tvContent2 = findViewById(R.id.tv_confirm_content2);
        tvLeft = findViewById(R.id.tv_confirm_left);
        tvRight = findViewById(R.id.tv_confirm_right);
        ivIcon = findViewById(R.id.iv_confirm_icon);
        ivClose = findViewById(R.id.iv_confirm_close);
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
        ivClose.setOnClickListener(v -> {
            if (onCloseClickListener != null) {
                onCloseClickListener.onCloseClick();
            } else {
                dismiss();
            }
        });
    }

    public ConfirmDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public ConfirmDialog setContent(String content) {
        tvContent.setText(content);
        // null or "" hides the line and any other text shows it, so calling again with text brings
        // the line back.
        tvContent.setVisibility(content == null || content.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public ConfirmDialog setContent2(String content) {
        tvContent2.setText(content);
        tvContent2.setVisibility(content == null || content.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    /** The content's gravity (e.g. Gravity.CENTER, Gravity.LEFT). */
    public ConfirmDialog setContentTextType(int gravity) {
        // Only the first content line takes this gravity; the setContent2 line keeps its layout
        // gravity.
        tvContent.setGravity(gravity);
        return this;
    }

    public ConfirmDialog setIvIcon(int resId) {
        ivIcon.setImageResource(resId);
        // No setter here hides the icon again once it is shown.
        ivIcon.setVisibility(View.VISIBLE);
        return this;
    }

    public ConfirmDialog setLeftBtn(String text, int colorRes, int bgRes) {
        styleButton(tvLeft, text, colorRes, bgRes);
        return this;
    }

    public ConfirmDialog setRightBtn(String text, int colorRes, int bgRes) {
        styleButton(tvRight, text, colorRes, bgRes);
        return this;
    }

    /** Visibility of the close mark (View.VISIBLE / GONE; 0 is VISIBLE). */
    public ConfirmDialog setCloseVisble(int visibility) {
        // Takes a View visibility constant, for example View.GONE to leave the dialog without a
        // close mark.
        ivClose.setVisibility(visibility);
        return this;
    }

    /** Background drawable and the title and content colours (night style). */
    public ConfirmDialog setClBg(int bgRes, int titleColorRes, int contentColorRes) {
        // The colour arguments are colour resource ids resolved through ContextCompat, not colour
        // values; the title and both content lines change.
        clBg.setBackgroundResource(bgRes);
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), titleColorRes));
        tvContent.setTextColor(ContextCompat.getColor(getContext(), contentColorRes));
        tvContent2.setTextColor(ContextCompat.getColor(getContext(), contentColorRes));
        return this;
    }

    /**
     * Replaces any earlier left listener, and passing null brings back dismiss-on-click.
     */
    public ConfirmDialog setOnLeftClickListener(OnLeftClickListener listener) {
        this.onLeftClickListener = listener;
        return this;
    }

    public ConfirmDialog setOnRightClickListener(OnRightClickListener listener) {
        this.onRightClickListener = listener;
        return this;
    }

    public ConfirmDialog setOnCloseClickListener(OnCloseClickListener listener) {
        this.onCloseClickListener = listener;
        return this;
    }

    /**
     * A colorRes or bgRes of 0 keeps the layout's colour or background; the text is always set and
     * the button always made visible, so a button hidden in the layout appears once styled.
     */
    private void styleButton(TextView button, String text, int colorRes, int bgRes) {
        button.setText(text);
        if (colorRes != 0) {
            button.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
        if (bgRes != 0) {
            button.setBackgroundResource(bgRes);
        }
        button.setVisibility(View.VISIBLE);
    }
}
