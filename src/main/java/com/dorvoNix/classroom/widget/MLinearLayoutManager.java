/*
 * A LinearLayoutManager with a switch that turns off scrolling in both directions. The switch can
 * only veto, so a direction the orientation already forbids stays forbidden.
 */
package com.dorvoNix.classroom.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A LinearLayoutManager whose scrolling can be switched off (lists inside a scrolling popup). */
public class MLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public MLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold. With scrollEnabled false the list won't scroll even along its
        // own orientation.
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
