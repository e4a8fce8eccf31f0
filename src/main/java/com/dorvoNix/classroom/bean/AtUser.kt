package com.dorvoNix.classroom.bean

/**
 * The user an @ message addresses.
 */
data class AtUser(
    var userID: String = "",
    var nick: String = ""
)
