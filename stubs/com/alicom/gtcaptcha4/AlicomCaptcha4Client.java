/* Stand-in for the Alicom GTCaptcha4 SDK (not the real SDK): the captcha service is not available here, so
   verifyWithCaptcha reports an error to the failure listener on the main thread and never a success. */
package com.alicom.gtcaptcha4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AlicomCaptcha4Client {
    private static final String NOT_AVAILABLE = "{\"code\":\"-1\",\"msg\":\"captcha service not available\"}";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnSuccessListener successListener;
    private OnFailureListener failureListener;
    private String appId;
    private AlicomCaptcha4Config config;

    public interface OnSuccessListener {
        void onSuccess(boolean status, String response);
    }

    public interface OnFailureListener {
        void onFailure(String error);
    }

    private AlicomCaptcha4Client() {
    }

    public static AlicomCaptcha4Client getClient(Context context) {
        return new AlicomCaptcha4Client();
    }

    public AlicomCaptcha4Client init(String appId, AlicomCaptcha4Config config) {
        this.appId = appId;
        this.config = config;
        return this;
    }

    public AlicomCaptcha4Client addOnSuccessListener(OnSuccessListener listener) {
        successListener = listener;
        return this;
    }

    public AlicomCaptcha4Client addOnFailureListener(OnFailureListener listener) {
        failureListener = listener;
        return this;
    }

    public AlicomCaptcha4Client verifyWithCaptcha() {
        handler.post(() -> {
            if (failureListener != null) failureListener.onFailure(NOT_AVAILABLE);
        });
        return this;
    }
}
