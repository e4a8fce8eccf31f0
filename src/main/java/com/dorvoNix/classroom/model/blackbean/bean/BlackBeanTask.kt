package com.dorvoNix.classroom.model.blackbean.bean

import com.dorvoNix.classroom.bean.Params

/**
 * A black-bean task; tapping it jumps where params says.
 */
data class BlackBeanTask(
    val id: Int = 0,
    val params: Params? = null,
    val remark: String = "",
    val title: String = "",
)
