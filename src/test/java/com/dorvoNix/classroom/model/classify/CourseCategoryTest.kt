/*
 * Covers the course category screens against the test backend. The first test opens level two,
 * scrolls to the 英语 section and follows its "更多" link to level three. From there it opens a course
 * row. The second test switches the paid/free filter on the category screen and opens the detail
 * of a paid course. Each test starts from a backend set up in `backend`.
 */
package com.dorvoNix.classroom.model.classify

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.classify.activity.CoursesClassifyLevelThreeActivity
import com.dorvoNix.classroom.model.course.activity.CoursesClassifyActivity
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.ui.classify.activity.CoursesClassifyLevelTwoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Course categories: level two with its sub-categories, level three, and the paid/free/all filter. */
@RunWith(RobolectricTestRunner::class)
class CourseCategoryTest {
    /**
     * Runs before each test, so every test starts against the same backend.
     */
    @Before
    fun backend() {
        Screens.backend()
    }

    @Test
    fun levelTwoListsEachSubCategoryAndItsMoreOpensLevelThree() {
        // Allows up to three seconds for the category data to load.
        val level2 = Screens.open(CoursesClassifyLevelTwoActivity::class.java, Intent().putExtra("catalog_id", 1), millis = 3_000)
        val onScreen = Screens.texts(level2)
        assertTrue(onScreen.toString(), onScreen.containsAll(listOf("政治", "英语", "考研政治全程班", "考研英语词汇速记")))

        // "更多" of the 英语 section opens level three for it
        val list = level2.findViewById<RecyclerView>(R.id.recyclerView)
        // Scrolls so the 英语 section is laid out, because a RecyclerView has child views only for
        // rows near the screen.
        list.scrollToPosition(2)
        Screens.until(500) { false }
        // Searches the laid-out children for the section titled "英语"; children without a
        // `tv_title` are skipped through the null checks.
        val section = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_title)?.text?.toString() == "英语" }
        section.findViewById<View>(R.id.tv_more).performClick()
        val toLevel3 = Screens.next(level2)!!
        assertEquals(CoursesClassifyLevelThreeActivity::class.java.name, toLevel3.component!!.className)
        // 12 is the id of the 英语 category that level three receives.
        assertEquals(12, toLevel3.getIntExtra("course_category_id", -1))

        val level3 = Screens.open(CoursesClassifyLevelThreeActivity::class.java, toLevel3)
        assertEquals("英语", level3.title.toString())
        // Level three lists only the courses of its own category, so exactly one title starting
        // with "考研" is left.
        assertEquals(listOf("考研英语词汇速记"), Screens.texts(level3).filter { it.startsWith("考研") })
        Screens.tapRow(level3.window.decorView, "考研英语词汇速记")
        assertEquals(102, Screens.next(level3)!!.getIntExtra("course_id", -1))
    }

    @Test
    fun theFilterShowsFreeOrPaidCoursesOnly() {
        val classify = Screens.open(CoursesClassifyActivity::class.java, Intent().putExtra("catalog_id", 2), millis = 3_000)
        assertTrue(Screens.texts(classify).containsAll(listOf("四级听力精讲", "六级阅读技巧")))
        // After each filter tap, the list is given up to three seconds to reload before it is
        // checked.
        classify.findViewById<View>(R.id.tv_type_free).performClick()
        Screens.until(3_000) { false }
        // The free filter keeps 六级阅读技巧 and drops 四级听力精讲; the paid filter below does the opposite.
        assertTrue(Screens.texts(classify).let { "六级阅读技巧" in it && "四级听力精讲" !in it })
        classify.findViewById<View>(R.id.tv_type_pay).performClick()
        Screens.until(3_000) { false }
        assertTrue(Screens.texts(classify).let { "四级听力精讲" in it && "六级阅读技巧" !in it })
        Screens.tapRow(classify.window.decorView, "四级听力精讲")
        val detail = Screens.next(classify)!!
        assertEquals(CoursesDetailActivity::class.java.name, detail.component!!.className)
        // 201 is the id of the paid course that was tapped.
        assertEquals(201, detail.getIntExtra("course_id", -1))
    }
}
