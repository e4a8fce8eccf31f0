package com.dorvoNix.classroom.model.cet.listenread.activity

import com.dorvoNix.classroom.model.cet.listenread.CetTopicManager
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.ToastUtils
import unnamed.MyCallBack

/**
 * The questions of a real-exam paper (cet_type 2): the exam starts at the first question with the
 * timer running (it offers to hand in at exam_time) and the paper's title shown.
 */
class ListenReadExamQuestionCallBack(private val activity: ListenReadPricticeDetailActivity) :
    MyCallBack<BaseListBean<ListenReadGroupQuestionBean>>(activity) {
    override fun onSuccess(response: BaseListBean<ListenReadGroupQuestionBean>?) {
        val list = response?.list
        if (list.isNullOrEmpty()) {
            ToastUtils.showToastSafe("暂无题目")
            activity.finish()
            return
        }
        CetTopicManager.setPageList(list.toMutableList())
        activity.getCompanionStudyQuestionList()
        activity.showRealExamTitle()
    }
}
