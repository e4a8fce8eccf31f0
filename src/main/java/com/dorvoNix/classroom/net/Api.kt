/*
 * Exposes two process-wide Retrofit service proxies, one per base URL, each created on first
 * access through HttpClient with its own MyNetProvider.
 */
package com.dorvoNix.classroom.net

import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.config.Constants

import kotlin.LazyThreadSafetyMode

class Api private constructor(){
    companion object {
        /**
         * SYNCHRONIZED lazy builds each proxy once even when threads race on first access; if
         * getRetrofit returns null, the !! throws on that access.
         */
        val instance: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpClient.instance.getRetrofit(Constants.BASE_URL, MyNetProvider(), false)!!.create(
                ApiService::class.java)
        }
        val cetInstance: CetApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpClient.instance.getRetrofit(Constants.BASE_CET_URL, MyNetProvider(), false)!!.create(
                CetApiService::class.java)
        }

        // The call form most callers use; JVM names apart from the properties' getters.
        @JvmName("api") fun getInstance() = instance
        @JvmName("cetApi") fun getCetInstance() = cetInstance
    }
}
