/* Replacement for the rxretrofit library (not served by any registry), written from the app's calls. */
package com.fancy.rxretrofit;

import com.fancy.rxretrofit.interceptor.RequestHeader;

import okhttp3.Interceptor;

/** What a Retrofit client built by {@link HttpClient#getRetrofit} is configured with. */
public interface NetProvider {
    long configConnectTimeoutMills();

    long configReadTimeoutMills();

    Interceptor[] configInterceptors();

    boolean configLogEnable();

    RequestHeader configHeader();
}
