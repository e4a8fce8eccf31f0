package com.dorvoNix.classroom.model.companion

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
import com.dorvoNix.classroom.model.companion.activity.CompanionPracticeReportSingleActivity
import com.dorvoNix.classroom.model.companion.activity.CompanionPracticeReportWordActivity
import com.dorvoNix.classroom.model.companion.activity.CompanionStudyMainActivity
import com.dorvoNix.classroom.model.companion.activity.MyExperienceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/** P1–P3 and the experience: a course section's homework is practised, handed in, reported and written up. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayerWithSpeed::class])
class CompanionStudyTest {

    @Test
    fun theHomeworkIsPractisedReportedAndItsExperienceShown() {
        Screens.signIn()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // as the course catalogue opens it
        val intent = Intent(RuntimeEnvironment.getApplication(), CompanionStudyMainActivity::class.java)
            .putExtra("cid", 101).putExtra("cat_id", 1).putExtra("sec_id", 1011)
            .putExtra("companion_study_id", 901).putExtra("companion_study_type", 1)
        val home = Screens.open(CompanionStudyMainActivity::class.java, intent)
        assertTrue(Screens.texts(home).toString(), Screens.texts(home).contains("第一讲 课后练习"))
        home.findViewById<View>(R.id.tv_confirm).performClick()
        val practice = Screens.open(ListenReadPricticeDetailActivity::class.java, Screens.next(home)!!)
        assertEquals(8, practice.intent.getIntExtra("cet_type", 0))

        // one right (B), one wrong (A), handed in
        Screens.all<LinearLayout>(practice.window.decorView, R.id.ll_child_options)[0].getChildAt(1).performClick()
        Screens.all<LinearLayout>(practice.window.decorView, R.id.ll_child_options)[1].getChildAt(0).performClick()
        practice.findViewById<View>(R.id.tv_next).performClick()
        Screens.textViews(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text.toString() == "提交" }.performClick()
        val toReport = Screens.next(practice)!!
        assertEquals(CompanionPracticeReportSingleActivity::class.java.name, toReport.component!!.className)
        val report = Screens.open(CompanionPracticeReportSingleActivity::class.java, toReport)
        assertEquals("50%", report.findViewById<TextView>(R.id.tv_percent).text.toString())
        assertEquals("1", report.findViewById<TextView>(R.id.tv_right_number).text.toString())
        assertEquals("2", report.findViewById<TextView>(R.id.tv_answer_number).text.toString())

        // the experience is written and the homework page shows it
        report.findViewById<View>(R.id.tv_write_expericen).performClick()
        val write = Screens.open(MyExperienceActivity::class.java, Screens.next(report)!!)
        write.findViewById<EditText>(R.id.et_experience).setText("先看选项再听原文")
        write.findViewById<View>(R.id.tv_confirm).performClick()
        Screens.until { write.isFinishing }
        assertTrue(write.isFinishing)
        Screens.until { Screens.texts(home).contains("先看选项再听原文") }
        assertTrue(Screens.texts(home).toString(), Screens.texts(home).contains("先看选项再听原文"))
    }

    @Test
    fun theWordHomeworkIsPractisedAndReported() {
        Screens.signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), CompanionStudyMainActivity::class.java)
            .putExtra("cid", 101).putExtra("cat_id", 1).putExtra("sec_id", 1012)
            .putExtra("companion_study_id", 902).putExtra("companion_study_type", 7)
        val home = Screens.open(CompanionStudyMainActivity::class.java, intent)
        home.findViewById<View>(R.id.tv_confirm).performClick()
        val words = Screens.open(WordPricticeActivity::class.java, Screens.next(home)!!)
        assertEquals("abandon", words.findViewById<TextView>(R.id.tv_word).text.toString())
        // one known, one not
        words.findViewById<View>(R.id.tv_know).performClick()
        words.findViewById<View>(R.id.tv_unknown).performClick()
        val report = Screens.open(CompanionPracticeReportWordActivity::class.java, Screens.next(words)!!)
        assertEquals("50%", report.findViewById<TextView>(R.id.tv_percent).text.toString())
        assertEquals("1", report.findViewById<TextView>(R.id.tv_right_number).text.toString())
        assertEquals("2", report.findViewById<TextView>(R.id.tv_answer_number).text.toString())
        // practising again fetches the words again
        report.findViewById<View>(R.id.tv_again).performClick()
        val again = Screens.open(WordPricticeActivity::class.java, Screens.next(report)!!)
        assertEquals("1/2", again.findViewById<TextView>(R.id.tv_progress).text.toString())
    }
}
