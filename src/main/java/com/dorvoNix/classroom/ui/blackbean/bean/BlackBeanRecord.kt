/*
 * Holds one bean record; only status can be reassigned after construction.
 */
package com.dorvoNix.classroom.ui.blackbean.bean

data class BlackBeanRecord(
    val bean_task_id: Int,
    val beans: Int,
    val id: Int,
    val remark: String,
    var status: Int,
    val record_title: String,
    val enter_at: Long,
)
