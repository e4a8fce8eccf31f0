/*
 * Holds one user address id as an Int, defaulting to 0.
 */
package com.dorvoNix.classroom.bean

data class AddressIdBean(
    val user_address_id: Int = 0
)
