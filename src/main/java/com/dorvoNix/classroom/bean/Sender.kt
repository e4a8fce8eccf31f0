package com.dorvoNix.classroom.bean

/**
 * Who sent an @ message; type is "user" for messages sent from the app.
 */
data class Sender(
    var id: String = "",
    var nickName: String = "",
    var type: String = ""
)
