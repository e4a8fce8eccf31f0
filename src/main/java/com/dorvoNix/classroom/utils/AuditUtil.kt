/*
 * Checks the device and build: whether the installed version code equals an audit version held in
 * the cached config, and whether Build.MANUFACTURER matches given brand names, ignoring case.
 */
package com.dorvoNix.classroom.utils

import android.os.Build
import com.dorvoNix.classroom.MyApplication

object AuditUtil {
    /**
     * Reads and parses the cached config on every call; a missing config or an unset audit version
     * gives false, so only an exact match returns true.
     */
    fun isHuaweiAudit(): Boolean {
        val versionCode = DeviceUtil.getVersionCode(MyApplication.context)
        val configBean = CacheUtil.getConfigBean()
        return if (configBean == null) {
            false
        } else {
            configBean.pad_huawei_audit_version != null && versionCode == configBean.pad_huawei_audit_version
        }
    }

    fun isHuaweiDevices(): Boolean {
        return Build.MANUFACTURER.equals("huawei", ignoreCase = true)
    }

    fun isHonorDevices(): Boolean {
        return Build.MANUFACTURER.equals("honor", ignoreCase = true)
    }

    fun isHuaweiOrHonorDevices(): Boolean {
        return Build.MANUFACTURER.equals("huawei", ignoreCase = true) || Build.MANUFACTURER.equals("honor", ignoreCase = true)
    }

    fun isOppoAudit(): Boolean {
        val versionCode = DeviceUtil.getVersionCode(MyApplication.context)
        val configBean = CacheUtil.getConfigBean()
        return if (configBean == null) {
            false
        } else {
            configBean.pad_oppo_audit_version != null && versionCode == configBean.pad_oppo_audit_version

        }
    }

    fun isOppoDevices(): Boolean {
        return Build.MANUFACTURER.equals("oppo", ignoreCase = true)
    }
}
