package com.dorvoNix.classroom.model.search

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.bean.CourseCommonBean
import com.dorvoNix.classroom.model.search.activity.CourseSearchResActivity
import com.dorvoNix.classroom.widget.ClearEditText
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** BaseListActivity's paging (ListPaging) through the search results: pages of four from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ListPagingTest {
    @Before
    fun backend() {
        Screens.backend()
    }

    @Test
    fun searchResultsLoadPageAfterPageUntilAShortOneAndANewKeywordStartsOver() {
        // no keyword: the whole catalogue of five, a full first page of four, then a last page of one
        val results = Screens.open(CourseSearchResActivity::class.java, Intent().putExtra("content", ""), millis = 4_000)
        @Suppress("UNCHECKED_CAST")
        val adapter = results.findViewById<RecyclerView>(R.id.recyclerview).adapter as BaseQuickAdapter<CourseCommonBean, *>
        assertEquals(listOf(102, 101, 201, 202, 301).sorted(), adapter.data.map { it.course_id }.sorted())
        assertEquals(5, adapter.data.map { it.course_id }.distinct().size)

        // a new keyword starts again at page one: one hit, then none
        results.findViewById<ClearEditText>(R.id.tv_content).setText("行测")
        Screens.until(3_000) { false }
        assertEquals(listOf(301), adapter.data.map { it.course_id })
        results.findViewById<ClearEditText>(R.id.tv_content).setText("没有这门课")
        Screens.until(3_000) { false }
        assertEquals(0, adapter.data.size)
    }
}
