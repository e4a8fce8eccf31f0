package com.dorvoNix.classroom.model.cet.listenread.activity

import android.content.Intent
import com.dorvoNix.classroom.bean.NameAndIdBean
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import unnamed.MyCallBack

/**
 * A real exam was handed in: the screen is replaced by the parsing of the new record (cet_type 4)
 * under the paper's title.
 */
class ListenRealExamQuestionCallBack(private val activity: ListenReadPricticeDetailActivity) :
    MyCallBack<NameAndIdBean>(activity) {
    override fun onSuccess(response: NameAndIdBean?) {
        ToastUtils.showToastSafe("提交成功")
        // Lists showing progress or records reload.
        EventBus.getDefault().post(MyEvent(49))
        val intent = Intent(activity, ListenReadPricticeDetailActivity::class.java)
        intent.putExtra("cet_type", 4)
        intent.putExtra("record_id", (response?.id ?: 0).toString())
        intent.putExtra("category_id", activity.categoryId)
        intent.putExtra("exam_title", activity.examTitle)
        intent.putExtra("real_exam_id", activity.realExamId)
        activity.startActivity(intent)
        activity.finish()
    }
}
