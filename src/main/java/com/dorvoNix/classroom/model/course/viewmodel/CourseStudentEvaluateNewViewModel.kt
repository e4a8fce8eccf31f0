/*
 * Loads a course's evaluation tags and a paged list of evaluations, publishing each through its
 * own LiveData. Both calls put the course id into a JSON request body and replace the LiveData
 * value on success. A course id of -1 means there is no course, so neither request is sent.
 */
package com.dorvoNix.classroom.model.course.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.fancy.rxretrofit.load.Gloading
import com.dorvoNix.classroom.bean.EvaluateBean
import com.dorvoNix.classroom.bean.EvaluateTotalBean
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import unnamed.MyCallBack

class CourseStudentEvaluateNewViewModel : BaseViewModel() {
    var evaluateBeans = MutableLiveData<BaseListBean<EvaluateBean>>()
    var evaluateTotalBean = MutableLiveData<EvaluateTotalBean>()

    /**
     * The loading holder is passed on to HttpClient so the request can drive its loading state,
     * which the list request does not.
     */
    fun getEvaluateTag(loading: Gloading.Holder?, context: Context, course_id: Int) {
        // Returns without sending a request and without touching the LiveData, so observers keep
        // their old value.
        if (course_id == -1) return
        val obj = JSONObject()
        obj["course_id"] = course_id
        HttpClient.request(loading, Api.getInstance().courseEvaluateTags(obj),
            object : MyCallBack<EvaluateTotalBean>(context) {
                override fun onSuccess(data: EvaluateTotalBean) {
                    evaluateTotalBean.value = data
                }
            })
    }


    /**
     * currentPage and evaluate_tag_id go into the body unchanged, so the caller chooses both the
     * page and the tag filter.
     */
    fun getEvaluateList(context: Context, course_id: Int, currentPage: Int, evaluate_tag_id: String) {
        if (course_id == -1) return
        val obj = JSONObject()
        obj["page"] = currentPage
        obj["course_id"] = course_id
        obj["evaluate_tag_id"] = evaluate_tag_id
        HttpClient.request(
            Api.getInstance().courseEvaluateList(obj),
            object : MyCallBack<BaseListBean<EvaluateBean>>(context) {
                override fun onSuccess(data: BaseListBean<EvaluateBean>) {
                    // Each page replaces the previous value rather than appending to it, so an
                    // observer must collect the pages itself.
                    evaluateBeans.value = data
                }

            })
    }


}
