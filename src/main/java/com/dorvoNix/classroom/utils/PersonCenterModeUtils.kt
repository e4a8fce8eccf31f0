/*
 * Declares an empty jump function; calling it has no effect.
 */
package com.dorvoNix.classroom.utils

object PersonCenterModeUtils {
    fun jump(){
    }
}
