/*
 * One immutable entry of the log list shown by BlackBeanDetailFragment.
 */
package com.dorvoNix.classroom.ui.blackbean.bean

data class UserBlackBeanLogInfo(
    val balance_beans: Int,
    val beans: String,
    val created_at: String,
    val id: Int,
    val op_type: Int,
    val remark: String
)
