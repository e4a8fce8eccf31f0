package com.dorvoNix.classroom.model.course.activity

import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity

/**
 * 我的预约: opened from the personal center and the "reserve" jump page, with no extras. The app's
 * API has no list of reserved courses (a course is reserved from its detail page through
 * courseReserve), so the screen shows its title and the empty hint.
 */
class ReserveActivity : BaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_reserve)
        title = "我的预约"
    }

    override fun loadData() {
    }
}
