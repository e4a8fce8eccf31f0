/*
 * Builds the whole bar in code with no layout file: a 44dp square back button pinned to the start
 * edge and a single-line dark title centred in the frame, which is at least 44dp tall. The back
 * button finishes the Activity it finds by unwrapping the view's context; setTitle only changes
 * the text.
 */
package com.dorvoNix.classroom.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** A title bar: a back arrow on the left that closes the screen, and a centred title. */
public class CustomTitleBar extends FrameLayout {
    private final ImageView ivBack;
    private final TextView tvTitle;

    public CustomTitleBar(Context context) {
        this(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp converted with the screen density; for example 44dp is 132 pixels at
        // density 3.
        setMinimumHeight((int) (44 * density));
        ivBack = new ImageView(context);
        ivBack.setImageResource(com.dorvoNix.classroom.R.drawable.base_ic_back);
        // 12dp of padding on each side of a 44dp button leaves a 20dp area for the arrow.
        int pad = (int) (12 * density);
        ivBack.setPadding(pad, pad, pad, pad);
        addView(ivBack, new LayoutParams((int) (44 * density), (int) (44 * density), Gravity.START | Gravity.CENTER_VERTICAL));
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setSingleLine(true);
        // Centred on the full bar width rather than on the space beside the button.
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ivBack.setOnClickListener(v -> {
            // Looked up at click time, from the view's current context.
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        });
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    /**
     * A view's context can be a ContextWrapper, such as a themed one, around the Activity. This
     * walks getBaseContext until it reaches an Activity and returns null when the chain ends
     * first, in which case the tap does nothing.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
