/* Stand-in for the Aliyun number-auth SDK (not the real SDK): carrier one-key login is not available here (no
   SIM card). checkEnvAvailable answers false; getLoginToken shows no auth page and reports onTokenFailed with
   code 600007 to the listener on the main thread. Page settings are kept. */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    private static final String CODE_NO_SIM = "600007";
    private static PhoneNumberAuthHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;
    private String authSDKInfo;
    private boolean userControlCancel;
    private boolean landscapeFullScreen;
    private boolean hideNavigationBar;
    private boolean expandCheckedScope;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        authSDKInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public boolean checkEnvAvailable() {
        return false;
    }

    public void userControlAuthPageCancel() {
        userControlCancel = true;
    }

    public void keepAuthPageLandscapeFullSreen(boolean keep) {
        landscapeFullScreen = keep;
    }

    public void keepAllPageHideNavigationBar() {
        hideNavigationBar = true;
    }

    public void expandAuthPageCheckedScope(boolean expand) {
        expandCheckedScope = expand;
    }

    public void getLoginToken(Context context, int timeoutMs) {
        String ret;
        try {
            ret = new JSONObject().put("code", CODE_NO_SIM).put("msg", "no SIM card").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(() -> {
            if (listener != null) listener.onTokenFailed(ret);
        });
    }

    /**
     * This and quitLoginPage do nothing in this stub, because it never shows an auth page or a
     * loading view; in the SDK, hideLoginLoading hides the loading view and quitLoginPage closes
     * the auth page.
     */
    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
