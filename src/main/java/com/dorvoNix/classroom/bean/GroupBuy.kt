/*
 * Group-buy terms of a course: amount, member limit, validity and end_at, which is text defaulting
 * to "0".
 */
package com.dorvoNix.classroom.bean

import java.io.Serializable

data class GroupBuy(
    val id: Int = 0,
    val group_amount: Double = 0.0,
    val limit_count: Int = 0,
    val validity: Int = 0,
    val end_at: String = "0"
) : Serializable
