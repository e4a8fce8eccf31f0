package com.dorvoNix.classroom.model.cet.listenread.activity

import android.app.Activity
import android.view.WindowManager

/**
 * Window helpers of the practice screen.
 */
object UiUtils {

    /** Leaves full screen: the status bar shows again. */
    fun quitFullScreen(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}
