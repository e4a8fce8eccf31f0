package com.dorvoNix.classroom.model.luckbag.bean

import java.io.Serializable

/**
 * The shipment of a prize or an order, as the express popup shows it: the carrier, its icon and
 * the tracking number; type and status are flags held as strings.
 */
data class Order(
    val id: Int = 0,
    val goods_id: Int = 0,
    val number: Int = 0,
    val goods_title: String? = "",
    val goods_cover: String? = "",
    val type: String? = "",
    val status: String? = "",
    val express_number: String? = "",
    val express_company: String? = "",
    val express_company_icon: String? = "",
    val created_at: String? = ""
) : Serializable
