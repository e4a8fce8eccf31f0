/*
 * Requests a course's catalogue from the server and publishes the result through LiveData for the
 * screen to observe. The course id goes into a JSON body, and the callback's success handler
 * replaces the LiveData value.
 */
package com.dorvoNix.classroom.model.course.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.bean.CourseCatalogBean
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import unnamed.MyCallBack

class CourseCatalogViewModel : BaseViewModel() {

    /**
     * Holds only the most recent response; each new call overwrites it.
     */
    var courseCatalogBeans = MutableLiveData<BaseListBean<CourseCatalogBean>>()

    fun getCatalogList(context: Context, course_id: Int) {
        val obj = JSONObject()
        obj["course_id"] = course_id
        HttpClient.request(Api.getInstance().courseCatalogues(obj),
            object : MyCallBack<BaseListBean<CourseCatalogBean>>(context) {
                override fun onSuccess(data: BaseListBean<CourseCatalogBean>) {
                    courseCatalogBeans.value = data
                }

            })
    }

}
