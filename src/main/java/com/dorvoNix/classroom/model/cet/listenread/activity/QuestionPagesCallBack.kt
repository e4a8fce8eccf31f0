package com.dorvoNix.classroom.model.cet.listenread.activity

import com.dorvoNix.classroom.model.cet.listenread.CetTopicManager
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.ToastUtils
import unnamed.MyCallBack

/**
 * A list of questions for the practice screen: they become the manager's pages and [show] opens
 * them in the subclass's mode. An empty list closes the screen.
 */
abstract class QuestionPagesCallBack(protected val activity: ListenReadPricticeDetailActivity) :
    MyCallBack<BaseListBean<ListenReadGroupQuestionBean>>(activity) {
    override fun onSuccess(response: BaseListBean<ListenReadGroupQuestionBean>?) {
        val list = response?.list
        if (list.isNullOrEmpty()) {
            ToastUtils.showToastSafe("暂无题目")
            activity.finish()
            return
        }
        CetTopicManager.setPageList(list.toMutableList())
        show()
    }

    abstract fun show()
}
