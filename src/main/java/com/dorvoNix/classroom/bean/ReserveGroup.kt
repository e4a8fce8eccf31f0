/*
 * Course reservation group: is_join_group flag plus the nullable group_no and android_key.
 */
package com.dorvoNix.classroom.bean

import java.io.Serializable

data class ReserveGroup(
    val is_join_group: Int = 0,
    val group_no: String? = "",
    val android_key: String? = ""
) : Serializable
