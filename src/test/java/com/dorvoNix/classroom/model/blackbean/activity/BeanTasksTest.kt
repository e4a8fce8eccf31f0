package com.dorvoNix.classroom.model.blackbean.activity

import android.view.View
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.question.bean.AnswerSheetBean
import com.dorvoNix.classroom.model.tab.fragment.handInQuestionSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** A new user signs in for the day and hands in a practice, claims both tasks' rewards, and finds them in the bean ledger. */
@RunWith(RobolectricTestRunner::class)
class BeanTasksTest {
    @Test
    fun signingInAndClaimingRewardsAddBeansToTheLedger() {
        Screens.signUp("134")
        val sign = Screens.open(SignMainActivity::class.java)
        assertTrue(Screens.texts(sign).contains("立即签到"))
        sign.findViewById<View>(R.id.tv_sign).performClick()
        assertTrue(Screens.until { Screens.texts(sign).contains("今日已签到") })
        assertTrue(Screens.texts(sign).contains("已连续签到1天"))
        // the first day's reward, in the week and in the success popup
        assertTrue(Screens.texts(sign).containsAll(listOf("已签", "+5", "第2天")))

        // a practice handed in is a task done too: both rewards wait to be claimed
        handInQuestionSheet(6111, AnswerSheetBean(listOf("A"), 1001, 1, 1))
        val awards = Screens.open(GetAwardListActivity::class.java)
        assertEquals(2, Screens.texts(awards).count { it == "领取" })
        awards.findViewById<View>(R.id.tv_get_all_award).performClick()
        assertTrue(Screens.until { ShadowToast.getTextOfLatestToast() == "领取任务奖励成功" })
        assertEquals(2, Screens.texts(awards).count { it == "已领取" })

        val ledger = Screens.texts(Screens.open(BlackBeanDetailActivity::class.java))
        assertTrue(ledger.toString(), ledger.containsAll(listOf("每日签到", "完成一次练习", "+10", "+5")))
        // claimed rewards are gone from the list
        assertTrue(Screens.texts(Screens.open(GetAwardListActivity::class.java)).none { it == "领取" })
    }
}
