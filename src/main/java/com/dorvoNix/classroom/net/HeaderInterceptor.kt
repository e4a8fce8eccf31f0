/*
 * Adds client identity headers to each outgoing request: an Authorization value built from the
 * stored tokenType and Tokegn strings, a fixed client type and source, and the app version code.
 * Requests whose URL contains either excluded path get the same set minus the device uuid.
 */
package com.dorvoNix.classroom.net

import com.fancy.rxretrofit.interceptor.RequestHeader
import com.dorvoNix.classroom.MyApplication
import com.dorvoNix.classroom.utils.DeviceOnlyIdUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.VersionUtils

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor : RequestHeader {
    override fun onProceedRequest(request: Request?, chain: Interceptor.Chain): Request? {
        val builder = request?.newBuilder()
        // This is the whole URL with its query, so the contains checks match anywhere in it; for a
        // null request it becomes "null" and nothing is added because builder is null.
        val pathSegments = request?.url()?.url().toString()
        if (!pathSegments.contains("v1/sys/config") && !pathSegments.contains("v1/home/banner/popup")) {
            builder?.addHeader("Authorization", SPUtil.getString("tokenType") + " " + SPUtil.getString("Tokegn"))
            builder?.addHeader("client-type", "pad")
            builder?.addHeader(
                "uuid",
                DeviceOnlyIdUtil.getOnlyID(MyApplication.context)
            )
            builder?.addHeader("client-source", "7")
            builder?.addHeader("client-version", VersionUtils.getVersionCode(MyApplication.context).toString())
        }else{
            // Config and popup requests go out without the device id
            builder?.addHeader("Authorization", SPUtil.getString("tokenType") + " " + SPUtil.getString("Tokegn"))
            builder?.addHeader("client-type", "pad")
            builder?.addHeader("client-source", "7")
            builder?.addHeader("client-version", VersionUtils.getVersionCode(MyApplication.context).toString())
        }

        return builder?.build()
    }

    override fun onProceedResponse(response: Response?, chain: Interceptor.Chain): Response? {

        return null
    }

}
