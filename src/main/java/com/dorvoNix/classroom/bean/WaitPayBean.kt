/*
 * Immutable data holder pairing an integer is_wait_pay with an integer order_id.
 */
package com.dorvoNix.classroom.bean

data class WaitPayBean(
    val is_wait_pay: Int,
    val order_id: Int
)
