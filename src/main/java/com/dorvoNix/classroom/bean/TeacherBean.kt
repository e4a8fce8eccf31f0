/*
 * Teacher data, Serializable; the teacher adapters bind its avatar and nickname.
 */
package com.dorvoNix.classroom.bean

import java.io.Serializable

data class TeacherBean(
    val id: Int = 0,
    val nickname: String = "",
    val avatar: String = "",
    val good_at: String = "",
    val intro: String = ""
) : Serializable
