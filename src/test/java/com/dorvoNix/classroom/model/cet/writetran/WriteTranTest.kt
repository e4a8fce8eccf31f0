/*
 * Opens a writing task from the writing list and follows it through its two steps. It first checks
 * the list row, then rebuilds a second list activity from the same intent to check that it reloads
 * after recreation. It opens the first task, checks the task text, and taps the parse button to
 * reach the analysis with its sample phrases.
 */
package com.dorvoNix.classroom.model.cet.writetran

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A writing task from the list, its task (WriteTranStep1Activity) and its analysis and vocabulary (WriteTranStep2Activity). */
@RunWith(RobolectricTestRunner::class)
class WriteTranTest {

    /**
     * Gathers the shown RecyclerViews in layout order, skipping hidden ones, so index 0 is the
     * list on screen.
     */
    private fun recyclers(v: View): List<RecyclerView> =
        if (v is RecyclerView) listOfNotNull(v.takeIf { it.isShown })
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { recyclers(g.getChildAt(it)) } } ?: emptyList()

    @Test
    fun aWritingTaskShowsItsTaskThenItsAnalysis() {
        Screens.signIn()
        val list = Screens.open(WriteTranListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), WriteTranListActivity::class.java).putExtra("category_id", 1))
        // "共1题" is the row's question count.
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).containsAll(listOf("2023年6月 写作（第一套）", "共1题")))
        // as after a rotation: the system rebuilds the lists with their type and category
        val rebuilt = Robolectric.buildActivity(WriteTranListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), WriteTranListActivity::class.java).putExtra("category_id", 1)).setup().recreate().get()
        assertTrue(Screens.until { Screens.texts(rebuilt).contains("2023年6月 写作（第一套）") })
        // The first row of the visible list is the task checked above.
        recyclers(list.window.decorView)[0].getChildAt(0).performClick()
        val step1 = Screens.open(WriteTranStep1Activity::class.java, Screens.next(list)!!)
        assertTrue(Screens.texts(step1).toString(), Screens.texts(step1).any { it.contains("the importance of reading") })
        // The parse button moves from the task step to its analysis step.
        step1.findViewById<View>(R.id.tv_parse).performClick()
        val step2 = Screens.open(WriteTranStep2Activity::class.java, Screens.next(step1)!!)
        assertTrue(Screens.texts(step2).toString(), Screens.texts(step2).containsAll(listOf("先点题，再举例，最后总结。", "broaden one's horizons 开阔眼界")))
    }
}
