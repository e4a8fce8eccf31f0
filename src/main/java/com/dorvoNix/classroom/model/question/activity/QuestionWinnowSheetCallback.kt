/*
 * After the sheet is submitted, it always deletes the local record keyed by categoryId, subjectId
 * and questionType. It then either just finishes the activity when isOnlyCommit is set, or opens
 * PracticeReportActivity with the returned record id and the category id before finishing.
 */
package com.dorvoNix.classroom.model.question.activity

import android.content.Intent
import com.dorvoNix.classroom.bean.RecordIdBean
import com.dorvoNix.classroom.realm.QuestionRecordHelper
import unnamed.MyCallBack

class QuestionWinnowSheetCallback(private val activity: SpecialPracticeDetailActivity) : MyCallBack<RecordIdBean>(activity) {
    override fun onSuccess(response: RecordIdBean?) {
        QuestionRecordHelper.deleteQuestionRecord(activity.categoryId.toString() + "-" + activity.subjectId.toString() + "-" + activity.questionType.toString())
        if (activity.isOnlyCommit) {
            activity.finish()
            return
        }
        val intent = Intent(mContext, PracticeReportActivity::class.java)
        intent.putExtra("record_id", response?.record_id)
        intent.putExtra("category_id", activity.categoryId)
        activity.startActivity(intent)
        activity.finish()
    }
}
