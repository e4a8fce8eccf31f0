/*
 * Turns raw tilt angles into one of four values stored in LiveVideoActivity.currentOrientation.
 * The keyboard is hidden only when entering landscape or reverse portrait. The chat popup is
 * dismissed on every landscape reading.
 */
package com.dorvoNix.classroom.model.live.activity

import android.hardware.SensorManager
import android.view.OrientationEventListener
import com.dorvoNix.classroom.utils.KeyboardUtils

class OrientationListener(private val activity: LiveVideoActivity) :
    OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {

    override fun onOrientationChanged(orientation: Int) {
        if (orientation == ORIENTATION_UNKNOWN) { //手机平放时，检测不到有效的角度
            return
        }
        // Readings above 354 or at most 6, such as 3 or 357, fall to the else branch as portrait.
        if (orientation < 360 - ANGLE && orientation > ANGLE) {
            // Each band includes both ends, e.g. 84 to 96 for 90. dissmissPop runs on every
            // reading in the band, not only on a change.
            if (90 - ANGLE <= orientation && orientation <= 90 + ANGLE) { //右侧横屏
                activity.chatInteractFragment?.dissmissPop()
                if (activity.currentOrientation != 90) {
                    KeyboardUtils.hideKeybord(activity)
                    activity.currentOrientation = 90
                }
            } else if (
                180 - ANGLE <= orientation && orientation <= 180 + ANGLE
                // 反向竖屏
            ) {
                if (activity.currentOrientation != 180) {
                    KeyboardUtils.hideKeybord(activity)
                    activity.currentOrientation = 180
                }
            } else if (
                270 - ANGLE <= orientation && orientation <= 270 + ANGLE
                // 左侧横屏
            ) {
                activity.chatInteractFragment?.dissmissPop()
                if (activity.currentOrientation != 270) {
                    KeyboardUtils.hideKeybord(activity)
                    activity.currentOrientation = 270
                }
            } else {
                // Angles between bands, such as 45, keep the previous orientation.
                return
            }
        } else { //正向竖屏
            // Unlike the other three cases, switching to portrait does not hide the keyboard.
            if (activity.currentOrientation != 0) {
                activity.currentOrientation = 0
            }
        }
    }

    companion object {
        /**
         * Tolerance in degrees on each side of 0, 90, 180 and 270.
         */
        private const val ANGLE = 6
    }
}
