package com.dorvoNix.classroom.model.classify.activity

import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.model.course.fragment.CourseClassifyFragment

/**
 * 三级分类: the course list of one category, opened with extras name (String, the title) and
 * course_category_id (Int). The list is CourseClassifyFragment (courseSearch by category, paged;
 * a tap opens the course).
 */
class CoursesClassifyLevelThreeActivity : BaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_courses_classify_level_three)
        title = intent.getStringExtra("name") ?: ""
        val courseCategoryId = intent.getIntExtra("course_category_id", -1)
        if (supportFragmentManager.findFragmentById(R.id.fl_container) == null) {
            val fragment = CourseClassifyFragment()
            fragment.setCourseCategoryId(courseCategoryId)
            supportFragmentManager.beginTransaction().add(R.id.fl_container, fragment).commit()
        }
    }

    override fun loadData() {
    }
}
