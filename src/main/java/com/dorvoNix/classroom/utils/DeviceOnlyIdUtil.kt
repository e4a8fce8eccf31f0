package com.dorvoNix.classroom.utils

import android.content.Context
import android.os.Build
import java.util.UUID

/**
 * Device facts sent with requests. The device id is made once and kept in the settings.
 */
object DeviceOnlyIdUtil {
    @JvmStatic
    fun getOnlyID(context: Context): String {
        var id = SPUtil.getString("device_only_id")
        if (id.isNullOrEmpty()) {
            id = UUID.randomUUID().toString()
            SPUtil.put("device_only_id", id)
        }
        return id
    }

    @JvmStatic
    fun getAppVersion(context: Context): String = VersionUtils.getVersionName(context)

    @JvmStatic
    fun getSystemModel(): String = Build.MODEL

    @JvmStatic
    fun getSystemVersion(): String = Build.VERSION.RELEASE
}
