package com.dorvoNix.classroom.thirdext.com.aliqin.mytel.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * The look of the carrier's one-key login page: the login button's text, the "other way" link's text
 * and the page's orientation, which follows the device's current one. The page itself belongs to the
 * number-auth SDK; configAuthPage applies these settings before the page is opened and onResume
 * re-reads the orientation when the host comes back.
 */
public class BaseUIConfig {
    protected final int mType;
    protected final Activity mActivity;
    protected PhoneNumberAuthHelper mAuthHelper;
    protected final String mLoginBtnText;
    protected final String mSwitchText;
    protected int mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    protected BaseUIConfig(int type, Activity activity, PhoneNumberAuthHelper authHelper, String loginBtnText,
                           String switchText) {
        mType = type;
        mActivity = activity;
        mAuthHelper = authHelper;
        mLoginBtnText = loginBtnText;
        mSwitchText = switchText;
    }

    public static BaseUIConfig init(int type, Activity activity, PhoneNumberAuthHelper authHelper, String loginBtnText,
                                    String switchText) {
        return new BaseUIConfig(type, activity, authHelper, loginBtnText, switchText);
    }

    /** Settles the page's orientation from the device's; the texts are kept for the page. */
    public void configAuthPage() {
        updateScreenOrientation();
    }

    public void onResume() {
        updateScreenOrientation();
    }

    private void updateScreenOrientation() {
        int orientation = mActivity.getResources().getConfiguration().orientation;
        mScreenOrientation = orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    }
}
