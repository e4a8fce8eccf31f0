/* Replacement for the rxretrofit library (not served by any registry), written from the app's calls. */
package com.fancy.rxretrofit.callback;

import android.content.Context;

import retrofit2.Response;

/** Hands the whole decoded body to onSuccess; failures go to onError, and onFinish follows either. */
public class BaseCallBack<T> extends AbsCallBack<T, T> {
    public BaseCallBack(Context context) {
        super(context);
    }

    @Override
    protected void onObtain(Response<T> response) {
        onSuccess(response.body());
        onFinish();
    }

    @Override
    protected void onLose(Response<T> response, String message, int failCode) {
        onError(String.valueOf(failCode), message);
        onFinish();
    }

    public void onSuccess(T data) {
    }

    public void onError(String status, String msg) {
    }

    public void onFinish() {
    }
}
