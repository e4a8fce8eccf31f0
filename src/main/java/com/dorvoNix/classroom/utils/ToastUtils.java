/*
 * Shows short toasts, either on a given context or on the application context; showToastSafe
 * checks the current looper and hands calls made off the main thread to the main looper before any
 * toast is made.
 */
package com.dorvoNix.classroom.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dorvoNix.classroom.MyApplication;

/** Short toasts; showToastSafe may be called from any thread. */
public class ToastUtils {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showTextToast(String text) {
        showToast(MyApplication.Companion.getContext(), text);
    }

    public static void showToastSafe(String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showTextToast(text);
        } else {
            // Off the main thread the toast is made later, in the posted task, so this call
            // returns before it appears.
            new Handler(Looper.getMainLooper()).post(() -> showTextToast(text));
        }
    }
}
