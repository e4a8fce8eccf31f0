/*
 * Login fields, each defaulted so an instance can be built with no arguments.
 */
package com.dorvoNix.classroom.bean

data class LoginInfo(
    var access_token: String = "",
    val expires_in: Int = 0,
    var token_type: String = "",
    val userSig: String = "",
    val openid: String = "",
    val userId: String = "",
    val is_bind: String = "0"
)
