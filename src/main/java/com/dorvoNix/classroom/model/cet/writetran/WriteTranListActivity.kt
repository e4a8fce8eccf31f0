/*
 * Builds a two-tab pager of WriteTranListFragment pages for one category. The first page gets type
 * 5 and the second type 6, and the sliding tab strip is bound to the same pager. All the work
 * happens while the layout is set, so loadData has nothing to do.
 */
package com.dorvoNix.classroom.model.cet.writetran

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.common.base.adapter.BasePagerAdapter

/**
 * CET writing and translation papers of a category (extra category_id), one tab each (types 5 and
 * 6, as the question pages number them).
 */
class WriteTranListActivity : BaseActivity() {

    private val fragments: MutableList<Fragment> = ArrayList()

    override fun loadViewLayout() {
        setContentView(R.layout.activity_cet_tab_list)
        title = "写译练习"
        // A missing category_id extra gives 0, and both fragments receive that value.
        val categoryId = intent.getIntExtra("category_id", 0)
        fragments.add(WriteTranListFragment(5, categoryId))
        fragments.add(WriteTranListFragment(6, categoryId))
        val pager = findViewById<ViewPager>(R.id.view_pager)
        pager.adapter = BasePagerAdapter(supportFragmentManager, fragments, mutableListOf("写作", "翻译"))
        findViewById<SlidingTabLayout>(R.id.tab_layout).setViewPager(pager)
        // The shared tab-list layout has a sort control, which this screen hides.
        findViewById<View>(R.id.tv_sort).visibility = View.GONE
    }

    override fun loadData() {
    }
}
