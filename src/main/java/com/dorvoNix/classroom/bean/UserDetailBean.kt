package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * The signed-in user, cached by CacheUtil.
 */
data class UserDetailBean(
    val user_id: String? = "",
    val nickname: String? = "",
    val avatar: String? = "",
    val intro: String? = "",
    val phone: String? = "",
    val isset_pwd: String? = "0",
    val invite_code: String? = "",
    val is_system_user: Int = 0,
    val balance_beans: Int = 0,
    val available_bean_times: Int = 0,
    val not_used_coupon_num: Int = 0
) : Serializable
