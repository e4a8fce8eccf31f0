/*
 * After a successful reset, shows a success toast and then calls the fragment's
 * questionHomeData().
 */
package com.dorvoNix.classroom.model.tab.fragment

import androidx.fragment.app.FragmentActivity
import com.dorvoNix.classroom.utils.ToastUtils
import unnamed.MyCallBack

class QuestionResetCallback(
    private val fragment: QuestionCommonFragment,
    activity: FragmentActivity
    ) : MyCallBack<Void>(activity) {

    override fun onSuccess(response: Void?) {
        ToastUtils.showToastSafe("数据重置成功")
        fragment.questionHomeData()
    }
}
