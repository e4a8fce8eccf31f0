/*
 * Practises a word book from its list and checks the result screen, sharing and the wrong-word
 * list. It opens the book from the word main screen and also rebuilds the list activity to check
 * that it reloads after recreation. It marks the first word unknown and every other word known,
 * then reads the result, opens the share pop-up and starts the practice again. The test keeps the
 * first word and uses it to check that "again" restarts from it and that the wrong-word list
 * contains it.
 */
package com.dorvoNix.classroom.model.cet.word

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.cet.word.activity.WordGroupResultActivity
import com.dorvoNix.classroom.model.cet.word.activity.WordLearnedActivity
import com.dorvoNix.classroom.model.cet.word.activity.WordListActivity
import com.dorvoNix.classroom.model.cet.word.activity.WordMainActivity
import com.dorvoNix.classroom.model.cet.word.activity.WordPricticeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Word lists and practice, the result (share, again), the wrong words: a word book is practised from its list. */
@RunWith(RobolectricTestRunner::class)
class WordsTest {

    /**
     * Collects every shown RecyclerView in the tree without descending into one. Hidden tab pages
     * are left out, so index 0 is the list on screen.
     */
    private fun recyclers(v: View): List<RecyclerView> =
        if (v is RecyclerView) listOfNotNull(v.takeIf { it.isShown })
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { recyclers(g.getChildAt(it)) } } ?: emptyList()

    @Test
    fun aBookIsPractisedAndTheUnknownWordIsAmongTheWrongWords() {
        Screens.signIn()
        val app = RuntimeEnvironment.getApplication()
        val main = Screens.open(WordMainActivity::class.java, Intent(app, WordMainActivity::class.java).putExtra("category_id", 1).putExtra("subject_id", 3))
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("四级核心词汇"))
        // The first row of the first visible list opens the book.
        recyclers(main.window.decorView)[0].getChildAt(0).performClick()
        val opened = Screens.next(main)!!
        // as after a rotation: the system rebuilds both lists with their status
        val rebuilt = Robolectric.buildActivity(WordListActivity::class.java, opened).setup().recreate().get()
        assertTrue(Screens.until { Screens.texts(rebuilt).contains("absorb") })
        val list = Screens.open(WordListActivity::class.java, opened)
        // the not-yet-learned tab
        val notLearned = recyclers(list.window.decorView).first { rv -> (0 until rv.childCount).any { Screens.texts(rv.getChildAt(it)).contains("absorb") } }
        notLearned.getChildAt(0).performClick()
        val practice = Screens.open(WordPricticeActivity::class.java, Screens.next(list)!!)
        val first = practice.findViewById<TextView>(R.id.tv_word).text.toString()
        // Only the first word is marked unknown, so the result must report exactly one wrong word.
        practice.findViewById<View>(R.id.tv_unknown).performClick()
        // Taps "know" until the practice finishes, so the loop does not depend on how many words
        // the group holds.
        while (!practice.isFinishing) {
            practice.findViewById<View>(R.id.tv_know).performClick()
            // Waits up to 300 ms for the activity to finish before the next tap.
            Screens.until(300) { practice.isFinishing }
        }
        val result = Screens.open(WordGroupResultActivity::class.java, Screens.next(practice)!!)
        // the practice's name and its book, as chosen on the way in
        assertEquals("未学单词", result.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("词书：四级核心词汇", result.findViewById<TextView>(R.id.tv_book_title).text.toString())
        assertEquals("1", result.findViewById<TextView>(R.id.tv_error_number).text.toString())
        // One wrong word and 66% fit a group of three with two known, with 2/3 cut down to a whole
        // percent.
        assertEquals("66%", result.findViewById<TextView>(R.id.tv_word_ratio).text.toString())
        assertEquals("秒", result.findViewById<TextView>(R.id.tv_used_time_suf).text.toString())
        // the result as an image to share: WeChat is not installed here
        result.findViewById<View>(R.id.iv_share).performClick()
        val share = shadowOf(app).latestPopupWindow.contentView
        assertEquals("1", share.findViewById<TextView>(R.id.tv_wrong_num).text.toString())
        assertEquals("词书：四级核心词汇", share.findViewById<TextView>(R.id.tv_group_title).text.toString())
        share.findViewById<View>(R.id.tv_share_chat).performClick()
        // Sharing to chat with no WeChat installed ends in this toast.
        assertTrue(Screens.until { ShadowToast.getTextOfLatestToast() == "请先下载微信" })
        // again: the same words from the first
        result.findViewById<View>(R.id.tv_again).performClick()
        val again = Screens.open(WordPricticeActivity::class.java, Screens.next(result)!!)
        // "Again" starts from the same first word.
        assertEquals(first, again.findViewById<TextView>(R.id.tv_word).text.toString())

        // `type` 5 opens the wrong-word list for the same category and subject.
        val wrong = Screens.open(WordLearnedActivity::class.java, Intent(app, WordLearnedActivity::class.java)
            .putExtra("type", 5).putExtra("category_id", 1).putExtra("subject_id", 3))
        assertTrue(Screens.texts(wrong).toString(), Screens.texts(wrong).contains(first))
    }
}
