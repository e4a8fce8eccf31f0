/*
 * Picks a bank in ChooseQuestionTypeActivity and checks through questionHomeData that the server's
 * home category follows the pick. homeCategory sends the home request and waits for its category
 * name. The finally block sets category 61 back, so the other tests find the home they expect.
 */
package com.dorvoNix.classroom.ui.question.activity

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.question.bean.QuestionMainBean
import com.dorvoNix.classroom.net.Api
import com.fancy.rxretrofit.HttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.MyCallBack

/** 选择题库: a bank picked in the picker becomes the one the question home loads. */
@RunWith(RobolectricTestRunner::class)
class ChooseQuestionTypeTest {
    private fun homeCategory(): String? {
        var name: String? = null
        // A fresh request on each call; name stays null until onSuccess runs, and a timeout
        // returns null because the until result is not asserted.
        HttpClient.request(Api.getInstance().questionHomeData(), object : MyCallBack<QuestionMainBean>(RuntimeEnvironment.getApplication()) {
            override fun onSuccess(data: QuestionMainBean?) {
                name = data?.home?.category_name
            }
        })
        Screens.until { name != null }
        return name
    }

    @Test
    fun thePickedBankIsTheOneTheHomeLoads() {
        Screens.signIn()
        val picker = Screens.open(ChooseQuestionTypeActivity::class.java, Intent().putExtra("rightId", 61))
        try {
            // Left row 1 selects a subject, and the 300 ms pass lets the right list fill before
            // its texts are read.
            picker.findViewById<RecyclerView>(R.id.recycler_view_left).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            Screens.until(300) { false }
            assertTrue(Screens.texts(picker).contains("行测"))
            // Tapping the first bank on the right saves the choice and closes the picker.
            picker.findViewById<RecyclerView>(R.id.recycler_view_right).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            assertTrue(Screens.until { picker.isFinishing })
            assertEquals("行测", homeCategory())
        } finally {
            // Runs even when an assert fails, so a failing run does not leave the server on the
            // other bank.
            val back = JSONObject()
            back["category_id"] = 61
            HttpClient.request(Api.getInstance().questionCategory(back), object : MyCallBack<Void>(RuntimeEnvironment.getApplication()) {
                override fun onSuccess(data: Void?) {}
            })
            // Each poll calls homeCategory, which sends a new request, until the restored name
            // comes back.
            Screens.until { homeCategory() == "考研政治" }
        }
    }
}
