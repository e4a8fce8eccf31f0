/*
 * Builds a four-tab pager of CetErrorListFragment, one tab per question part, all for the
 * category_id from the intent. A sort toggle flips one shared sort value and hands it to each tab
 * that has a view.
 */
package com.dorvoNix.classroom.model.cet.common.activity

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.common.base.adapter.BasePagerAdapter
import com.dorvoNix.classroom.model.cet.common.fragment.CetErrorListFragment

/**
 * The CET error book of a category (extra category_id): one tab per part (listening, word meaning,
 * careful reading, long reading), newest first; the sort switch turns the order of the loaded tabs.
 */
class CetErrorListActivity : BaseActivity() {

    /**
     * Parallel to titles: the tab at index i shows part types[i], so 1 is listening and 4 is long
     * reading.
     */
    private val types = intArrayOf(1, 2, 3, 4)
    private val titles = mutableListOf("听力", "选词填空", "仔细阅读", "长篇阅读")
    private val fragments: MutableList<Fragment> = ArrayList()
    /**
     * "desc" is labelled 最新 and "asc" 最早; the screen starts at desc.
     */
    private var sort = "desc"

    override fun loadViewLayout() {
        setContentView(R.layout.activity_cet_tab_list)
        title = "错题本"
        val categoryId = intent.getIntExtra("category_id", 0)
        types.forEach { fragments.add(CetErrorListFragment(it, categoryId)) }
        val pager = findViewById<ViewPager>(R.id.view_pager)
        pager.adapter = BasePagerAdapter(supportFragmentManager, fragments, titles)
        // Setting the limit to the fragment count keeps all four tabs alive once they are built,
        // so a sort change can reach each of them.
        pager.offscreenPageLimit = fragments.size
        findViewById<SlidingTabLayout>(R.id.tab_layout).setViewPager(pager)
        val tvSort = findViewById<TextView>(R.id.tv_sort)
        tvSort.setOnClickListener {
            sort = if (sort == "desc") "asc" else "desc"
            tvSort.text = if (sort == "desc") "最新" else "最早"
            // Only fragments whose view exists get the new sort. The cast holds because every
            // entry was added as a CetErrorListFragment.
            fragments.forEach { f ->
                if (f.view != null) (f as CetErrorListFragment).setSort(sort)
            }
        }
    }

    override fun loadData() {
    }
}
