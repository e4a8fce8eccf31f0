/* Replacement for the rxretrofit library (not served by any registry), written from the app's calls. */
package com.fancy.rxretrofit.callback;

import android.content.Context;

import retrofit2.Response;

/** Hands the whole decoded body of a successful call to onNext. */
public abstract class HttpNextListener<T> extends AbsCallBack<T, T> {
    public HttpNextListener(Context context) {
        super(context);
    }

    @Override
    protected void onObtain(Response<T> response) {
        onNext(response.body());
    }

    public abstract void onNext(T t);
}
