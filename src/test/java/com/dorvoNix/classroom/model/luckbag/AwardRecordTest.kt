/*
 * Opens the won-prize list for a signed-in user and checks the rows the stub seeds, then taps the
 * second row and checks the detail screen it starts, including the courier line.
 */
package com.dorvoNix.classroom.model.luckbag

import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.luckbag.activity.AwardDetailActivity
import com.dorvoNix.classroom.model.mine.activity.AwardRecordListActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The lucky-bag prizes won, newest first, and one prize with its delivery. */
@RunWith(RobolectricTestRunner::class)
class AwardRecordTest {
    @Test
    fun thePrizesWonAreListedAndOneOpensWithItsTracking() {
        Screens.signIn()
        val list = Screens.open(AwardRecordListActivity::class.java)
        assertTrue(Screens.texts(list).containsAll(listOf("一对一答疑 ×1", "联系客服领取", "考研政治笔记 ×1", "已发货")))
        // Adapter position 1 is the second row, the delivered note prize, which has tracking to
        // show.
        list.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val prize = Screens.texts(Screens.open(AwardDetailActivity::class.java, Screens.next(list)))
        // The texts are the failure message, so a miss shows what the detail screen held.
        assertTrue(prize.toString(), prize.containsAll(listOf("考研政治笔记 ×1", "已发货", "圆通速递：YT2000000001")))
    }
}
