/*
 * Sets up a fixed screen with a start button whose intent carries the category. The question count
 * is fetched from the home data in onResume rather than in loadData, so it is requested again each
 * time the screen comes to the front.
 */
package com.dorvoNix.classroom.model.question.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.model.question.bean.QuestionMainBean
import com.dorvoNix.classroom.net.Api
import unnamed.MyCallBack

/**
 * 高频易错题 of a category ("category_id"): how many questions the set holds (home data
 * question_fallibility_number), and "开始练习", which opens the set (question_type 9).
 */
class EasyErrorMainActivity : BaseActivity() {

    private var categoryId = 0

    override fun loadViewLayout() {
        setContentView(R.layout.activity_question_plain)
        setTitle("高频易错题")
        categoryId = intent.getIntExtra("category_id", 0)
        val tvConfirm = findViewById<TextView>(R.id.tv_confirm)
        // The confirm button is made visible and relabelled for this screen.
        tvConfirm.visibility = View.VISIBLE
        tvConfirm.text = "开始练习"
        tvConfirm.setOnClickListener {
            val intent = Intent(mContext, SpecialPracticeDetailActivity::class.java)
            intent.putExtra("question_type", 9)
            intent.putExtra("category_id", categoryId)
            intent.putExtra("section_name", "高频易错题")
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        questionHomeData()
    }

    /**
     * Left empty because the count is loaded in onResume.
     */
    override fun loadData() {}

    private fun questionHomeData() {
        // The request carries no category id; the count comes from whatever home data the server
        // returns.
        HttpClient.request(Api.getInstance().questionHomeData(), object : MyCallBack<QuestionMainBean?>(mContext) {
            override fun onSuccess(bean: QuestionMainBean?) {
                // A missing home or count shows 0.
                val number = bean?.home?.question_fallibility_number ?: 0
                findViewById<TextView>(R.id.tv_content).text = "包含${number}道高频易错题，强化复习，快速提升"
            }
        })
    }
}
