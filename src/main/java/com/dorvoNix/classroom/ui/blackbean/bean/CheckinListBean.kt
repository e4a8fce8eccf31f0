/*
 * Carries two nullable day strings and a nullable list of CheckinBean.
 */
package com.dorvoNix.classroom.ui.blackbean.bean

data class CheckinListBean(
    var continue_checkin_day: String?,
    var is_checkin_day: String?,
    var list: List<CheckinBean>?
)
