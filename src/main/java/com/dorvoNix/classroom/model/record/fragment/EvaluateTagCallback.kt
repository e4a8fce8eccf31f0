/*
 * On success, replaces the fragment's evaluation tag list with the list from the response and
 * opens the evaluation popup with it.
 */
package com.dorvoNix.classroom.model.record.fragment

import android.content.Context
import com.dorvoNix.classroom.bean.EvaluateTagBean
import com.dorvoNix.classroom.net.BaseListBean
import unnamed.MyCallBack

class EvaluateTagCallback(
    private val fragment: CoursesCatalogCommonFragment,
    context: Context?
) : MyCallBack<BaseListBean<EvaluateTagBean>>(context) {

    override fun onSuccess(data: BaseListBean<EvaluateTagBean>?) {
        fragment.evaluateList.clear()
        // A null response or a null list yields a new empty list, so the popup still opens.
        fragment.evaluateList=data?.list as? MutableList<EvaluateTagBean> ?: mutableListOf()
        fragment.showPinjiaPop(fragment.evaluateList)
    }

}
