package com.dorvoNix.classroom.model.companion.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.model.companion.bean.CompanionParamBean
import com.dorvoNix.classroom.model.companion.bean.CompanionQuestionListBean

/**
 * Report of a single-choice or true/false after-class practice (extras record_id,
 * companion_param_bean): the share of right answers, the counts and the time, with the parsing,
 * the practice again and the user's experience.
 */
open class CompanionPracticeReportSingleActivity : BaseActivity() {

    protected var recordId = 0
    protected var companionParamBean: CompanionParamBean? = null
    protected var report: CompanionQuestionListBean? = null

    override fun loadViewLayout() {
        setContentView(R.layout.activity_companion_report)
        title = "练习报告"
        recordId = intent.getIntExtra("record_id", 0)
        companionParamBean = intent.getSerializableExtra("companion_param_bean") as? CompanionParamBean
        findViewById<TextView>(R.id.tv_look_parse).setOnClickListener {
            CompanionReportHelper.openParsing(this, report?.question_list, companionParamBean, 10)
        }
        findViewById<TextView>(R.id.tv_again).setOnClickListener {
            CompanionReportHelper.practiceAgain(this, loading, companionParamBean)
        }
        findViewById<TextView>(R.id.tv_write_expericen).setOnClickListener {
            val intent = Intent(mContext, MyExperienceActivity::class.java)
            intent.putExtra("record_id", recordId)
            startActivity(intent)
        }
    }

    override fun loadData() {
        CompanionReportHelper.explainQuestion(loading, mContext, recordId) { showReport(it) }
    }

    protected open fun showReport(bean: CompanionQuestionListBean) {
        report = bean
        val ratio = if (bean.total_number == 0) 0 else bean.right_number * 100 / bean.total_number
        findViewById<TextView>(R.id.tv_percent).text = "$ratio%"
        findViewById<TextView>(R.id.tv_right_number).text = bean.right_number.toString()
        findViewById<TextView>(R.id.tv_answer_number).text = bean.total_number.toString()
        // Up to 60 seconds in seconds, above that in whole minutes, as on the homework page.
        if (bean.take_time > 60) {
            findViewById<TextView>(R.id.tv_take_time).text = (bean.take_time / 60).toString()
            findViewById<TextView>(R.id.tv_suf).text = "min"
        } else {
            findViewById<TextView>(R.id.tv_take_time).text = bean.take_time.toString()
            findViewById<TextView>(R.id.tv_suf).text = "s"
        }
        // An experience already written hides the button.
        findViewById<View>(R.id.tv_write_expericen).visibility =
            if (bean.experience.isNullOrEmpty()) View.VISIBLE else View.GONE
    }
}
