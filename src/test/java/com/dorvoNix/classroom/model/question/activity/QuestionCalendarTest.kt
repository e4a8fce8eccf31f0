/*
 * Reads the check-in calendar for category 61 before and after handing in one daily practice.
 * Before, the button reads 去打卡 and the number of checked days is noted. A sheet with answer_type 1
 * is then sent through the Api, and the callback stores the returned record_id. A newly opened
 * calendar must then read 继续练习 and show one more day.
 */
package com.dorvoNix.classroom.model.question.activity

import android.content.Intent
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.bean.RecordIdBean
import com.dorvoNix.classroom.model.question.bean.AnswerSheetBean
import com.dorvoNix.classroom.net.Api
import com.fancy.rxretrofit.HttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.MyCallBack

/** 打卡日历: a day is checked in once its daily practice (answer_type 1) is handed in. */
@RunWith(RobolectricTestRunner::class)
class QuestionCalendarTest {
    @Test
    fun handingInTheDailyPracticeChecksTheDayIn() {
        Screens.signIn()
        val before = Screens.open(QuestionCalendarActivity::class.java, Intent().putExtra("category_id", 61))
        assertEquals("去打卡", before.findViewById<TextView>(R.id.tv_confirm).text.toString())
        val days = before.findViewById<TextView>(R.id.tv_sign_day).text.toString().toInt()

        val sheet = JSONObject()
        sheet["category_id"] = 61
        sheet["answer_type"] = 1
        sheet["used_time"] = 90
        sheet["answer_sheet"] = listOf(AnswerSheetBean(listOf("A"), 1001, 1, 1))
        // recordId is set only in onSuccess, so the wait below keeps the second calendar from
        // opening before the hand-in has been answered.
        var recordId: Int? = null
        HttpClient.request(Api.getInstance().questionSheet(sheet), object : MyCallBack<RecordIdBean>(before) {
            override fun onSuccess(response: RecordIdBean?) {
                recordId = response?.record_id
            }
        })
        assertTrue(Screens.until { recordId != null })

        // A new activity is opened, not the first one, so the days and the button are loaded again
        // after the hand-in.
        val after = Screens.open(QuestionCalendarActivity::class.java, Intent().putExtra("category_id", 61))
        assertEquals("继续练习", after.findViewById<TextView>(R.id.tv_confirm).text.toString())
        // For example, 3 checked days before the hand-in must read 4 after it.
        assertEquals(days + 1, after.findViewById<TextView>(R.id.tv_sign_day).text.toString().toInt())
    }
}
