/*
 * After a submitted answer sheet succeeds, clears the saved local record. It then either closes
 * the screen or opens the practice report with the record id, the category, a special-practice
 * flag and the count of answered questions.
 */
package com.dorvoNix.classroom.model.question.activity

import android.content.Intent
import com.dorvoNix.classroom.bean.RecordIdBean
import com.dorvoNix.classroom.realm.QuestionRecordHelper
import java.io.Serializable
import unnamed.MyCallBack

class QuestionFallibilitySheetCallback(private val activity: SpecialPracticeDetailActivity) : MyCallBack<RecordIdBean?>(activity) {
    override fun onSuccess(recordIdBean: RecordIdBean?) {
        QuestionRecordHelper.deleteQuestionRecord("${activity.categoryId}-0-${activity.questionType}")
        if (activity.isOnlyCommit) {
            activity.finish()
            return
        }
        val intent = Intent(activity, PracticeReportActivity::class.java)
        intent.putExtra("record_id", recordIdBean?.record_id as Serializable?)
        intent.putExtra("category_id", activity.categoryId)
        intent.putExtra("is_form_special", true)
        // Count of answered questions (result 2 marks an unanswered one)
        intent.putExtra("do_size", activity.sheetList.filter { it.result != 2 }.size)
        activity.startActivity(intent)
        activity.finish()
    }

}
