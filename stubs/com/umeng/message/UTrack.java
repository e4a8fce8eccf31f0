/* Stand-in for Umeng push (not the real SDK): tracking of message clicks (kept in memory; nothing is sent). */
package com.umeng.message;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class UTrack {
    private static final UTrack instance = new UTrack();

    private final List<UMessage> clicked = new ArrayList<>();

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }

    public static UTrack getInstance() {
        return instance;
    }

    public synchronized void trackMsgClick(UMessage message) {
        if (message != null) clicked.add(message);
    }
}
