package com.dorvoNix.classroom.ui.mystudy.activity

import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.ui.mystudy.fragment.MyCourseFragment

/**
 * A list of the user's courses in one state; type 1 (from my study's "more" menu) is the hidden courses.
 */
class MyCourseListActivitiy : BaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_my_course_list)
        val type = intent.getIntExtra("type", 1)
        title = if (type == 1) getString(R.string.my_course_hidden) else getString(R.string.my_course_title)
        val fragment = MyCourseFragment()
        fragment.setIsHide(if (type == 1) 1 else 0)
        supportFragmentManager.beginTransaction().replace(R.id.fl_course_list, fragment).commit()
    }

    override fun loadData() {
    }
}
