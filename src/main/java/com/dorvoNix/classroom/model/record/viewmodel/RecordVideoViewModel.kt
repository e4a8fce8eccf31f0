/*
 * Runs the network requests for the recorded-course video screen and hands each result to
 * observers through LiveData fields. Each method builds a fastjson JSONObject of request fields,
 * passes the matching Api call to HttpClient.request, and lets the callback's onSuccess store the
 * response in its field. Only getCourseDetail, videoNoteLike, userOrderEvaluate and evaluateTag
 * pass a loading holder to the request. userCourseStudyDetail reads the shared courseId field
 * instead of taking an id, so callers must set that field first.
 */
package com.dorvoNix.classroom.model.record.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.fancy.rxretrofit.callback.BaseCallBack
import com.fancy.rxretrofit.load.Gloading
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.dorvoNix.classroom.bean.BaseBean
import com.dorvoNix.classroom.bean.CourseDetailBean
import com.dorvoNix.classroom.bean.CourseStudyDetailBean
import com.dorvoNix.classroom.bean.EvaluateTagBean
import com.dorvoNix.classroom.bean.VideoAddBean
import com.dorvoNix.classroom.bean.VideoBean
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import unnamed.MyCallBack

class RecordVideoViewModel : BaseViewModel() {
    /**
     * Sent as course_id by userCourseStudyDetail; it stays 0 until a caller assigns it.
     */
    var courseId = 0
    /**
     * Filled by getCourseDetail; it is the only result field that uses UnPeekLiveData rather than
     * MutableLiveData.
     */
    var courseDetailBean = UnPeekLiveData<CourseDetailBean>()
    var videoAddBean = MutableLiveData<VideoAddBean>()
    var videoBean = MutableLiveData<VideoBean>()
    /**
     * This class only ever sets it to true, after a successful userOrderEvaluate, and never resets
     * it.
     */
    var evaluateSuccess = MutableLiveData<Boolean>()
    var isClickDetail = false
    var isFirst = MutableLiveData<Boolean>()
    var isInit = MutableLiveData<Boolean>()
    var evaluateTagList = MutableLiveData<List<EvaluateTagBean>>()
    var courseStudyDetailBean = MutableLiveData<CourseStudyDetailBean>()

    /**
     * 获取课程详情
     */
    fun getCourseDetail(loading: Gloading.Holder?, context: Context, course_id: Int) {
        val params = JSONObject()
        params["course_id"] = course_id
        HttpClient.request(
            loading,
            Api.instance.courseDetail(params),
            object : MyCallBack<CourseDetailBean>(context) {
                override fun onSuccess(response: CourseDetailBean?) {
                    // LiveData.setValue must run on the main thread. A null response is stored as
                    // is, unlike in userCourseStudyDetail.
                    courseDetailBean.value = response
                }
            })
    }

    /**
     * 视频额外数据
     */
    fun courseAdditionalData(
        context: Context,
        course_id: Int
    ) {
        val params = JSONObject()
        params["course_id"] = course_id
        HttpClient.request(
            Api.instance.courseAdditionalData(params),
            object : MyCallBack<VideoAddBean>(context) {
                override fun onSuccess(response: VideoAddBean?) {
                    videoAddBean.value = response
                }
            })
    }

    /**
     * 课程学习详情
     */
    fun userCourseStudyDetail(
        context: Context
    ) {
        val params = JSONObject()
        // The course id comes from the courseId field, so a call made before that field is set
        // sends 0.
        params["course_id"] = courseId
        HttpClient.request(
            Api.instance.userCourseStudyDetail(params),
            object : MyCallBack<CourseStudyDetailBean>(context) {
                override fun onSuccess(response: CourseStudyDetailBean?) {
                    // A null response is skipped, so observers keep the last study detail instead
                    // of receiving null.
                    if (response != null) {
                        courseStudyDetailBean.value = response
                    }
                }
            })
    }

    /**
     * 获取播放地址
     */
    fun getVideoPlay(
        context: Context,
        course_id: Int,
        cat_id: Int,
        sec_id: Int
    ) {
        val params = JSONObject()
        params["course_id"] = course_id
        params["section_id"] = sec_id
        HttpClient.request(
            Api.instance.videoDetail(
                params
            ),
            object : MyCallBack<VideoBean>(context) {
                override fun onSuccess(response: VideoBean?) {
                    videoBean.value = response
                }
            })
    }

    /**
     * type	string	是	1:点赞，0取消点赞
     */
    fun videoNoteLike(
        loading: Gloading.Holder?,
        isLike: Boolean,
        context: Context,
        noteId: Int?
    ) {
        val params = JSONObject()
        // The flag is sent as a string: for example, true sends "1" and false sends "0".
        if (isLike)
            params["type"] = "1"
        else
            params["type"] = "0"
        // noteId is nullable and is put into the params unchanged.
        params["note_id"] = noteId
        HttpClient.request(
            loading,
            Api.instance.videoNoteLike(
                params
            ),
            object : BaseCallBack<BaseBean<Any?>>(context) {
                // The response is ignored, so no LiveData field changes after a like or unlike.
                override fun onSuccess(response: BaseBean<Any?>?) {
                }
            })

    }

    /**
     * 评价
     */
    fun userOrderEvaluate(
        loading: Gloading.Holder?,
        context: Context,
        courseId: Int?,
        starCount: Float?,
        content: String?,
        evaluate_tag_ids: List<Int>
    ) {
        val params = JSONObject()
        params["course_id"] = courseId
        // The score is sent as the Float's string form; for example, 4.0f becomes "4.0".
        params["score"] = starCount.toString()
        params["content"] = content
        // The id list goes in as a list, so fastjson writes it as a JSON array.
        params["evaluate_tag_ids"] = evaluate_tag_ids
        HttpClient.request(
            loading,
            Api.instance.userOrderEvaluate(
                params
            ),
            object : BaseCallBack<BaseBean<Any?>>(context) {
                override fun onSuccess(response: BaseBean<Any?>?) {
                    // postValue lets this callback run off the main thread, and the value reaches
                    // observers later.
                    evaluateSuccess.postValue(true)
                }
            })
    }


    /**
     * 评论标签
     */
    fun evaluateTag(
        loading: Gloading.Holder?,
        context: Context
    ) {
        // This request takes no params object, because the tag list does not depend on any input.
        HttpClient.request(
            loading,
            Api.instance.evaluateTag(),
            object : BaseCallBack<BaseBean<List<EvaluateTagBean>>>(context) {
                override fun onSuccess(response: BaseBean<List<EvaluateTagBean>>?) {
                    // If the response itself is null, response?.data posts null to the list.
                    evaluateTagList.postValue(response?.data)
                }
            })


    }


}
