/* Replacement for the rxretrofit library (not served by any registry), written from the app's calls. */
package com.fancy.rxretrofit.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Rewrites each request before it is sent; a non-null result of onProceedResponse replaces the
 * response, null keeps it.
 */
public interface RequestHeader {
    Request onProceedRequest(Request request, Interceptor.Chain chain);

    Response onProceedResponse(Response response, Interceptor.Chain chain);
}
