/*
 * Holds avatar, id and is_host; all three are non-null and must be passed in.
 */
package com.dorvoNix.classroom.bean

data class Record(
    val avatar: String,
    val id: Int,
    val is_host: Int
)
