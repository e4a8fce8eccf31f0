/*
 * On a successful collect request, flips the current question's is_collect between 0 and 1, shows
 * the matching toast and redraws the collection icon.
 */
package com.dorvoNix.classroom.model.question.activity

import com.dorvoNix.classroom.utils.ToastUtils
import unnamed.MyCallBack

class QuestionCollectCallback(private val activity: SpecialPracticeDetailActivity) : MyCallBack<Void?>(activity) {
    override fun onSuccess(`object`: Void?) {
        // Any value other than 0, including null when no fragment is set, takes the else branch
        // and becomes 0.
        val toName: String?
        if (activity.fragment?.topicInfoBean?.is_collect == 0) {
            activity.fragment?.topicInfoBean?.is_collect = 1
            toName = "收藏成功"

        } else {
            activity.fragment?.topicInfoBean?.is_collect = 0
            toName = "取消收藏"
        }
        ToastUtils.showToastSafe(toName)
        activity.changeCollectionStatus()
    }
}
