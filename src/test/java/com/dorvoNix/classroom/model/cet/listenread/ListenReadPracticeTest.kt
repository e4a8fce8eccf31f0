/*
 * Drives one listening section end to end on Robolectric with a fake one-minute clip. It goes from
 * the section list to its practice screen, then changes the playback speed and seeks. It answers
 * both questions, hands the sheet in through the confirmation dialog, and checks the parsing
 * screen. The list activity `main` stays open the whole time, so the test can watch its progress
 * label refresh after the hand-in. Two private helpers find views the activity does not expose:
 * answer rows in any nesting, and views inside pop-up windows that are not the activity's own.
 */
package com.dorvoNix.classroom.model.cet.listenread

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.cet.PlayerWithSpeed
import com.dorvoNix.classroom.model.cet.listenread.activity.ListenReadMainActivity
import com.dorvoNix.classroom.model.cet.listenread.activity.ListenReadPricticeDetailActivity
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/** Listening practice by section, from the question tab's 听力 entry to the handed-in answers. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayerWithSpeed::class])
class ListenReadPracticeTest {

    /**
     * Walks the view tree depth first and collects every shown `ll_child_options` row in layout
     * order, so index 0 is the first question's options and index 1 the second's. It does not
     * descend into a matching row, and it returns an empty list when nothing matches.
     */
    private fun options(root: View): List<LinearLayout> =
        if (root.id == R.id.ll_child_options && root.isShown) listOf(root as LinearLayout)
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { options(g.getChildAt(it)) } } ?: emptyList()

    /** Every window on screen (activity, dialogs, pop-ups). */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        // Reads the window manager's private `mViews` list by reflection, because the speed menu
        // is a pop-up whose views cannot be reached from the activity's decor view.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        return global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
    }

    @Test
    fun aSectionIsPlayedAnsweredHandedInAndShownWithItsAnswers() {
        // Signs in first, since the practice screens load their data for a signed-in user.
        Screens.signIn()
        // the device plays every clip as one minute of audio
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // `subject_id`, `category_id` and `title` are the extras the list screen reads to choose
        // what to load.
        val intent = Intent(RuntimeEnvironment.getApplication(), ListenReadMainActivity::class.java)
            .putExtra("subject_id", 1).putExtra("category_id", 1).putExtra("title", "四级听力")
        val main = Screens.open(ListenReadMainActivity::class.java, intent)
        assertTrue(Screens.texts(main).containsAll(listOf("短篇新闻", "News Report One")))
        // Uses the view holder at adapter position 0, which is the first section row, rather than
        // a child index that could shift after scrolling.
        main.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val practice = Screens.open(ListenReadPricticeDetailActivity::class.java, Screens.next(main)!!)
        assertTrue(Screens.texts(practice).contains("1. What is the news mainly about?"))

        // speed 1.5, then a drag to the middle of the clip: a second later the player is past 0:30
        practice.findViewById<View>(R.id.tv_speed).performClick()
        // Picks the "1.5x" entry from whatever window the speed tap opened.
        windows().flatMap { Screens.textViews(it) }.first { it.text.toString() == "1.5x" }.performClick()
        assertEquals("1.5x", practice.findViewById<TextView>(R.id.tv_speed).text.toString())
        val bar = practice.findViewById<PointSeekBar>(R.id.seekbar_progress)
        // Calls the seek-bar listener methods directly in the order a real drag produces: start,
        // change with `fromUser` true, then stop.
        practice.onStartTrackingTouch(bar)
        practice.onProgressChanged(bar, 50, true)
        practice.onStopTrackingTouch(bar)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_100))
        val played = practice.findViewById<TextView>(R.id.tv_time_player).text.toString()
        // Progress 50 is the middle of the bar, which is 0:30 of the one-minute clip. Either
        // second is accepted so the check does not hang on exactly when the timer ticks.
        assertTrue(played, played == "00:30/01:00" || played == "00:31/01:00")

        // question 1 right (B), question 2 wrong (A), then hand in
        options(practice.window.decorView)[0].getChildAt(1).performClick()
        // Child 1 of the first row is option B and child 0 of the second row is option A, matching
        // the right/wrong plan above.
        options(practice.window.decorView)[1].getChildAt(0).performClick()
        // The condition is never met, so the call only serves as a pause before the next tap.
        Screens.until(600) { false } // taps closer than 500 ms count as one
        practice.findViewById<View>(R.id.tv_next).performClick()
        // The hand-in asks for confirmation in a dialog; tapping its "提交" text is what submits.
        Screens.textViews(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text.toString() == "提交" }.performClick()
        val toParsing = Screens.next(practice)!!
        // `cet_type` 3 is the value this flow puts on the intent to the parsing screen.
        assertEquals(3, toParsing.getIntExtra("cet_type", 0))
        // the section's progress on the list follows the record
        Screens.until { Screens.texts(main).contains("已练习 2/2") }
        // The condition is checked again after the wait so that, on failure, the message lists
        // what the list actually shows.
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("已练习 2/2"))

        // the record's parsing shows each answer against the right one
        val parsing = Screens.open(ListenReadPricticeDetailActivity::class.java, toParsing)
        // The parsing screen shows answers only after `ll_parsing` is tapped; the short pause lets
        // that expand before the texts are read.
        parsing.findViewById<View>(R.id.ll_parsing).performClick()
        Screens.until(300) { false }
        // Question 1 was answered B, so both the right answer and the user's answer read B.
        assertTrue(Screens.texts(parsing).toString(), Screens.texts(parsing).containsAll(listOf("正确答案：B", "我的答案：B")))
    }
}
