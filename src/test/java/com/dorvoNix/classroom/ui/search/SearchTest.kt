/*
 * Walks MainSearchActivity from its hot list through typed suggestions, the IME search action and
 * the saved history to CourseSearchResActivity and a course's detail page. Each step asserts on
 * the texts that Screens.texts gathers from a view, so every list is checked by what it shows.
 * Screens.backend runs before each test.
 */
package com.dorvoNix.classroom.ui.search

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.search.activity.CourseSearchResActivity
import com.dorvoNix.classroom.ui.search.activity.MainSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search: hot courses, suggestions while typing, the history, and the results of a keyword. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @Before
    fun backend() {
        Screens.backend()
    }

    @Test
    fun aKeywordSuggestsCoursesIsKeptInTheHistoryAndListsItsResults() {
        val search = Screens.open(MainSearchActivity::class.java)
        // hot courses, best sellers first
        assertTrue(Screens.texts(search).containsAll(listOf("考研英语词汇速记", "考研政治全程班")))

        val box = search.findViewById<EditText>(R.id.search_edittext)
        box.setText("考研")
        // Lets 3 s pass for the suggestions that follow the text change.
        Screens.until(3_000) { false }
        val suggestions = Screens.texts(search.findViewById<android.view.View>(R.id.recycler_view))
        // Only the entries starting with the keyword are kept and sorted, so other texts in the
        // list and the server's order do not affect the check.
        assertEquals(listOf("考研政治全程班", "考研英语词汇速记"), suggestions.filter { it.startsWith("考研") }.sorted())
        assertTrue(suggestions.toString(), "四级听力精讲" !in suggestions)

        // The keyboard's search action submits the keyword and starts the results screen.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val toResults = Screens.next(search)!!
        assertEquals(CourseSearchResActivity::class.java.name, toResults.component!!.className)
        assertEquals("考研", toResults.getStringExtra("content"))
        // the history holds the keyword the next time search opens
        assertTrue(Screens.texts(Screens.open(MainSearchActivity::class.java).findViewById<android.view.View>(R.id.id_flowlayout)).contains("考研"))

        val results = Screens.open(CourseSearchResActivity::class.java, toResults)
        val found = Screens.texts(results.findViewById<android.view.View>(R.id.recyclerview))
        assertTrue(found.toString(), found.containsAll(listOf("考研政治全程班", "考研英语词汇速记")) && "四级听力精讲" !in found)
        // The tapped row's course must open with course_id 102.
        Screens.tapRow(results.findViewById(R.id.recyclerview), "考研英语词汇速记")
        val detail = Screens.next(results)!!
        assertEquals(CoursesDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(102, detail.getIntExtra("course_id", -1))
    }
}
