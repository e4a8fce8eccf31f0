package com.dorvoNix.classroom.model.combinecourse.bean

import com.dorvoNix.classroom.bean.Customer
import java.io.Serializable

/**
 * One course of a combined purchase with its own order: order_no, and how its class is joined
 * (source "1" QQ group android_key/group_no, "2" the customer's QR code, "0" nothing to join);
 * status as orderPaymentStatus answers it: 0 unpaid, 2 closed, 3 paid.
 */
data class CombineCourseBean(
    val course_id: Int = 0,
    val name: String? = "",
    val cover: String? = "",
    val order_no: String = "",
    val source: String? = "",
    val group_no: String = "",
    val android_key: String = "",
    val customer: Customer? = null,
    val status: Int = 0
) : Serializable
