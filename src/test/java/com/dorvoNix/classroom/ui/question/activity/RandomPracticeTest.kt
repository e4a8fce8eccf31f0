/*
 * Runs the random practice over category 61 for a new user. The main screen starts
 * SpecialPracticeDetailActivity with the question type and total in its extras; one question is
 * answered, the pager is moved and the sheet is handed in. Reopening the main screen then offers
 * to continue, and the resumed practice's currentIndex is checked after its delayed restore.
 */
package com.dorvoNix.classroom.ui.question.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.question.activity.SpecialPracticeDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** 乱序刷题: the practice runs over the whole bank, and "继续答题" reopens after where it was handed in. */
@RunWith(RobolectricTestRunner::class)
class RandomPracticeTest {
    @Test
    fun theRandomPracticeOpensOverTheWholeBankAndContinuesWhereHandedIn() {
        // A fresh user, so the bank has no earlier progress and the main screen starts a new run.
        Screens.signUp("137")
        val main = Screens.open(RandomPracticeMainActivity::class.java, Intent().putExtra("category_id", 61))
        main.findViewById<View>(R.id.tv_confirm).performClick()
        val toPractice = Screens.next(main)!!
        assertEquals(7, toPractice.getIntExtra("question_type", 0))
        // The whole bank is 8 questions, and the practice's sheetList must hold the same 8.
        assertEquals(8, toPractice.getIntExtra("total_number", 0))
        val practice = Screens.open(SpecialPracticeDetailActivity::class.java, toPractice)
        assertEquals(8, practice.sheetList.size)
        // the first question answered, the third on screen, handed in (提交)
        practice.mFragments[0].requireView().findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Pager index 2 is the third question, which is on screen at hand-in.
        practice.findViewById<ViewPager>(R.id.v_pager).currentItem = 2
        Screens.until(300) { false }
        practice.findViewById<View>(R.id.ll_answer_card).performClick()
        // In the answer-card dialog, the left button is the one this test uses to hand in.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_tips_left).performClick()
        assertTrue(Screens.until { practice.isFinishing })

        val again = Screens.open(RandomPracticeMainActivity::class.java, Intent().putExtra("category_id", 61))
        assertTrue(Screens.texts(again).toString(), Screens.texts(again).containsAll(listOf("当前刷到第3题", "继续答题")))
        again.findViewById<View>(R.id.tv_confirm).performClick()
        val resumed = Screens.open(SpecialPracticeDetailActivity::class.java, Screens.next(again)!!)
        // the questions kept on the device show half a second after the page opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The pager stood at index 2 at hand-in, and the resumed page's currentIndex is expected
        // to be 3.
        assertEquals(3, resumed.currentIndex)
    }
}
