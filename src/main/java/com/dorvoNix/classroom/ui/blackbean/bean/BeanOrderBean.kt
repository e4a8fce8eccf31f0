package com.dorvoNix.classroom.ui.blackbean.bean

/**
 * One black-bean order in the order records; id is the bean_order_id of its detail.
 */
data class BeanOrderBean(
    val id: Int = 0
)
