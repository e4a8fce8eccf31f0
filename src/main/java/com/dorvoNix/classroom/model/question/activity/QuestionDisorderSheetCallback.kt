/*
 * After a submitted answer sheet succeeds, deletes the locally saved progress record and then
 * either closes the screen or opens the practice report for the returned record id.
 */
package com.dorvoNix.classroom.model.question.activity

import android.content.Intent
import com.dorvoNix.classroom.bean.RecordIdBean
import com.dorvoNix.classroom.realm.QuestionRecordHelper
import java.io.Serializable
import unnamed.MyCallBack

class QuestionDisorderSheetCallback(private val activity: SpecialPracticeDetailActivity) : MyCallBack<RecordIdBean?>(activity) {
    override fun onSuccess(recordIdBean: RecordIdBean?) {
        // The key has the form categoryId-0-questionType, the same key the easy-error callback
        // reads saved sheets from.
        QuestionRecordHelper.deleteQuestionRecord("${activity.categoryId}-0-${activity.questionType}")
        // With isOnlyCommit set, the screen closes without opening a report.
        if (activity.isOnlyCommit) {
            activity.finish()
            return
        }
        val intent = Intent(mContext, PracticeReportActivity::class.java)
        intent.putExtra("record_id", recordIdBean?.record_id as Serializable?)
        intent.putExtra("category_id", activity.categoryId)
        activity.startActivity(intent)
        activity.finish()
    }

}
