/*
 * Shows the user's progress through shuffled-order practice for one category and launches the
 * practice screen. Each time the screen resumes, it posts the category id to the progress
 * endpoint. The success callback stores the total count and the current index in fields, then
 * fills the progress ring and the counters. The click handler later reads those fields to build
 * the launch intent, so a tap before the first response arrives sends the defaults: an empty total
 * and index 0. Coming back from the practice screen runs onResume again, which refreshes every
 * figure.
 */
package com.dorvoNix.classroom.ui.question.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.model.question.activity.SpecialPracticeDetailActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.ui.question.bean.QuestionDisorderBean
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.widget.CircleProgressView
import com.dorvoNix.classroom.widget.TipsDialog
import unnamed.MyCallBack

/**
 * 乱序刷题
 */
class RandomPracticeMainActivity : BaseActivity(),View.OnClickListener {
    /**
     * Read from the launching intent, and 0 when the extra is absent; it is sent both in the
     * progress request and to the practice screen.
     */
    private var categoryId = 0
    /**
     * Kept as the server's text and turned into an int only at launch, where empty or non-numeric
     * text becomes 0.
     */
    var totalNumber: String = ""
    /** Where the practice was handed in, which "继续答题" reopens. */
    private var currentIndex = 0
    override fun loadViewLayout() {
        setContentView(R.layout.activity_random_practice_main)
        setTitle("乱序刷题")
        categoryId = intent.getIntExtra("category_id", 0)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_tips).setOnClickListener(this)
    }

    /**
     * Left empty because fetching happens in onResume, so the figures reload whenever the screen
     * returns to the front, not only on creation.
     */
    override fun loadData() {

    }

    override fun onResume() {
        super.onResume()
        questionDisorderProgresses()
    }

    private fun questionDisorderProgresses() {
        val jsonObject = JSONObject()
        jsonObject["category_id"] = categoryId
        val call = Api.getInstance().questionDisorderProgresses(jsonObject)
        HttpClient.request(loading, call, object : MyCallBack<QuestionDisorderBean?>(mContext) {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(t: QuestionDisorderBean?) {
                // A null body leaves the views and both fields as the previous fetch set them.
                if (t != null) {
                    totalNumber = t.total_number ?: ""
                    // A missing or non-numeric index becomes 0, the same value a fresh start
                    // sends.
                    currentIndex = t.current_index?.toIntOrNull() ?: 0
                    // The rate may carry decimals, so it is parsed as a double and truncated:
                    // "66.7" sets the ring to 66, and unparseable text sets 0.
                    findViewById<CircleProgressView>(R.id.circle_progress).setProgress(
                        t.rate?.toDoubleOrNull()?.toInt() ?: 0
                    )
                    findViewById<TextView>(R.id.tv_percent).text = SpanUtil.setTextViewSizeSpannable(
                        t.rate + "%",
                        t.rate?.length ?: 0,
                        32f,
                        14f
                    )
                    findViewById<TextView>(R.id.tv_rate).text = SpanUtil.setTextViewSizeSpannable(
                        t.rate + "%",
                        t.rate?.length ?: 0,
                        20f,
                        11f
                    )
                    findViewById<TextView>(R.id.tv_answer_number).text =
                        SpanUtil.setTextViewSizeSpannable(
                            t.answer_number + "题",
                            t.answer_number?.length ?: 0,
                            20f,
                            11f
                        )
                    findViewById<TextView>(R.id.tv_right_number).text =
                        SpanUtil.setTextViewSizeSpannable(
                            t.right_number + "题",
                            t.right_number?.length ?: 0,
                            20f,
                            11f
                        )
                    findViewById<TextView>(R.id.tv_total_number).text =
                        SpanUtil.setTextViewSizeSpannable(
                            t.total_number + "题",
                            t.total_number?.length ?: 0,
                            20f,
                            11f
                        )
                    findViewById<TextView>(R.id.tv_current_index).text = "当前刷到第" + t.current_index + "题"
                    // This is a string comparison, so only the exact text "0" hides the position
                    // line and labels the button as a start. Any other value shows the line and
                    // offers to continue.
                    if (t.current_index == "0") {
                        findViewById<TextView>(R.id.tv_current_index).visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.tv_confirm).text = "开始答题"
                    } else {
                        findViewById<TextView>(R.id.tv_current_index).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_confirm).text = "继续答题"
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_confirm -> {
                // The mode, category, section title, total and starting index all travel as
                // extras. The total falls back to 0 when it cannot be parsed.
                val intent =
                    Intent(mContext, SpecialPracticeDetailActivity::class.java)
                intent.putExtra("question_type", 7)
                intent.putExtra("category_id", categoryId)
                intent.putExtra("section_name", "乱序刷题")
                intent.putExtra("total_number", totalNumber.toIntOrNull() ?: 0)
                intent.putExtra("current_index", currentIndex)
                startActivity(intent)
            }
            R.id.tv_tips -> {
                showTipsPop()
            }
        }
    }

    private fun showTipsPop() {
        val dialog = TipsDialog(
            mContext,
            "提示",
            "专项练习中刷过的题目也会统计在乱序刷题的数据里",
            "知道了",
            "",
            1
        )
        // Lets a tap outside close the dialog as well as the single left button.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnLeftClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * The color argument is not used; both system bars are set to white, and autoDarkModeEnable
     * lets the library choose dark icons for them.
     */
    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }
}
