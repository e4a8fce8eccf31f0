/* Replacement for the rxretrofit library (not served by any registry), written from the app's calls. */
package com.fancy.rxretrofit;

import android.os.Handler;
import android.os.Looper;

import com.fancy.rxretrofit.callback.AbsCallBack;
import com.fancy.rxretrofit.interceptor.RequestHeader;
import com.fancy.rxretrofit.load.Gloading;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds one Retrofit client per base URL and runs calls, delivering the callbacks on the main thread. */
public class HttpClient {
    public static final HttpClient instance = new HttpClient();

    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public synchronized Retrofit getRetrofit(String baseUrl, NetProvider provider, boolean isDebug) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(provider.configConnectTimeoutMills(), TimeUnit.MILLISECONDS)
                    .readTimeout(provider.configReadTimeoutMills(), TimeUnit.MILLISECONDS);
            Interceptor[] interceptors = provider.configInterceptors();
            if (interceptors != null) {
                for (Interceptor interceptor : interceptors) {
                    if (interceptor != null) builder.addInterceptor(interceptor);
                }
            }
            final RequestHeader header = provider.configHeader();
            if (header != null) {
                builder.addInterceptor(chain -> {
                    Request request = header.onProceedRequest(chain.request(), chain);
                    Response response = chain.proceed(request != null ? request : chain.request());
                    Response replaced = header.onProceedResponse(response, chain);
                    return replaced != null ? replaced : response;
                });
            }
            if (provider.configLogEnable() || isDebug) {
                builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
            }
            Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main::post)
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    public static <D> void request(Call<?> call, AbsCallBack<?, D> callBack) {
        request(null, call, callBack);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <D> void request(Gloading.Holder loading, Call<?> call, AbsCallBack<?, D> callBack) {
        if (loading != null) loading.showLoading();
        callBack.setLoading(loading);
        ((Call) call).enqueue(callBack);
    }
}
