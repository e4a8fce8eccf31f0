/*
 * Measures elapsed milliseconds: logStart stores the current time in the shared startTime, and
 * logEnd logs the difference.
 */
package com.dorvoNix.classroom.utils

import com.orhanobut.logger.Logger

object LauncherTime {

    var startTime : Long = 0L

    fun logStart() {
            startTime = System.currentTimeMillis()
    }

    fun logEnd(tag : String) {
        Logger.e("time  LauncherTime = "+ (System.currentTimeMillis() - startTime))
    }
}
