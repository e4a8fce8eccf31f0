package com.dorvoNix.classroom.net

import com.fancy.rxretrofit.NetProvider
import com.fancy.rxretrofit.interceptor.RequestHeader
import okhttp3.Interceptor

/**
 * Client settings for Api: timeouts, the app's headers (HeaderInterceptor), no body logging.
 */
class MyNetProvider : NetProvider {
    override fun configConnectTimeoutMills(): Long = 15_000L

    override fun configReadTimeoutMills(): Long = 15_000L

    override fun configInterceptors(): Array<Interceptor>? = null

    override fun configLogEnable(): Boolean = false

    override fun configHeader(): RequestHeader = HeaderInterceptor()
}
