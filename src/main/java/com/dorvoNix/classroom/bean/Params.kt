package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * Where a banner, popup or task leads: type is "app", "h5", "mini", "qq_group" or
 * "official_account", and page, value and extend_val are read according to it. Travels as the
 * "param" extra together with qq_group and official_account.
 */
data class Params(
    val page: String? = "",
    val type: String? = "",
    val value: String? = "",
    val is_login: String? = "0",
    val extend_val: String? = "",
    val title: String? = "",
    val qq_group: QqGroup? = null,
    val official_account: OfficialAccount? = null
) : Serializable
