package com.dorvoNix.classroom.utils

import android.app.Application
import android.os.Build
import android.util.Log

/**
 * Logs an uncaught exception with the app and device versions, then hands it on to the handler
 * that was installed before (which ends the process as usual).
 */
object CrashHandler : Thread.UncaughtExceptionHandler {
    private const val TAG = "CrashHandler"
    private var previous: Thread.UncaughtExceptionHandler? = null
    private var appVersion = ""

    @JvmStatic
    fun init(application: Application) {
        if (Thread.getDefaultUncaughtExceptionHandler() === this) return
        appVersion = "${VersionUtils.getVersionName(application)} (${VersionUtils.getVersionCode(application)})"
        previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            Log.e(
                TAG,
                "crash in thread ${thread.name}; app $appVersion; Android ${Build.VERSION.RELEASE} " +
                        "(API ${Build.VERSION.SDK_INT}); ${Build.MANUFACTURER} ${Build.MODEL}",
                throwable
            )
        } finally {
            previous?.uncaughtException(thread, throwable)
        }
    }
}
