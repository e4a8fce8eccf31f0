/*
 * Handles the reply to submitting the answer sheet: for questionType 4 it first deletes the
 * locally saved record, then either closes the activity or opens PracticeReportActivity. With a
 * record_id of 0, the report is built here from sheetList results and passed as a
 * QuestionReportBean; otherwise only the record id and category id are passed. In both report
 * cases the activity finishes after starting the report.
 */
package com.dorvoNix.classroom.model.question.activity

import android.content.Intent
import com.dorvoNix.classroom.bean.RecordIdBean
import com.dorvoNix.classroom.model.question.bean.QuestionReportBean
import com.dorvoNix.classroom.model.question.bean.RecordDetail
import com.dorvoNix.classroom.realm.QuestionRecordHelper
import com.dorvoNix.classroom.utils.TimeUtil
import unnamed.MyCallBack

class QuestionSheetCallback(private val activity: SpecialPracticeDetailActivity) : MyCallBack<RecordIdBean>(activity) {
    override fun onSuccess(response: RecordIdBean?) {
        if (activity.questionType == 4) {
            QuestionRecordHelper.deleteQuestionRecord(activity.categoryId.toString() + "-" + activity.otherId.toString() + "-" + activity.questionType.toString())
        }
        if (activity.isOnlyCommit) {
            activity.finish()
            return
        }
        val intent = Intent(mContext, PracticeReportActivity::class.java)
        // A record id of 0 means the report is built locally from the answer sheet
        if (response?.record_id == 0) {
            val  dateTime : String = TimeUtil.unixTimestamp2BeijingTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss").toString()
            // Results count as 1 right, 0 wrong and 2 uncompleted; any other value falls in none
            // of the three.
            val rightNumber = activity.sheetList.filter { it.result == 1 }.size
            val errorNumber = activity.sheetList.filter { it.result == 0 }.size
            val uncompleteNumber = activity.sheetList.filter { it.result == 2 }.size
            val sum = rightNumber + errorNumber
            // Accuracy is an integer percentage over answered questions: 7 right of 9 answered
            // gives 700 / 9 = 77.
            val accuracy = (if (sum == 0) 0 else rightNumber.toInt() * 100 / sum).toString()
            // The time field is studyTime / 60 plus 1, with a missing timer read as 1, so 125
            // gives 3 and no timer gives 1.
            val recordDetail =
                RecordDetail(
                    sum,
                    dateTime,
                    0,
                    0,
                    rightNumber,
                    accuracy,
                    activity.questionType,
                    uncompleteNumber,
                    ((activity.incrementalTimer?.studyTime?:1L) / 60).toInt() + 1,
                    errorNumber
                )

            intent.putExtra(
                "bean", QuestionReportBean(
                    activity.sheetList,
                    recordDetail
                )

            )
        } else {
            intent.putExtra("record_id", response?.record_id)
            intent.putExtra("category_id", activity.categoryId)
        }
        activity.startActivity(intent)
        activity.finish()
    }
}
