package com.dorvoNix.classroom.utils;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/** Status bar look by day/night mode: dark icons in day mode (1), light icons at night (2). */
public class ImmUtils {

    public static void initStatuBarByNightMode(int nightMode, Activity activity) {
        if (activity == null) {
            return;
        }
        ImmersionBar.with(activity)
                .statusBarDarkFont(nightMode != 2)
                .init();
    }
}
