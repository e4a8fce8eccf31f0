package com.dorvoNix.classroom.ui.blackbean.bean

/**
 * One black-bean order in the order records; id is the bean_order_id of its detail.
 */
data class BeanOrderBean(
    val id: Int = 0,
    val goods_title: String = "",
    val number: String = "",
    val order_beans: String = "",
    val created_at: String = ""
)
