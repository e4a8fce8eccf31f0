package com.dorvoNix.classroom.model.blackbean.bean

import java.io.Serializable

/**
 * A goods item of the black-bean shop. beans is the price in beans as text; type "1" and
 * is_delivery "1" are flags held as strings. Serializable, so it can be passed to the order screen
 * as the "bean" extra.
 */
data class BeanGoods(
    val id: Int = 0,
    val title: String = "",
    val beans: String = "0",
    val stocks: Int = 0,
    val sales: Int = 0,
    val images: List<String> = emptyList(),
    val content: List<String> = emptyList(),
    val type: String = "",
    val is_delivery: String = ""
) : Serializable
