/*
 * Reads screen metrics, configuration and package info from the passed context. Pixel sizes are
 * returned as floats, and conversions are unrounded, unlike DensityUtil.
 */
package com.dorvoNix.classroom.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/** Screen size, tablet check, dp conversion and the installed version code. */
public class DeviceUtil {

    /**
     * Whole pixels widened to float; the value follows the current orientation.
     */
    public static float getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static float getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** A tablet by its screen layout size class (large or xlarge). */
    public static boolean isTablet(Context context) {
        // Android's size classes are ordered small, normal, large, xlarge, so the masked value at
        // or above large covers large and xlarge; an undefined size (0) is false.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static float dpToPixel(Context context, float dp) {
        // applyDimension returns the unrounded product, e.g. 10dp at density 2.625 gives 26.25,
        // where DensityUtil.dip2px would give 26.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 stands for "not found" and cannot be mistaken for an installed version's code.
            return 0;
        }
    }
}
