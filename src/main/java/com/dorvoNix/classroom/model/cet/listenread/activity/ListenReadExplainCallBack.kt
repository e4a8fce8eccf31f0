package com.dorvoNix.classroom.model.cet.listenread.activity

import com.dorvoNix.classroom.model.cet.listenread.CetTopicManager
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.ToastUtils
import unnamed.MyCallBack

/**
 * The answered questions of a section practice record (cet_type 3), opened in parsing mode at the
 * first question.
 */
class ListenReadExplainCallBack(private val activity: ListenReadPricticeDetailActivity) :
    MyCallBack<BaseListBean<ListenReadGroupQuestionBean>>(activity) {
    override fun onSuccess(response: BaseListBean<ListenReadGroupQuestionBean>?) {
        val list = response?.list
        if (list.isNullOrEmpty()) {
            ToastUtils.showToastSafe("暂无题目")
            activity.finish()
            return
        }
        CetTopicManager.setPageList(list.toMutableList())
        activity.showParsingBtn()
        activity.getCompanionStudyQuestionParsingList()
    }
}
