/*
 * Swaps a ViewPager's private scroller, found by reflection, for one that keeps the pager's own
 * interpolator but makes every page-change scroll last the given duration in milliseconds. When a
 * lookup or set throws, the stack trace is printed and the pager keeps its scroller.
 */
package com.dorvoNix.classroom.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/** Slows a ViewPager's page change to a fixed duration by giving it a Scroller of its own. */
public class ScrollUtils {

    public static void setViewPagerScrollSpeed(ViewPager viewPager, int duration) {
        if (viewPager == null) {
            return;
        }
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // The interpolator is a static field, so it is read with a null receiver.
            Interpolator interpolator = (Interpolator) interpolatorField.get(null);
            field.set(viewPager, new FixedSpeedScroller(viewPager.getContext(), interpolator, duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class FixedSpeedScroller extends Scroller {
        private final int duration;

        FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
