package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * type "1" opens the official-account QR popup, "2" the mini program.
 */
data class Customer(
    val id: String = "",
    val type: String = "",
    val wx_qrcode: String = ""
) : Serializable
