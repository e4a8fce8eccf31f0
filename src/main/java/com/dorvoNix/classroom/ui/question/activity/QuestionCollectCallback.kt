/*
 * Handles a successful collect or uncollect request by flipping the current page's is_collect
 * between 0 and 1. It shows the matching toast and refreshes the host's collection display.
 */
package com.dorvoNix.classroom.ui.question.activity

import com.dorvoNix.classroom.utils.ToastUtils
import unnamed.MyCallBack

class QuestionCollectCallback(private val host: SpecialPracticeDetailActivity) : MyCallBack<Void>(host) {
    override fun onSuccess(ret: Void?) {
        var isCollect = false
        // Any value other than 0, including a missing fragment or bean, takes the uncollect
        // branch.
        if (host.fragment?.topicBean?.is_collect == 0) {
            isCollect = true
        }
        if (isCollect) {
            host.fragment?.topicBean?.let {
                it.is_collect = 1
            }
            ToastUtils.showToastSafe("收藏成功")
        } else {
            host.fragment?.topicBean?.let {
                it.is_collect = 0
            }
            ToastUtils.showToastSafe("取消收藏")
        }
        host.changeCollectionStatus()
    }
}
