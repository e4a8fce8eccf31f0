package com.dorvoNix.classroom.model.cet.word.activity

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.common.base.adapter.BasePagerAdapter
import com.dorvoNix.classroom.model.cet.word.fragment.WordListFragment

/**
 * The words of one word book (extras section_id, subject_id, title) in two tabs, learned (status
 * 1) and not yet learned (status 2); each tab's title carries its count once loaded.
 */
class WordListActivity : BaseActivity() {

    private val statuses = intArrayOf(1, 2)
    private val names = arrayOf("已学", "未学")
    private val titles = mutableListOf("已学", "未学")
    private val fragments: MutableList<Fragment> = ArrayList()

    override fun loadViewLayout() {
        setContentView(R.layout.activity_cet_tab_list)
        title = intent.getStringExtra("title") ?: "单词列表"
        val sectionId = intent.getIntExtra("section_id", 0)
        val subjectId = intent.getIntExtra("subject_id", 0)
        statuses.forEach { fragments.add(WordListFragment(it, sectionId, subjectId)) }
        val pager = findViewById<ViewPager>(R.id.view_pager)
        pager.adapter = BasePagerAdapter(supportFragmentManager, fragments, titles)
        pager.offscreenPageLimit = fragments.size
        findViewById<SlidingTabLayout>(R.id.tab_layout).setViewPager(pager)
        findViewById<View>(R.id.tv_sort).visibility = View.GONE
    }

    override fun loadData() {
    }

    /** Puts the count of the list with this status into its tab's title. */
    fun refreshCount(status: Int, total: Int) {
        val index = statuses.indexOf(status)
        if (index < 0) return
        titles[index] = "${names[index]}($total)"
        findViewById<SlidingTabLayout>(R.id.tab_layout).notifyDataSetChanged()
    }
}
