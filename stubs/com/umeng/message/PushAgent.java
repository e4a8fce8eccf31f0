/* Stand-in for Umeng push (not the real SDK): there is no push service here. Settings and handlers are kept;
   register reports onFailure and addAlias/deleteAlias report onMessage(false, ...) on the main thread. */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushRegisterCallback;

/**
 * Only one PushAgent exists, and its settings, handlers, key and secret stay in memory where
 * nothing reads them. register never calls onSuccess with a device token, unlike Umeng push, which
 * passes one once the device registers. Alias calls always fail.
 */
public class PushAgent {
    private static final String NO_SERVICE = "no push service";
    private static PushAgent instance;
    private static String appKey;
    private static String messageSecret;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String resourcePackageName;
    private int displayNotificationNumber;
    private int notificationPlaySound;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public static void setup(Context context, String key, String secret) {
        appKey = key;
        messageSecret = secret;
    }

    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setNotificationPlaySound(int mode) {
        notificationPlaySound = mode;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void register(UPushRegisterCallback callback) {
        if (callback != null) handler.post(() -> callback.onFailure("-1", NO_SERVICE));
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        if (callback != null) handler.post(() -> callback.onMessage(false, NO_SERVICE));
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        if (callback != null) handler.post(() -> callback.onMessage(false, NO_SERVICE));
    }
}
