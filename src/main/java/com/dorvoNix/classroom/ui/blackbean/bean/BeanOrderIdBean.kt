package com.dorvoNix.classroom.ui.blackbean.bean

/**
 * The id of the black-bean order just placed.
 */
data class BeanOrderIdBean(
    val bean_order_id: Int = 0
)
