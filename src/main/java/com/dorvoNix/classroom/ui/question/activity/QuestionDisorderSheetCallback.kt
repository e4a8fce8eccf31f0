/*
 * After a submission succeeds, this closes the screen when the host is only committing. Otherwise
 * it opens PracticeReportActivity with the returned record_id and the host's categoryId, then
 * closes the screen.
 */
package com.dorvoNix.classroom.ui.question.activity

import android.content.Intent
import com.dorvoNix.classroom.bean.RecordIdBean
import unnamed.MyCallBack

class QuestionDisorderSheetCallback(private val host:SpecialPracticeDetailActivity) : MyCallBack<RecordIdBean>(host) {
    override fun onSuccess(ret: RecordIdBean?) {
        if (host.isOnlyCommit){
            host.finish()
            return
        }
        val intent =Intent(mContext, PracticeReportActivity::class.java)
        intent.putExtra("record_id",ret?.record_id)
        intent.putExtra("category_id",host.categoryId)
        host.startActivity(intent)
        host.finish()
    }
}
