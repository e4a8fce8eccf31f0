/*
 * Pairs a task id, title and remark with its Params value.
 */
package com.dorvoNix.classroom.ui.blackbean.bean

import com.dorvoNix.classroom.bean.Params

data class BlackBeanTask(
    val id: Int, val params: Params, val remark: String,
    val title: String,
)
