/*
 * Holds QQ group details; ios_key and qq_link may be null, and every field defaults to empty or
 * zero.
 */
package com.dorvoNix.classroom.bean

data class QqGroup(
    var android_key: String = "",
    var group_no: String = "",
    var ios_key: String? = "",
    var is_join_group: Int = 0,
    var qq_link: String? = ""
)
