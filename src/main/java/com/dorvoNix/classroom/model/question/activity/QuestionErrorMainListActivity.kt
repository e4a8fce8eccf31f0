package com.dorvoNix.classroom.model.question.activity

import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.model.question.fragment.QuestionErrorListFragment

/**
 * 我的错题: the chapters of the category ("category_id") holding wrong answers, in
 * QuestionErrorListFragment; a chapter opens its wrong questions (question_type 5).
 */
class QuestionErrorMainListActivity : BaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_question_container)
        setTitle("我的错题")
        val categoryId = intent.getIntExtra("category_id", 0)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, QuestionErrorListFragment(categoryId))
            .commitAllowingStateLoss()
    }

    override fun loadData() {}
}
