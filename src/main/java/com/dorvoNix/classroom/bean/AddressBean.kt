package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * A saved delivery address; passed between screens as an Intent extra.
 */
data class AddressBean(
    var user_address_id: String? = "",
    var consignee: String? = "",
    var phone: String? = "",
    var province: String? = "",
    var city: String? = "",
    var area: String? = "",
    var area_name: String? = "",
    var street: String? = "",
    var address: String? = null,
    var is_default: Int = 0,
    var is_current_address: Boolean = false
) : Serializable
