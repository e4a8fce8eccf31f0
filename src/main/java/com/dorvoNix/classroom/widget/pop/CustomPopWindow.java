/*
 * Wraps a PopupWindow that PopupWindowBuilder configures and create() builds. When dimming is
 * enabled, the show methods dim the host activity's window first. Closing through dissmiss or
 * through the PopupWindow's own dismissal reaches restoreBackground, directly or via onDismiss.
 * mDimmedWindow holds the window that was dimmed and is cleared on restore, so a second restore
 * does nothing. The show methods do nothing before create().
 */
package com.dorvoNix.classroom.widget.pop;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow made through {@link PopupWindowBuilder}: size, content view, animation, whether a
 * touch outside closes it, and an optional dimmed background behind it.
 */
public class CustomPopWindow implements PopupWindow.OnDismissListener {
    private final Context mContext;
    /**
     * A value of 0 means WRAP_CONTENT when building. After create() these hold the measured size
     * whenever the given value was 0 or negative.
     */
    private int mWidth;
    private int mHeight;
    private boolean mOutsideTouchable = true;
    private boolean mOutsideTouchDismiss = true;
    /**
     * -1 keeps PopupWindow's default animation.
     */
    private int mAnimationStyle = -1;
    private View mContentView;
    private boolean mBackgroundDark;
    /**
     * Alpha applied to the whole activity window while the popup shows; 0.7 leaves it 70% opaque.
     */
    private float mBgDarkAlpha = 0.7f;
    private PopupWindow mPopupWindow;
    private Window mDimmedWindow;
    private PopupWindow.OnDismissListener mOnDismissListener;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        if (mPopupWindow != null) {
            dimBackground();
            mPopupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
        }
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (mPopupWindow != null) {
            dimBackground();
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    /**
     * When the popup isn't showing, no onDismiss will arrive, so the background is restored
     * directly.
     */
    public void dissmiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss(); // onDismiss restores the background
        } else {
            restoreBackground();
        }
    }

    @Override
    public void onDismiss() {
        restoreBackground();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    private void build() {
        if (mContentView == null) {
            mContentView = new View(mContext);
        }
        // A size of 0 becomes WRAP_CONTENT; negative values such as MATCH_PARENT (-1) pass through
        // to PopupWindow unchanged.
        int width = mWidth == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : mWidth;
        int height = mHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : mHeight;
        mPopupWindow = new PopupWindow(mContentView, width, height);
        if (mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        // Focusable, so the popup window takes input focus and key events.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        if (mOutsideTouchDismiss) {
            // A background is what lets a touch outside the content close the window.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindow.setOutsideTouchable(mOutsideTouchable);
        } else {
            mPopupWindow.setOutsideTouchable(false);
            // Swallow touches that land outside the content so they don't close the window.
            mPopupWindow.setTouchInterceptor((v, event) -> {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Returning true consumes ACTION_OUTSIDE and any DOWN outside the content bounds,
                // so PopupWindow never dismisses for them. Touches inside return false and reach
                // the content. Worked: with 200x100 content, a DOWN at (250,40) is outside and
                // swallowed.
                return event.getAction() == MotionEvent.ACTION_OUTSIDE
                        || (event.getAction() == MotionEvent.ACTION_DOWN
                        && (x < 0 || x >= mContentView.getWidth() || y < 0 || y >= mContentView.getHeight()));
            });
        }
        // Registered as its own dismiss listener so restoreBackground runs; the caller's listener
        // is chained from onDismiss.
        mPopupWindow.setOnDismissListener(this);
        // Measured with UNSPECIFIED specs, so a MATCH_PARENT side reports the content's natural
        // size, not the screen's.
        if (mWidth <= 0 || mHeight <= 0) {
            // WRAP_CONTENT / MATCH_PARENT: report the measured size through getWidth/getHeight.
            mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            if (mWidth <= 0) mWidth = mContentView.getMeasuredWidth();
            if (mHeight <= 0) mHeight = mContentView.getMeasuredHeight();
        }
    }

    private void dimBackground() {
        if (!mBackgroundDark) return;
        Activity activity = findActivity(mContext);
        if (activity == null) return;
        // Remembered so restoreBackground knows which window to undo; null means nothing is
        // dimmed.
        mDimmedWindow = activity.getWindow();
        WindowManager.LayoutParams params = mDimmedWindow.getAttributes();
        params.alpha = mBgDarkAlpha;
        mDimmedWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDimmedWindow.setAttributes(params);
    }

    private void restoreBackground() {
        if (mDimmedWindow == null) return;
        WindowManager.LayoutParams params = mDimmedWindow.getAttributes();
        params.alpha = 1.0f;
        mDimmedWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDimmedWindow.setAttributes(params);
        mDimmedWindow = null;
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a theme wrapper, until an Activity appears. A
        // context that is not a wrapper ends the search with null, and then no dimming happens.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow mWindow;

        public PopupWindowBuilder(Context context) {
            mWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder size(int width, int height) {
            // Sizes are in pixels or LayoutParams constants; 0 means wrap content.
            mWindow.mWidth = width;
            mWindow.mHeight = height;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            mWindow.mOutsideTouchable = touchable;
            return this;
        }

        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dismiss) {
            mWindow.mOutsideTouchDismiss = dismiss;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            mWindow.mAnimationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder setView(View view) {
            mWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            mWindow.mBackgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            mWindow.mBgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            mWindow.mOnDismissListener = listener;
            return this;
        }

        /**
         * Each call builds a new PopupWindow and replaces the one held, so the builder is meant to
         * be finished once.
         */
        public CustomPopWindow create() {
            mWindow.build();
            return mWindow;
        }
    }
}
