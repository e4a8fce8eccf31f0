package com.dorvoNix.classroom.model.question.activity

import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.model.question.fragment.SpecialPracticeListFragment

/**
 * 专项练习: the chapters of the category ("category_id") with their progress, in
 * SpecialPracticeListFragment; a chapter opens its practice (question_type 4).
 */
class SpecialPracticeMainListActivity : BaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_question_container)
        setTitle("专项练习")
        val categoryId = intent.getIntExtra("category_id", 0)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, SpecialPracticeListFragment(categoryId))
            .commitAllowingStateLoss()
    }

    override fun loadData() {}
}
