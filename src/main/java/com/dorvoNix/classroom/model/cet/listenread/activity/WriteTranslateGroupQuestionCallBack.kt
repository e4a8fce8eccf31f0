package com.dorvoNix.classroom.model.cet.listenread.activity

import com.dorvoNix.classroom.model.cet.listenread.CetTopicManager
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.ToastUtils
import unnamed.MyCallBack

/**
 * The writing/translation task with its analysis (cet_type 6 with is_write_tran): shown like a
 * collected question, starting at the page the caller chose (chapter_index, 0 by default).
 */
class WriteTranslateGroupQuestionCallBack(private val activity: ListenReadPricticeDetailActivity) :
    MyCallBack<BaseListBean<ListenReadGroupQuestionBean>>(activity) {
    override fun onSuccess(response: BaseListBean<ListenReadGroupQuestionBean>?) {
        val list = response?.list
        if (list.isNullOrEmpty()) {
            ToastUtils.showToastSafe("暂无题目")
            activity.finish()
            return
        }
        CetTopicManager.setPageList(list.toMutableList())
        activity.getListenReadCollectionList()
    }
}
