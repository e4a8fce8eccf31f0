/*
 * Holds two popup settings, stay_time as a Long and is_exit_popup as an Int, both defaulting to
 * zero.
 */
package com.dorvoNix.classroom.bean

data class PopupParams(
    val stay_time: Long = 0L,
    val is_exit_popup: Int = 0
)
