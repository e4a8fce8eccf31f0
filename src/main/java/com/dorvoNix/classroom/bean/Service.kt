package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * Course or live-room customer service; ChatInteractFragment fills avatar with the course cover.
 */
data class Service(
    val id: String = "0",
    val title: String = "",
    var avatar: String = "",
    val wx_qrcode: String = ""
) : Serializable
