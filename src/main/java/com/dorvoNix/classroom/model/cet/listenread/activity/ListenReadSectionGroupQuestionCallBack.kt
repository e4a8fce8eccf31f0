package com.dorvoNix.classroom.model.cet.listenread.activity

import com.dorvoNix.classroom.model.cet.listenread.CetTopicManager
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.ToastUtils
import unnamed.MyCallBack

/**
 * Questions of a section practice (cet_type 1): they become the manager's pages and the practice
 * starts at the first question with the timer running. A section without questions closes the
 * screen.
 */
class ListenReadSectionGroupQuestionCallBack(private val activity: ListenReadPricticeDetailActivity) :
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
    }
}
