/*
 * Checks the single-sentence practice reached from a user's collection. It collects two sentences
 * through the API, opens the collection list and starts practice from one row. It plays and
 * reveals the first sentence, moves to the second, and then hands in through the answer card. The
 * report pop-up must count only the one sentence that was worked through.
 */
package com.dorvoNix.classroom.model.cet.singlesentence

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.cet.PlayerWithSpeed
import com.dorvoNix.classroom.model.cet.common.activity.CetCollectionListActivity
import com.dorvoNix.classroom.model.cet.singlesentence.activity.SingleSentencePricticeActivity
import com.dorvoNix.classroom.net.Api
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/** Single sentences: collected sentences open from the collection, are listened to and read, and the sheet handed in is reported. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayerWithSpeed::class])
class SingleSentencePracticeTest {

    @Test
    fun collectedSentencesArePractisedAndReported() {
        // A fresh account is used, so the collection holds only the two sentences added below.
        Screens.signUp("137")
        // Each clip is reported as five seconds long, so tapping play has a duration to work with.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5_000, 0) }
        // the two sentences are in this user's collection
        for (id in listOf(70011, 70021)) {
            val collect = JSONObject()
            collect["question_id"] = id
            // `execute()` runs the request synchronously, so both collections exist before the
            // list screen loads.
            Api.getCetInstance().listenReadCollect(collect).execute()
        }
        val app = RuntimeEnvironment.getApplication()
        // `category_id` 1 selects which collection the list shows.
        val list = Screens.open(CetCollectionListActivity::class.java, Intent(app, CetCollectionListActivity::class.java).putExtra("category_id", 1))
        Screens.tapRow(list.window.decorView, "Sentence One")
        val practice = Screens.open(SingleSentencePricticeActivity::class.java, Screens.next(list)!!)
        // The practice opens at the first of the two collected sentences.
        assertEquals("1/2", practice.findViewById<TextView>(R.id.tv_progress).text.toString())
        assertEquals("2023年6月四级真题", practice.findViewById<TextView>(R.id.tv_source).text.toString())

        // the first sentence is listened to, then its text shown: it is done
        practice.findViewById<View>(R.id.iv_play).performClick()
        practice.findViewById<View>(R.id.tv_show).performClick()
        assertEquals(View.VISIBLE, practice.findViewById<View>(R.id.tv_content).visibility)
        // Moving on resets the screen for the next sentence, so its text is hidden again
        // (INVISIBLE, which keeps its space in the layout).
        practice.findViewById<View>(R.id.tv_next).performClick()
        assertEquals("2/2", practice.findViewById<TextView>(R.id.tv_progress).text.toString())
        assertEquals(View.INVISIBLE, practice.findViewById<View>(R.id.tv_content).visibility)

        // the answer card hands the sheet in; the report counts one sentence of two
        practice.findViewById<View>(R.id.tv_answer_card).performClick()
        // The answer card is a pop-up window; its submit button hands the sheet in.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_submit).performClick()
        // After submitting, the latest pop-up is replaced by the report, which is recognised by
        // its answer-count field.
        Screens.until { shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_sentence_answer_number) != null }
        val report = shadowOf(app).latestPopupWindow.contentView
        // Only the first sentence was played and shown, so one of the two counts as answered.
        assertEquals("1", report.findViewById<TextView>(R.id.tv_sentence_answer_number).text.toString())
        assertEquals("2", report.findViewById<TextView>(R.id.tv_total).text.toString())
    }
}
