/*
 * Searches for 考研 and checks what the view pager shows across three tabs. The all tab must hold
 * the matching courses and article but neither 四级 entry. The courses tab is reached through the
 * courses' more link. Selecting the third tab lists the article, whose tap opens its detail with
 * article_id 801. Opening search again must show the keyword in its history.
 */
package com.dorvoNix.classroom.model.search

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.information.activity.InformationDetailActivity
import com.dorvoNix.classroom.model.search.activity.MainSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search results in tabs: a keyword's all, courses and articles tabs list the stand-in's matches. */
@RunWith(RobolectricTestRunner::class)
class SearchResultsTabsTest {
    @Before
    fun backend() {
        Screens.backend()
    }

    @Test
    fun aKeywordListsItsCoursesAndArticlesInTheTabs() {
        val search = Screens.open(MainSearchActivity::class.java)
        search.findViewById<EditText>(R.id.search_edittext).setText("考研")
        // The search is started by the editor's search action, as the keyboard would send it;
        // setting the text alone does not start it.
        search.findViewById<EditText>(R.id.search_edittext).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Screens.until(3_000) { false }
        val pager = search.findViewById<View>(R.id.view_pager)
        // Texts are collected from the whole pager. Each check below therefore sees whatever pages
        // the pager holds at that moment, which is why the exclusions are asserted alongside the
        // inclusions.
        val all = Screens.texts(pager)
        assertTrue(all.toString(), all.containsAll(listOf("考研政治全程班", "考研英语词汇速记", "考研政治复习时间规划")))
        assertTrue(all.toString(), "四级听力精讲" !in all && "四级听力提分三步法" !in all)

        // "more" under the courses opens the courses tab
        search.findViewById<View>(R.id.tv_course_more).performClick()
        Screens.until(3_000) { false }
        val courses = Screens.texts(pager)
        assertTrue(courses.toString(), courses.containsAll(listOf("考研政治全程班", "考研英语词汇速记")) && "六级阅读技巧" !in courses)

        // Index 2 is the third tab, the articles tab, which is expected to hold only the matching
        // article.
        search.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        Screens.until(3_000) { false }
        val articles = Screens.texts(pager)
        assertTrue(articles.toString(), "考研政治复习时间规划" in articles && "四级听力提分三步法" !in articles)
        Screens.tapRow(pager, "考研政治复习时间规划")
        val detail = Screens.next(search)!!
        assertEquals(InformationDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(801, detail.getIntExtra("article_id", -1))
        // the history holds the keyword the next time search opens
        assertTrue(Screens.texts(Screens.open(MainSearchActivity::class.java).findViewById<View>(R.id.id_flowlayout)).contains("考研"))
    }
}
