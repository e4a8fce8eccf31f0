/*
 * Mutable record whose id defaults to the string "0", not a number.
 */
package com.dorvoNix.classroom.bean

data class BindOfficialAccount(
    var account_qrcode: String = "",
    var id: String = "0",
    var name: String = "",
    var position: Int = 0,
    var progress: Long = 0
)
