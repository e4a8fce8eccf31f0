package com.dorvoNix.classroom.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.fancy.rxretrofit.load.Gloading;
import com.gyf.immersionbar.ImmersionBar;
import org.greenrobot.eventbus.EventBus;
import com.dorvoNix.classroom.R;

/**
 * Activity base with a title bar. The activity's view is R.layout.activity_base: a RelativeLayout
 * (layout_base) holding the title bar (back button, centered title) and a content frame below it;
 * setContentView puts the subclass's layout into that frame, so setTitle and setHead_title work before
 * and after it. Order in onCreate: base layout, loading holder, loadViewLayout, initImmersionBar, loadData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    /** Loading layer over this activity's content; exists before loadViewLayout runs. */
    protected Gloading.Holder loading;

    private View headView;
    private TextView headTitleView;
    private FrameLayout contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        super.setContentView(R.layout.activity_base);
        headView = findViewById(R.id.rl_base_head);
        headTitleView = findViewById(R.id.tv_base_title);
        contentView = findViewById(R.id.fl_base_content);
        loading = Gloading.mDefault.wrap(this);
        loadViewLayout();
        // After the layout, so an override may touch the subclass's views.
        initImmersionBar(R.color.base_bar_bg);
        loadData();
    }

    /** Sets the layout (setContentView) and wires the views. */
    protected abstract void loadViewLayout();

    /** First requests; runs after loadViewLayout and initImmersionBar. */
    public abstract void loadData();

    /** Status bar in the given color resource, white navigation bar, dark icons on light colors. */
    protected void initImmersionBar(int color) {
        ImmersionBar.with(this)
                .statusBarColor(color)
                .navigationBarColor(R.color.base_bar_bg)
                .autoDarkModeEnable(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void setContentView(int layoutResID) {
        if (contentView == null) {
            super.setContentView(layoutResID);
            return;
        }
        contentView.removeAllViews();
        getLayoutInflater().inflate(layoutResID, contentView, true);
    }

    @Override
    public void setContentView(View view) {
        if (contentView == null) {
            super.setContentView(view);
            return;
        }
        contentView.removeAllViews();
        contentView.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (contentView == null) {
            super.setContentView(view, params);
            return;
        }
        contentView.removeAllViews();
        contentView.addView(view, params);
    }

    /** The title bar's text; also the activity title. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (headTitleView != null) {
            headTitleView.setText(title);
        }
    }

    /** Shows or hides the title bar: View.VISIBLE, View.GONE (8) or View.INVISIBLE. */
    public void setHead_title(int visibility) {
        headView.setVisibility(visibility);
    }

    public int getHead_title() {
        return headView.getVisibility();
    }

    /** Title bar background, from a color resource. */
    public void setHeadBackColor(int colorRes) {
        headView.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    /** The title bar's back button (android:onClick="back" in layouts too). */
    public void back(View view) {
        finish();
    }

    public Context getMContext() {
        return mContext;
    }

    /** GONE rather than INVISIBLE, so a hidden view takes no space. */
    protected void toggleView(View view, boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /** A screen that subscribed to the event bus stops receiving events once it is gone. */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
