/*
 * Sends the network requests for a recorded-course video screen and republishes each successful
 * response on a LiveData field that the screen observes. Every request method builds a fastjson
 * JSONObject of parameters and hands an Api call to HttpClient.request with a MyCallBack. The
 * callback writes the result in onSuccess. Calls that take a Gloading.Holder pass it through to
 * HttpClient. Response fields are set only from onSuccess, so a failed request leaves their
 * previous value in place. Progress submission is skipped entirely when the user is not logged in
 * or when isBuy is "0".
 */
package com.dorvoNix.classroom.ui.record.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.fancy.rxretrofit.load.Gloading
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.orhanobut.logger.Logger
import com.dorvoNix.classroom.bean.CourseDetailBean
import com.dorvoNix.classroom.bean.EvaluateTagBean
import com.dorvoNix.classroom.bean.VideoAddBean
import com.dorvoNix.classroom.bean.VideoBean
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.thirdext.superplayer.model.NoteDetailBean
import com.dorvoNix.classroom.utils.SPUtil

import unnamed.MyCallBack

class RecordVideoViewModel : BaseViewModel() {

    /**
     * UnPeekLiveData is used here instead of MutableLiveData, so an observer that registers later
     * is not handed the last course detail again.
     */
    var courseDetailBean = UnPeekLiveData<CourseDetailBean>()

    var videoAddBean = MutableLiveData<VideoAddBean>()
    var videoBean = MutableLiveData<VideoBean>()
    var noteDetailBean = MutableLiveData<NoteDetailBean>()

    var evaluateSuccess = MutableLiveData<Boolean>()
    var isFirst = MutableLiveData<Boolean>()

    var isInit = MutableLiveData<Boolean>()

    var evaluateTagList = MutableLiveData<BaseListBean<EvaluateTagBean>>()

    /**
     * Passing the loading holder lets HttpClient drive a loading view for this request;
     * courseAdditionalData and getVideoPlay pass none.
     */
    fun getCourseDetail(loading: Gloading.Holder?, context: Context, course_id: Int) {
        val params = JSONObject()
        params["course_id"] = course_id

        HttpClient.request(loading,Api.getInstance().courseDetail(params), object :
            MyCallBack<CourseDetailBean>(context) {
            override fun onSuccess(response: CourseDetailBean) {
                // Assigning value dispatches at once and must run on the main thread, unlike the
                // postValue used in userOrderEvaluate and evaluateTag.
                courseDetailBean.value = response
            }
        })
    }

    fun courseAdditionalData(context: Context, course_id: Int) {
        val params = JSONObject()
        params["course_id"] = course_id

        HttpClient.request(Api.getInstance().courseAdditionalData(params),
            object : MyCallBack<VideoAddBean>(context) {
                override fun onSuccess(response: VideoAddBean) {
                    videoAddBean.value = response
                }

            })
    }

    fun getVideoPlay(context: Context, course_id: Int, cat_id: Int, sec_id: Int) {
        val params = JSONObject()
        // This endpoint takes the course id under the key cid, while the other requests use
        // course_id.
        params["cid"] = course_id
        params["cat_id"] = cat_id
        params["sec_id"] = sec_id
        HttpClient.request(Api.getInstance().videoPlay(params),
            object : MyCallBack<VideoBean>(context) {
                override fun onSuccess(response: VideoBean) {
                    videoBean.value = response
                }
            })
    }

    fun videoNote(loading: Gloading.Holder?, context: Context, id: Int?){
        val params = JSONObject()
        params["type"] = "1"
        params["video_id"] = id
        HttpClient.request(loading,Api.getInstance().videoNote(params),
            object : MyCallBack<NoteDetailBean>(context) {
                override fun onSuccess(response: NoteDetailBean) {
                    noteDetailBean.value = response
                }
            })
    }

    fun videoNoteLike(loading: Gloading.Holder?, isLike: Boolean,context: Context, noteId: Int?){
        val params = JSONObject()
        // The like state becomes type "1" for true and "0" for false. The empty onSuccess gives
        // callers no confirmation or LiveData update.
        if (isLike){
            params["type"] = "1"
        }else{
            params["type"] = "0"
        }
        params["note_id"] = noteId
        HttpClient.request(loading,Api.getInstance().videoNoteLike(params),
            object : MyCallBack<Void>(context) {
                override fun onSuccess(response: Void?) {

                }
            })
    }
    /**
     * 提交观看视频进度
     */
    fun videoVideoTime(
        realStudyTime: Int,
        mProgress: Long,
        context: Context,
        isBuy: String,
        course_id: Int,
        sec_id: Int
    ) {
        if (!SPUtil.getBoolean("is_login")) {//没有登录就不提交学时进度
            return
        }
        // Only the exact string "0" skips the submission; any other value submits.
        if (isBuy == "0") {
            return
        }

        val params = JSONObject()
        params["course_id"] = course_id
        params["course_section_id"] = sec_id
        params["study_time"] = realStudyTime
        // Both values are sent as given. For example, realStudyTime 30 and mProgress 125000 go out
        // as study_time 30 and video_time 125000.
        params["video_time"] = mProgress

        Logger.e("recordVideoActivity -->" +
                "cid = $course_id" +
                "          sec_id =$sec_id" +
                "         study_time = $realStudyTime" +
                "         mProgress =$mProgress")
        HttpClient.request(Api.getInstance().videoStudyTime(params),
            object : MyCallBack<Void>(context) {
                override fun onSuccess(response: Void?) {
                    Logger.e("recordVideoActivity -->提交了学习进度")

                }
            })


    }

    fun userOrderEvaluate(
        loading: Gloading.Holder?,
        context: Context,
        courseId: Int?,
        starCount: Float?,
        content: String?,
        evaluate_tag_ids: List<Int>
    ){

        val params = JSONObject()
        params["course_id"] = courseId
        // Calling toString on a null Float produces the text "null" rather than dropping the key;
        // 4.5f becomes "4.5".
        params["score"] = starCount.toString()
        params["content"] = content
        params["evaluate_tag_ids"] = evaluate_tag_ids

        HttpClient.request(loading,Api.getInstance().userOrderEvaluate(params),
            object : MyCallBack<Void>(context) {
                override fun onSuccess(response: Void?) {
                    // postValue lets the flag be set from any thread. Several posts made before
                    // the main thread runs may arrive as a single delivery.
                    evaluateSuccess.postValue(true)
                }
            })
    }

    fun evaluateTag(loading: Gloading.Holder?, context: Context){
        // The tag list request carries no parameters.
        HttpClient.request(loading,Api.getInstance().evaluateTag(),
            object : MyCallBack<BaseListBean<EvaluateTagBean>>(context){
                override fun onSuccess(response: BaseListBean<EvaluateTagBean>) {
                    evaluateTagList.postValue(response)
                }
            })
    }
}
