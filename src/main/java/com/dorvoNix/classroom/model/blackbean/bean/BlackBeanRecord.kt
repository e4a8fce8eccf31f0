package com.dorvoNix.classroom.model.blackbean.bean

/**
 * A black-bean task reward record. status 2 can be claimed, 3 has been claimed; status changes
 * once a claim succeeds.
 */
data class BlackBeanRecord(
    val bean_task_id: Int = 0,
    val beans: Int = 0,
    val id: Int = 0,
    val remark: String = "",
    var status: Int = 0,
    val record_title: String = "",
    val enter_at: Long = 0L,
)
