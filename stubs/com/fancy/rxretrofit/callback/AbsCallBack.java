/* Replacement for the rxretrofit library (not served by any registry), written from the app's calls. */
package com.fancy.rxretrofit.callback;

import android.content.Context;

import com.fancy.rxretrofit.load.Gloading;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Common base of the callbacks: R is the decoded body, D what the caller's own callback hands on.
 * An HTTP 200 goes to onObtain; any other status goes to onLose with the code of its error body (or
 * the HTTP status), and a network error with code -1.
 */
public abstract class AbsCallBack<R, D> implements Callback<R> {
    protected Context mContext;
    private Gloading.Holder loading;

    public AbsCallBack(Context context) {
        mContext = context;
    }

    public void setLoading(Gloading.Holder loading) {
        this.loading = loading;
    }

    @Override
    public void onResponse(Call<R> call, Response<R> response) {
        if (loading != null) loading.showLoadSuccess();
        if (response.raw().code() == 200) {
            onObtain(response);
            return;
        }
        // An error body in the {"code", "message"} form gives the failure its code and message.
        String message = response.message();
        int code = response.code();
        try {
            JsonObject error = JsonParser.parseString(response.errorBody().string()).getAsJsonObject();
            if (error.has("code")) code = error.get("code").getAsInt();
            if (error.has("message")) message = error.get("message").getAsString();
        } catch (Exception ignored) {
            // not JSON: the HTTP status stands
        }
        onLose(response, message, code);
    }

    @Override
    public void onFailure(Call<R> call, Throwable t) {
        if (loading != null) loading.showLoadSuccess();
        onLose(null, t.getMessage() != null ? t.getMessage() : t.toString(), -1);
    }

    protected void onObtain(Response<R> response) {
    }

    protected void onLose(Response<R> response, String message, int failCode) {
    }
}
