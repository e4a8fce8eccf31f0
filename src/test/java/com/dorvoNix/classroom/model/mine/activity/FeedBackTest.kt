/*
 * Sends a feedback text with a unique suffix and waits for it to show in the feedback screen's own
 * list with its status.
 */
package com.dorvoNix.classroom.model.mine.activity

import android.view.View
import android.widget.EditText
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Feedback sent from the feedback screen shows in its list of what was sent. */
@RunWith(RobolectricTestRunner::class)
class FeedBackTest {
    @Test
    fun sentFeedbackIsListed() {
        Screens.signIn()
        // The nanoTime suffix keeps this run's text from matching feedback sent in earlier runs.
        val text = "希望增加夜间模式 " + System.nanoTime() % 100000
        val screen = Screens.open(FeedBackActivity::class.java)
        screen.findViewById<EditText>(R.id.et_content).setText(text)
        screen.findViewById<View>(R.id.tv_confirm).performClick()
        // The same screen lists sent feedback, and the new entry shows with the awaiting-reply
        // status.
        assertTrue(Screens.until { Screens.texts(screen).containsAll(listOf(text, "待回复")) })
    }
}
