/* Stand-in for the Tencent QQ SDK (not the real SDK), a plain sign-in service. The QQ app counts as installed when
   the package manager lists com.tencent.mobileqq (as the app's own check reads it). Then login answers the
   listener on the main thread with an openid of this device's QQ account and a new access token, both of its own
   making; otherwise it reports onError ("QQ is not installed"). There is never a lasting session. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private static final int ERROR_QQ_NOT_INSTALLED = -6;
    private static boolean permissionGranted;
    /* the QQ account signed in on this device */
    private static final String OPEN_ID = UUID.randomUUID().toString().replace("-", "").toUpperCase();

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        boolean installed;
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            installed = true;
        } catch (Exception e) {
            installed = false;
        }
        if (listener != null) {
            if (installed) {
                JSONObject answer = new JSONObject();
                try {
                    answer.put("openid", OPEN_ID);
                    answer.put("access_token", UUID.randomUUID().toString().replace("-", ""));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(answer));
            } else {
                new Handler(Looper.getMainLooper()).post(() ->
                        listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null)));
            }
        }
        return installed ? 0 : -1;
    }

    /* No QQ screen was started, so no result is ever routed. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
