/*
 * Official-account name and QR images, held by Course and Params; id defaults to "0".
 */
package com.dorvoNix.classroom.bean

import java.io.Serializable

data class OfficialAccount(
    val id: String = "0",
    val name: String = "",
    val account_qrcode: String = "",
    val wx_qrcode: String = ""
) : Serializable
