package com.dorvoNix.classroom.model.notice.activity

import com.dorvoNix.classroom.base.BaseActivity

/**
 * The notices of one kind (extra "type": 1, 2 or 3, as the notice center counts them). No request
 * of the app's API lists notices, so the screen shows the kind as its title.
 */
class NoticeListActivitiy : BaseActivity() {

    override fun loadViewLayout() {
        val type = intent.getIntExtra("type", 1)
        setTitle(
            when (type) {
                2 -> "课程通知"
                3 -> "活动通知"
                else -> "系统通知"
            }
        )
    }

    override fun loadData() {
    }
}
