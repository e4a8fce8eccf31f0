/*
 * Nullable group_no and android_key that Course holds as consult_group, Serializable like its
 * parent.
 */
package com.dorvoNix.classroom.bean

import java.io.Serializable

data class ConsultGroup(
    val group_no: String? = "",
    val android_key: String? = ""
) : Serializable
