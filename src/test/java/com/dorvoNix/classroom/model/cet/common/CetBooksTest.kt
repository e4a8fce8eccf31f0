/*
 * Each test signs in and makes every MediaPlayer report 60 s of audio, with PlayerWithSpeed
 * shadowing the player. It then hands in one wrong answer on ListenReadPricticeDetailActivity
 * before opening the error book, the collection or the practice records with category_id 1. Rows
 * are gathered from every shown recycler_view on a screen. The cet_type extra on the intent a row
 * starts is checked: 5 from the error book, 6 from the collection and 3 from the records, against
 * 1 when practising. The book and collection tests also rebuild their screen with recreate.
 */
package com.dorvoNix.classroom.model.cet.common

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.cet.PlayerWithSpeed
import com.dorvoNix.classroom.model.cet.common.activity.CetCollectionListActivity
import com.dorvoNix.classroom.model.cet.common.activity.CetErrorListActivity
import com.dorvoNix.classroom.model.cet.common.activity.CetPricticeRecordListActivity
import com.dorvoNix.classroom.model.cet.listenread.activity.ListenReadPricticeDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/** Error book, collection, practice records: each fed by a practice handed in on the practice screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayerWithSpeed::class])
class CetBooksTest {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        Screens.signIn()
        // MediaInfo(60_000, 0) means a 60 000 ms duration with no preparation delay, for every
        // data source. It is set in @Before so that every test gets it.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
    }

    /** Practises Conversation One (one question) answering A, which is wrong; collects the question first if asked. */
    private fun handInAWrongAnswer(collect: Boolean = false) {
        // The practice screen is opened with cet_type 1. The list screens later start the same
        // activity with other values.
        val intent = Intent(app, ListenReadPricticeDetailActivity::class.java).putExtra("cet_type", 1)
            .putExtra("section_id", 12).putExtra("second_section_id", 121).putExtra("category_id", 1).putExtra("exam_title", "Conversation One")
        val practice = Screens.open(ListenReadPricticeDetailActivity::class.java, intent)
        if (collect) {
            // The question is collected before answering. The looper then runs for 1 s so the
            // collect request can come back.
            practice.findViewById<View>(R.id.ll_collect_status).performClick()
            Screens.until(1_000) { false }
        }
        (Screens.all<LinearLayout>(practice.window.decorView, R.id.ll_child_options)[0]).getChildAt(0).performClick()
        practice.findViewById<View>(R.id.tv_next).performClick()
        // The hand-in confirmation is a dialog. Its "提交" view is searched among all its TextViews,
        // shown or not, and first throws if none matches.
        Screens.textViews(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text.toString() == "提交" }.performClick()
        // Waiting for the next screen is how the helper knows the hand-in went through. `!!` fails
        // the test if nothing starts within 10 s.
        Screens.next(practice)!!
    }

    /**
     * Only rows a RecyclerView has attached as children are returned, across every shown
     * recycler_view on the screen.
     */
    private fun rows(activity: android.app.Activity): List<View> =
        Screens.all<RecyclerView>(activity.window.decorView, R.id.recycler_view).flatMap { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

    @Test
    fun aWrongAnswerIsInTheErrorBookUntilLearned() {
        handInAWrongAnswer()
        val book = Screens.open(CetErrorListActivity::class.java, Intent(app, CetErrorListActivity::class.java).putExtra("category_id", 1))
        // first throws if no row mentions the practice, which fails the test.
        val row = rows(book).first { Screens.texts(it).contains("Conversation One") }
        assertTrue(Screens.texts(row).contains("错题1道"))
        // as after a rotation: the system rebuilds the book's lists with their type and category
        val rebuilt = Robolectric.buildActivity(CetErrorListActivity::class.java, Intent(app, CetErrorListActivity::class.java).putExtra("category_id", 1)).setup().recreate().get()
        assertTrue(Screens.until { rows(rebuilt).any { Screens.texts(it).contains("Conversation One") } })
        // The tap is on the original book's row; the rebuilt instance is only checked for loading.
        row.performClick()
        val detail = Screens.open(ListenReadPricticeDetailActivity::class.java, Screens.next(book)!!)
        assertEquals(5, detail.intent.getIntExtra("cet_type", 0))
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).contains("1. What will the man do first?"))
        // 已学会 takes it out of the book
        detail.findViewById<View>(R.id.ll_study).performClick()
        // The result is ignored here; the assertion on the next line decides. The original book,
        // still alive, is polled until the row is gone.
        Screens.until { rows(book).none { Screens.texts(it).contains("Conversation One") } }
        assertFalse(rows(book).any { Screens.texts(it).contains("Conversation One") })
    }

    @Test
    fun aCollectedQuestionIsInTheCollection() {
        handInAWrongAnswer(collect = true)
        val list = Screens.open(CetCollectionListActivity::class.java, Intent(app, CetCollectionListActivity::class.java).putExtra("category_id", 1))
        val row = rows(list).first { Screens.texts(it).contains("Conversation One") }
        // as after a rotation: the system rebuilds the collection's lists with their type and category
        val rebuilt = Robolectric.buildActivity(CetCollectionListActivity::class.java, Intent(app, CetCollectionListActivity::class.java).putExtra("category_id", 1)).setup().recreate().get()
        assertTrue(Screens.until { rows(rebuilt).any { Screens.texts(it).contains("Conversation One") } })
        row.performClick()
        // Only the started intent's cet_type is checked; the detail screen is not opened.
        val detail = Screens.next(list)!!
        assertEquals(6, detail.getIntExtra("cet_type", 0))
    }

    @Test
    fun aHandedInPracticeIsInTheRecordsAndOpensItsParsing() {
        handInAWrongAnswer()
        val records = Screens.open(CetPricticeRecordListActivity::class.java, Intent(app, CetPricticeRecordListActivity::class.java).putExtra("category_id", 1))
        val row = rows(records).first()
        // endsWith allows text before "答对 0/1". One question answered wrongly gives 0 of 1.
        assertTrue(Screens.texts(row).toString(), Screens.texts(row).contains("Conversation One") && Screens.texts(row).any { it.endsWith("答对 0/1") })
        row.performClick()
        val parsing = Screens.next(records)!!
        // Opening from the records gives cet_type 3, and the same activity then shows the
        // question.
        assertEquals(3, parsing.getIntExtra("cet_type", 0))
        assertTrue(Screens.texts(Screens.open(ListenReadPricticeDetailActivity::class.java, parsing)).contains("1. What will the man do first?"))
    }
}
