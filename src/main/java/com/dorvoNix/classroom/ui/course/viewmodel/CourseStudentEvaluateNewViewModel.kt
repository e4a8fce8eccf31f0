/*
 * Loads the evaluation data for one course: the tag summary and the evaluation list, which can be
 * filtered by tag and is paged. Each method posts its response body to its own LiveData, and a
 * course_id of -1 skips the request, so nothing is sent before a real id is known.
 */
package com.dorvoNix.classroom.ui.course.viewmodel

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
    /**
     * Holds one page at a time; each call replaces the value, so the observer must append pages
     * itself if it wants a growing list.
     */
    var evaluateBeans: MutableLiveData<BaseListBean<EvaluateBean>> = MutableLiveData()
    var evaluateTotalBean: MutableLiveData<EvaluateTotalBean> = MutableLiveData()


    fun getEvaluateTag(loading: Gloading.Holder?,context: Context,course_id: Int) {
        if (course_id == -1) return
        val params = JSONObject()
        params["course_id"] = course_id
        HttpClient.request(
                loading,
                Api.getInstance()
                        .courseEvaluateTags(params as JSONObject),
                object : MyCallBack<EvaluateTotalBean>(context) {
                    override fun onSuccess(response: EvaluateTotalBean?) {
                        evaluateTotalBean.value = response
                    }
                })
    }

    /**
     * Sends no loading holder, so paging is quiet; the tag id goes out as the caller's string
     * unchanged, for example page 2 with tag "5" gives
     * {"page":2,"course_id":…,"evaluate_tag_id":"5"}.
     */
    fun getEvaluateList(context: Context,course_id: Int,currentPage: Int,evaluate_tag_id: String) {
        if (course_id == -1) return
        val params = JSONObject()
        params["page"] = currentPage
        params["course_id"] = course_id
        params["evaluate_tag_id"] = evaluate_tag_id

        HttpClient.request(
                Api.getInstance()
                    .courseEvaluateList(params as JSONObject),
                object : MyCallBack<BaseListBean<EvaluateBean>>(context) {
                    override fun onSuccess(response: BaseListBean<EvaluateBean>?) {
                        evaluateBeans.value = response
                    }
                })
    }


}
