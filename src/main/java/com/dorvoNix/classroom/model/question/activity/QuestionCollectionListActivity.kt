/*
 * Creates the two collection fragments for the category and shows them in a ViewPager tied to the
 * tab layout. The order of the title list must match the order of the fragments.
 */
package com.dorvoNix.classroom.model.question.activity

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.common.base.adapter.BasePagerAdapter
import com.dorvoNix.classroom.model.question.fragment.CollectionRealExamListFragment
import com.dorvoNix.classroom.model.question.fragment.CollectionSingleChoiceListFragment
import com.google.android.material.tabs.TabLayout

/**
 * 我的收藏 of a category that also has real exams ("category_id"): collected questions by chapter
 * (CollectionSingleChoiceListFragment) and collected real-exam papers
 * (CollectionRealExamListFragment), one tab each.
 */
class QuestionCollectionListActivity : BaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_question_tabs)
        setTitle("我的收藏")
        val categoryId = intent.getIntExtra("category_id", 0)
        val fragments: MutableList<Fragment> = mutableListOf(
            CollectionSingleChoiceListFragment(categoryId),
            CollectionRealExamListFragment(categoryId)
        )
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        // By position, 题目 labels the chapter fragment and 真题 labels the real-exam fragment.
        viewPager.adapter = BasePagerAdapter(supportFragmentManager, fragments, mutableListOf("题目", "真题"))
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(viewPager)
    }

    /**
     * Nothing is fetched here; the screen only hosts the fragments.
     */
    override fun loadData() {}
}
