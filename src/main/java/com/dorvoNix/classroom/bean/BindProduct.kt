package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * Prices and sale count are strings; only cover can be reassigned after construction.
 */
data class BindProduct(
    val type: String,
    val id: String,
    val name: String,
    var cover: String,
    val price: String,
    val original_price: String,
    val sale_number: String,
    val progress: Long,
    // the shop's own id of the product (Tmall/Taobao), read by the live room
    val product_id: String = "",
) : Serializable
