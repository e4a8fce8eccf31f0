package com.dorvoNix.classroom.bean

/**
 * One tracking entry of a shipment: status_detail the state, date when, context where and what.
 */
data class ExpressBean(
    val status_detail: String = "",
    val date: String = "",
    val context: String = ""
)
