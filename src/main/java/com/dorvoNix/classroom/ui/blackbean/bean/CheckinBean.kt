/*
 * Holds three nullable, mutable strings, so any may be null.
 */
package com.dorvoNix.classroom.ui.blackbean.bean

data class CheckinBean(
    var day: String?,
    var beans: String?,
    var is_checkin: String?,
)
