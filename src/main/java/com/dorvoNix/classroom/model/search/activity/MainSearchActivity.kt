package com.dorvoNix.classroom.model.search.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.model.search.fragment.CourseListFragment
import com.dorvoNix.classroom.model.search.fragment.InformationSearchListFragment
import com.dorvoNix.classroom.model.search.fragment.SearchAllFragment
import com.dorvoNix.classroom.utils.SPUtil

/**
 * The search page the app opens (home search bar, "search" links and pushes without a keyword): the
 * history, hot courses and suggestions of the ui page, but the search key shows the keyword's results
 * here in three tabs (all, courses, articles) instead of opening CourseSearchResActivity. The keyword
 * goes into the history on the search key and again when a result is tapped; typing again hides the tabs.
 */
class MainSearchActivity : com.dorvoNix.classroom.ui.search.activity.MainSearchActivity() {
    // after a recreation the pager keeps the fragments the fragment manager restored (tag "f" + position)
    private val allFragment by lazy { supportFragmentManager.findFragmentByTag("f0") as? SearchAllFragment ?: SearchAllFragment() }
    private val courseFragment by lazy { supportFragmentManager.findFragmentByTag("f1") as? CourseListFragment ?: CourseListFragment() }
    private val infoFragment by lazy { supportFragmentManager.findFragmentByTag("f2") as? InformationSearchListFragment ?: InformationSearchListFragment() }
    private var keyword: String? = null

    override fun loadViewLayout() {
        super.loadViewLayout()
        val pager = findViewById<ViewPager2>(R.id.view_pager)
        val fragments = listOf<Fragment>(allFragment, courseFragment, infoFragment)
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size
            override fun createFragment(position: Int): Fragment = fragments[position]
        }
        val titles = listOf("全部", "课程", "资讯")
        TabLayoutMediator(findViewById(R.id.tab_layout), pager) { tab, position -> tab.text = titles[position] }.attach()
        // "more" under the courses (1) or articles (2) of the all tab opens that tab
        allFragment.setOnMoreClickListener { pager.currentItem = it }
        allFragment.setOnSearchListener { saveSearch() }
        courseFragment.setOnSearchListener { saveSearch() }
        infoFragment.setOnSearchListener { saveSearch() }
        findViewById<EditText>(R.id.search_edittext).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                findViewById<View>(R.id.ll_search_result).visibility = View.GONE
            }
        })
    }

    override fun SearchAciton(content: String?) {
        keyword = content
        saveSearch()
        findViewById<View>(R.id.ll_search_result).visibility = View.VISIBLE
        allFragment.setContent(content)
        courseFragment.setContent(content)
        infoFragment.setContent(content)
    }

    /** Moves the keyword to the front of the saved history (at most 10 terms) and shows the new history. */
    private fun saveSearch() {
        val word = keyword ?: return
        val history = ArrayList(SPUtil.getList(this, "main_search_history", null) ?: emptyList())
        history.remove(word)
        history.add(0, word)
        SPUtil.putList(this, "main_search_history", history.take(10))
        searchHistory()
    }
}
