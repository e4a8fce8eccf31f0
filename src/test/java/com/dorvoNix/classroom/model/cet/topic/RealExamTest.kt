/*
 * Sits a real exam paper: it opens the paper from the exam list and answers two listening
 * questions and one reading question. It hands the paper in through the confirmation dialog and
 * checks the score the list then shows. The test finds options by their visible text rather than
 * by position, because the paper's pages hold different numbers of questions. The list activity
 * stays open, so its score label can be watched after the hand-in.
 */
package com.dorvoNix.classroom.model.cet.topic

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.cet.PlayerWithSpeed
import com.dorvoNix.classroom.model.cet.listenread.activity.ListenReadPricticeDetailActivity
import com.dorvoNix.classroom.model.cet.topic.activity.RealExamListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/** A real exam paper is sat, handed in with its score computed on the device, and explained. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayerWithSpeed::class])
class RealExamTest {

    /**
     * Searches every `ll_child_options` row on the screen for the text view with exactly this
     * label, and fails if none matches.
     */
    private fun option(activity: android.app.Activity, text: String): View =
        Screens.all<LinearLayout>(activity.window.decorView, R.id.ll_child_options).flatMap { Screens.textViews(it) }.first { it.text.toString() == text }

    @Test
    fun thePaperIsHandedInWithTheListeningAndReadingScore() {
        Screens.signIn()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val list = Screens.open(RealExamListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), RealExamListActivity::class.java).putExtra("category_id", 1))
        val rv = list.findViewById<RecyclerView>(R.id.recycler_view)
        // The list row shows the paper's title, its question count of 3 and its length of 125
        // minutes.
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).containsAll(listOf("2023年6月四级真题（第一套）", "总题数：3", "时长：125分钟")))
        // Child 0 is the first row on screen, which is the paper checked above.
        rv.getChildAt(0).performClick()
        val exam = Screens.open(ListenReadPricticeDetailActivity::class.java, Screens.next(list)!!)

        // both listening questions right, the reading one wrong
        option(exam, "B. A storm").performClick()
        option(exam, "C. Stay at home").performClick()
        // Used only as a pause, so the second option tap and the page turn are not merged into one
        // tap.
        Screens.until(600) { false } // taps closer than 500 ms count as one
        exam.findViewById<View>(R.id.tv_next).performClick()
        // The same pause lets the next page settle before its option is tapped.
        Screens.until(600) { false }
        option(exam, "A. Speed").performClick()
        Screens.until(600) { false }
        exam.findViewById<View>(R.id.tv_next).performClick()
        // Tapping "提交" in the confirmation dialog submits the paper.
        Screens.textViews(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text.toString() == "提交" }.performClick()
        val explain = Screens.next(exam)!!
        // `cet_type` 4 is the value this flow sends to the explanation screen.
        assertEquals(4, explain.getIntExtra("cet_type", 0))
        // listening full marks (248.5), reading none
        Screens.until { Screens.texts(list).contains("得分：248.5") }
        // 248.5 is the full listening mark; the wrong reading answer adds nothing.
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains("得分：248.5"))
        // The explanation opens at the first listening question.
        assertTrue(Screens.texts(Screens.open(ListenReadPricticeDetailActivity::class.java, explain)).contains("1. What is the news mainly about?"))
    }
}
