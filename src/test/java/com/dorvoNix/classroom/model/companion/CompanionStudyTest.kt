/*
 * Runs a course section's homework through practice, report and written experience on a tall
 * screen. `homework` signs up a new user, enrols them in free course 102 and opens the chosen
 * homework row from the course's first chapter. `handedIn` starts that homework's listening
 * practice, answers its two questions by option index and submits through the dialog. It returns
 * the intent to the report. The tests then open the single-choice, word or multiple-choice report
 * and check its numbers.
 */
package com.dorvoNix.classroom.model.companion

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.cet.PlayerWithSpeed
import com.dorvoNix.classroom.model.cet.listenread.activity.ListenReadPricticeDetailActivity
import com.dorvoNix.classroom.model.cet.word.activity.WordPricticeActivity
import com.dorvoNix.classroom.model.companion.activity.CompanionPracticeReportMultActivity
import com.dorvoNix.classroom.model.companion.activity.CompanionPracticeReportSingleActivity
import com.dorvoNix.classroom.model.companion.activity.CompanionPracticeReportWordActivity
import com.dorvoNix.classroom.model.companion.activity.CompanionStudyMainActivity
import com.dorvoNix.classroom.model.companion.activity.MyExperienceActivity
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/** P1–P3 and the experience: a course section's homework is practised, handed in, reported and written up. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayerWithSpeed::class], qualifiers = "w480dp-h1600dp")
class CompanionStudyTest {

    /** A new user enrolled in the free course 102 opens the homework of its catalogue row `row`. */
    private fun homework(row: String): CompanionStudyMainActivity {
        // Each call signs up a new user, so earlier hand-ins do not show up in these reports.
        Screens.signUp("138")
        Screens.enrolFree(102)
        val detail = Screens.open(CoursesDetailActivity::class.java, Intent().putExtra("course_id", 102), 3000)
        // the chapter opens on a tap
        assertTrue(Screens.texts(detail).toString(), Screens.until { Screens.find(detail.window.decorView, "01.词汇第一周") != null })
        Screens.tapRow(detail.window.decorView, "01.词汇第一周")
        // Waits for the chapter's rows to appear after the tap, then taps the requested homework
        // row.
        assertTrue(Screens.texts(detail).toString(), Screens.until { Screens.find(detail.window.decorView, row) != null })
        Screens.tapRow(detail.window.decorView, row)
        return Screens.open(CompanionStudyMainActivity::class.java, Screens.next(detail)!!)
    }

    /** Starts the homework's listening practice (of `cetType`), picks option `first` and `second` of its two questions and hands it in: the report's intent. */
    private fun handedIn(home: CompanionStudyMainActivity, cetType: Int, first: Int, second: Int): Intent {
        // The confirm button on the homework page starts the practice.
        home.findViewById<View>(R.id.tv_confirm).performClick()
        val practice = Screens.open(ListenReadPricticeDetailActivity::class.java, Screens.next(home)!!)
        // Checks that the practice was opened with the expected kind, for example 8 for single
        // choice and 7 for multiple choice in these tests.
        assertEquals(cetType, practice.intent.getIntExtra("cet_type", 0))
        // Option indexes count from 0, so 1 is B and 0 is A.
        Screens.all<LinearLayout>(practice.window.decorView, R.id.ll_child_options)[0].getChildAt(first).performClick()
        Screens.all<LinearLayout>(practice.window.decorView, R.id.ll_child_options)[1].getChildAt(second).performClick()
        practice.findViewById<View>(R.id.tv_next).performClick()
        Screens.textViews(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text.toString() == "提交" }.performClick()
        // The intent the practice starts after submitting, which leads to the report.
        return Screens.next(practice)!!
    }

    /** The report shows one right answer of two, 50%. */
    private fun assertOneOfTwoRight(report: Activity) {
        // One right answer out of two gives 50%.
        assertEquals("50%", report.findViewById<TextView>(R.id.tv_percent).text.toString())
        assertEquals("1", report.findViewById<TextView>(R.id.tv_right_number).text.toString())
        assertEquals("2", report.findViewById<TextView>(R.id.tv_answer_number).text.toString())
    }

    @Test
    fun theHomeworkIsPractisedReportedAndItsExperienceShown() {
        // Listening homework needs a clip length; one minute is used here.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val home = homework("1-3 课后练习 短篇新闻")
        assertTrue(Screens.texts(home).toString(), Screens.texts(home).contains("第一讲 课后练习"))
        // one right (B), one wrong (A), handed in
        val toReport = handedIn(home, 8, 1, 0)
        // A single-choice homework reports on the single-choice report screen.
        assertEquals(CompanionPracticeReportSingleActivity::class.java.name, toReport.component!!.className)
        val report = Screens.open(CompanionPracticeReportSingleActivity::class.java, toReport)
        assertOneOfTwoRight(report)

        // the experience is written and the homework page shows it
        report.findViewById<View>(R.id.tv_write_expericen).performClick()
        val write = Screens.open(MyExperienceActivity::class.java, Screens.next(report)!!)
        // The text written here is what the homework page is later expected to show.
        write.findViewById<EditText>(R.id.et_experience).setText("先看选项再听原文")
        write.findViewById<View>(R.id.tv_confirm).performClick()
        // Confirming closes the editor; the page behind it is then checked for the new text.
        Screens.until { write.isFinishing }
        assertTrue(write.isFinishing)
        Screens.until { Screens.texts(home).contains("先看选项再听原文") }
        assertTrue(Screens.texts(home).toString(), Screens.texts(home).contains("先看选项再听原文"))
    }

    @Test
    fun theWordHomeworkIsPractisedAndReported() {
        // This homework is a word practice, so no clip length is set up.
        val home = homework("1-4 课后练习 高频词")
        home.findViewById<View>(R.id.tv_confirm).performClick()
        val words = Screens.open(WordPricticeActivity::class.java, Screens.next(home)!!)
        assertEquals("abandon", words.findViewById<TextView>(R.id.tv_word).text.toString())
        // one known, one not
        words.findViewById<View>(R.id.tv_know).performClick()
        words.findViewById<View>(R.id.tv_unknown).performClick()
        val report = Screens.open(CompanionPracticeReportWordActivity::class.java, Screens.next(words)!!)
        assertOneOfTwoRight(report)
        // practising again fetches the words again
        report.findViewById<View>(R.id.tv_again).performClick()
        val again = Screens.open(WordPricticeActivity::class.java, Screens.next(report)!!)
        // Practising again starts over at the first of the two words.
        assertEquals("1/2", again.findViewById<TextView>(R.id.tv_progress).text.toString())
    }

    @Test
    fun aMultipleChoiceSetIsHandedInAndItsAnswerCardNumbersTheQuestions() {
        // The multiple-choice homework also plays a clip, so a length is set up here too.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val home = homework("1-5 课后练习 新闻听力")
        assertTrue(Screens.texts(home).toString(), Screens.texts(home).contains("多选题"))
        // B to both (one right), handed in
        val toReport = handedIn(home, 7, 1, 1)
        // A multiple-choice homework reports on its own report screen.
        assertEquals(CompanionPracticeReportMultActivity::class.java.name, toReport.component!!.className)
        val report = Screens.open(CompanionPracticeReportMultActivity::class.java, toReport)
        assertEquals("50%", report.findViewById<TextView>(R.id.tv_percent).text.toString())
        // the answer card numbers the questions, and a tap opens that question
        val card = report.findViewById<View>(R.id.recycler_view)
        // The answer card numbers the questions 1 and 2, in order.
        assertEquals(listOf("1", "2"), Screens.all<TextView>(card, R.id.tv_number).map { it.text.toString() })
        Screens.tapRow(card, "2")
        // Tapping number 2 passes 2 as `soft` to the question screen.
        assertEquals(2, Screens.next(report)!!.getIntExtra("soft", 0))
    }
}
