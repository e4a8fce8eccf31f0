package com.dorvoNix.classroom.model.companion.activity

import android.view.View
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.model.companion.bean.CompanionQuestionListBean

/**
 * Report of a writing or picture after-class practice (extras record_id, companion_param_bean):
 * subjective answers are not marked, so it shows the count and the time with a note, and the
 * parsing shows the user's answers beside the model ones.
 */
class CompanionPracticeReportWriteActivity : CompanionPracticeReportSingleActivity() {

    override fun showReport(bean: CompanionQuestionListBean) {
        super.showReport(bean)
        findViewById<TextView>(R.id.tv_percent).text = "--"
        findViewById<View>(R.id.tv_zhuguan).visibility = View.VISIBLE
    }
}
