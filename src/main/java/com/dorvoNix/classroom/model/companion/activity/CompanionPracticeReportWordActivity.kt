package com.dorvoNix.classroom.model.companion.activity

import android.view.View
import android.widget.TextView
import com.dorvoNix.classroom.R

/**
 * Report of a word after-class practice (extras record_id, companion_param_bean): the share of
 * known words, the counts and the time; practising again fetches the words again. Words have no
 * parsing.
 */
class CompanionPracticeReportWordActivity : CompanionPracticeReportSingleActivity() {

    override fun loadViewLayout() {
        super.loadViewLayout()
        findViewById<View>(R.id.tv_look_parse).visibility = View.GONE
        findViewById<TextView>(R.id.tv_again).setOnClickListener {
            CompanionReportHelper.practiceWordsAgain(this, loading, companionParamBean)
        }
    }
}
