/*
 * Builds one PracticeRecordFragment per entry of types, all with the same category. They are
 * paired by index with titles in a ViewPager linked to the tabs.
 */
package com.dorvoNix.classroom.model.question.activity

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.common.base.adapter.BasePagerAdapter
import com.dorvoNix.classroom.ui.question.fragment.PracticeRecordFragment
import com.google.android.material.tabs.TabLayout

/**
 * 练习记录 of a category ("category_id"): one PracticeRecordFragment per practice type (每日一练 1,
 * 专项练习 4, 乱序刷题 7, 模拟考试 3); each record opens its analysis or its report.
 */
class PracticeRecordListActivity : BaseActivity() {

    /**
     * types[i] pairs with titles[i], so the two lists must change together and keep the same
     * length.
     */
    private val types = listOf(1, 4, 7, 3)
    private val titles = mutableListOf("每日一练", "专项练习", "乱序刷题", "模拟考试")

    override fun loadViewLayout() {
        setContentView(R.layout.activity_question_tabs)
        setTitle("练习记录")
        val categoryId = intent.getIntExtra("category_id", 0)
        val fragments: MutableList<Fragment> = types.map { PracticeRecordFragment(it, categoryId) }.toMutableList()
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        viewPager.adapter = BasePagerAdapter(supportFragmentManager, fragments, titles)
        // Keeps every page alive, so switching tabs does not rebuild a fragment.
        viewPager.offscreenPageLimit = types.size
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(viewPager)
    }

    override fun loadData() {}
}
