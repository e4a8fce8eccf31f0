/*
 * Wraps a total, year, month and record list; only list can be reassigned.
 */
package com.dorvoNix.classroom.ui.blackbean.bean

import com.dorvoNix.classroom.model.blackbean.bean.BlackBeanRecord

data class BlackBeanRecordListBean(
    val `total`: Int,
    val `data`: String,
    val year: Int,
    val month: Int,
    var list: List<BlackBeanRecord>,
)
