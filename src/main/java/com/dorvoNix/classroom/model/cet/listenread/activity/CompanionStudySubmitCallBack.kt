package com.dorvoNix.classroom.model.cet.listenread.activity

import android.content.Intent
import com.dorvoNix.classroom.bean.NameAndIdBean
import com.dorvoNix.classroom.model.companion.activity.CompanionPracticeReportMultActivity
import com.dorvoNix.classroom.model.companion.activity.CompanionPracticeReportSingleActivity
import com.dorvoNix.classroom.model.companion.activity.CompanionPracticeReportWriteActivity
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import unnamed.MyCallBack

/**
 * An after-class practice was handed in: the homework page reloads (event 53) and the report of
 * the new record opens, chosen by question type as on the homework page (8 multiple choice, 5 and
 * 6 writing, others single choice).
 */
class CompanionStudySubmitCallBack(private val activity: ListenReadPricticeDetailActivity) :
    MyCallBack<NameAndIdBean>(activity) {
    override fun onSuccess(response: NameAndIdBean?) {
        ToastUtils.showToastSafe("提交成功")
        EventBus.getDefault().post(MyEvent(53))
        val target = when (activity.companionParamBean?.companion_question_type) {
            8 -> CompanionPracticeReportMultActivity::class.java
            5, 6 -> CompanionPracticeReportWriteActivity::class.java
            else -> CompanionPracticeReportSingleActivity::class.java
        }
        val intent = Intent(activity, target)
        intent.putExtra("record_id", response?.id ?: 0)
        intent.putExtra("companion_param_bean", activity.companionParamBean)
        activity.startActivity(intent)
        activity.finish()
    }
}
