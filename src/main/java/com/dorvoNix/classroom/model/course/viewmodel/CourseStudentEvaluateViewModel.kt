/*
 * Builds one item list for a course's student evaluation screen from two requests. getEvaluateTag
 * puts a type-1 header made from the tag summary at the front, and getEvaluateList appends one
 * type-2 item per fetched evaluation. Each callback copies the current list value into a new list
 * and publishes it, so either response may arrive first. currentPage and evaluateTagId shape each
 * list request, and paging results go to the adapter and refresh layout.
 */
package com.dorvoNix.classroom.model.course.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.fancy.rxretrofit.load.Gloading
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dorvoNix.classroom.bean.EvaluateBean
import com.dorvoNix.classroom.bean.EvaluateTotalBean
import com.dorvoNix.classroom.bean.MultEvaluateBean
import com.dorvoNix.classroom.bean.StudentEvaluateBean
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.model.course.adapter.CoursesEvaluateMultAdapter
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean

import unnamed.MyCallBack

class CourseStudentEvaluateViewModel : BaseViewModel() {

    var selectPosition = 0

    var list = MutableLiveData<MutableList<MultEvaluateBean>>()

    var isInit = MutableLiveData<Boolean>()

    var isFirst = MutableLiveData<Boolean>()

    /**
     * 当前页数
     */
    var currentPage = 1

    /**
     * 评价标签id
     */
    var evaluateTagId = "0"

    fun getEvaluateTag(loading: Gloading.Holder?, context: Context, course_id: Int) {
        val map = JSONObject()
        map["course_id"] = course_id

        HttpClient.request(
            loading,
            Api.getInstance().courseEvaluateTags(map),
            object : MyCallBack<EvaluateTotalBean>(context) {
                override fun onSuccess(response: EvaluateTotalBean?) {
                    response?.let {
                        // Type 1 marks the header item, which carries the tag summary and no
                        // single evaluation.
                        val multEvaluateBean = MultEvaluateBean(StudentEvaluateBean(1, response, null))
                        val multList: MutableList<MultEvaluateBean> = ArrayList()
                        multList.add(0, multEvaluateBean)

                        // Earlier items follow the header, so it sits at index 0 even when
                        // evaluations loaded first.
                        list.value?.let { it1 -> multList.addAll(it1) }
                        list.value = multList
                    }
                }
            })
    }


    /**
     * 获得评论列表
     */
    fun getEvaluateList(
        context: Context, course_id: Int,
        adapter: CoursesEvaluateMultAdapter?,
        refreshLayout: SmartRefreshLayout
    ) {
        val map = JSONObject()
        // Starts at 1 and rises only after a full page arrives, so the next call fetches the
        // following page.
        map["page"] = currentPage
        map["course_id"] = course_id
        map["evaluate_tag_id"] = evaluateTagId

        HttpClient.request(
            Api.getInstance().courseEvaluateList(map),
            object : MyCallBack<BaseListBean<EvaluateBean>>(context) {

                override fun onSuccess(response: BaseListBean<EvaluateBean>?) {
                    response?.let {
                        val multList: MutableList<MultEvaluateBean> = ArrayList()

                        // Copying the current items first makes each page append to what is shown;
                        // a null list starts empty.
                        list.value?.let { it1 -> multList.addAll(it1) }

                        it.list.forEach {
                            val multEvaluateBean =
                                MultEvaluateBean(StudentEvaluateBean(2, null, it))
                            multList.add(multEvaluateBean)
                        }

                        list.value = multList
                        // Set on every successful list response, not only the first.
                        isFirst.value = true

                        // A page as large as limit may have more after it: with limit 10, ten
                        // items move on to the next page, while seven end loading and turn off
                        // load more.
                        if (it.list.size >= it.limit) {
                            adapter?.loadMoreComplete()
                            currentPage += 1
                        } else {
                            adapter?.loadMoreEnd()
                            refreshLayout.setEnableLoadMore(false)
                        }
                    }
                }
            })
    }
}
