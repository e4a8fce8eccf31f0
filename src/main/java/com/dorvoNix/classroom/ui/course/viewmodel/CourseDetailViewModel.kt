/*
 * Wraps the network calls behind a course detail screen: loading the course, claiming a coupon,
 * reserving, free enrolment, group-buy applications and resuming study. Each method builds a
 * fastjson body, sends it through HttpClient with a MyCallBack tied to the caller's Context, and
 * either posts the result to one of the three LiveData fields or starts an Activity directly.
 * orderFree chains into the others: on success it may offer userStudySection from a popup, and it
 * then calls getCourseDetail so courseDetailBean is refreshed after enrolment.
 */
package com.dorvoNix.classroom.ui.course.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.fancy.rxretrofit.load.Gloading
import com.dorvoNix.classroom.bean.CourseDetailBean
import com.dorvoNix.classroom.bean.CurrentCourseSection
import com.dorvoNix.classroom.bean.OrderPayResultBean
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseModle
import com.dorvoNix.classroom.ui.help.activity.HelpCourseDetailActivity
import com.dorvoNix.classroom.ui.help.bean.TeamBuyRecordIdBean
import com.dorvoNix.classroom.ui.record.activity.RecordVideoActivity
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.pop.CommonPopUtils

import retrofit2.Response

import unnamed.MyCallBack

class CourseDetailViewModel() : BaseViewModel() {

    /**
     * Set only in getCourseDetail's onSuccess, which runs after every free enrolment that returns
     * a body, so observers see it again once orderFree completes.
     */
    var courseDetailBean: MutableLiveData<CourseDetailBean> = MutableLiveData()
    /**
     * Carries the raw code field of the coupon response body, or null if the response or body is
     * missing, so observers can branch on the code themselves.
     */
    var couponResCode: MutableLiveData<Int> = MutableLiveData()
    /**
     * Only ever set to true; it does not report a failed reservation.
     */
    var isPostReserve: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Sends no loading holder, unlike the other requests, so it also works as a silent refresh
     * from orderFree.
     */
    fun getCourseDetail(context: Context,course_id: Int) {
        val params =   JSONObject()
        params["course_id"] = course_id
        HttpClient.request(Api.getInstance().courseDetail(params as JSONObject),object :MyCallBack<CourseDetailBean>(context){
            override fun onSuccess(response: CourseDetailBean?) {
                courseDetailBean.value = response
            }
        })
    }

    fun getCourseCoupon(loading: Gloading.Holder?, context: Context,coupon_id: Int) {
        val params = JSONObject()
        params["coupon_id"] = coupon_id
        HttpClient.request(
                loading,
                Api.getInstance().courseCoupon(params as JSONObject),
                object : MyCallBack<Void>(context) {

                    // The code is read from the raw Response in onObtain, because the typed
                    // payload is Void and carries nothing to inspect.
                    override fun onObtain(response: Response<BaseModle<Void?>?>?) {
                        val code = response?.body()?.code
                        couponResCode.value = code
                    }

                    override fun onSuccess(response: Void?) {
                    }
                })
    }

    fun postUsercourseReserve(loading: Gloading.Holder?, context: Context, course_id: Int) {
        val params = JSONObject()
        params["course_id"] = course_id
        HttpClient.request(
            loading,
            Api.getInstance().courseReserve(params as JSONObject),
            object : MyCallBack<Void>(context) {
                override fun onSuccess(response: Void?) {
                    isPostReserve.value = true
                }
            })
    }

    /**
     * Fetches the section to resume and opens RecordVideoActivity for it; it is also what the
     * "立即学习" button runs after a free enrolment with source "0".
     */
    fun userStudySection(
        loading: Gloading.Holder?,
        context: Context,
        course_id: Int
    ) {
        val params = JSONObject()
        params["course_id"] = course_id
        HttpClient.request(
                loading,
                Api.getInstance().userStudySection(params as JSONObject),
                object : MyCallBack<CurrentCourseSection>(context) {
                    override fun onSuccess(response: CurrentCourseSection?) {
                        if (response != null) {
                            // Saved before the type is checked, so the section id is stored even
                            // when no screen opens for an unknown type.
                            SPUtil.put("sec_id", response.course_section_id)
                            // Type "1" is the only branch that also passes status; "2" and "3"
                            // send the same four extras without it, and any other type starts
                            // nothing.
                            if (response.type == "1") {
                                val intent1 = Intent(mContext, RecordVideoActivity::class.java)
                                intent1.putExtra("cid", response.course_id)
                                intent1.putExtra("cat_id", response.course_catalogue_id)
                                intent1.putExtra("sec_id", response.course_section_id)
                                intent1.putExtra("type", response.type)
                                intent1.putExtra("status", response.status)

                                context.startActivity(intent1)
                            }
                            if (response.type == "2") {

                                val intent1 = Intent(mContext, RecordVideoActivity::class.java)
                                intent1.putExtra("cid", response.course_id)
                                intent1.putExtra("cat_id", response.course_catalogue_id)
                                intent1.putExtra("sec_id", response.course_section_id)
                                intent1.putExtra("type", response.type)
                                context.startActivity(intent1)

                            }

                            if (response.type == "3") {

                                val intent1 = Intent(mContext, RecordVideoActivity::class.java)
                                intent1.putExtra("cid", response.course_id)
                                intent1.putExtra("cat_id", response.course_catalogue_id)
                                intent1.putExtra("sec_id", response.course_section_id)
                                intent1.putExtra("type", response.type)
                                context.startActivity(intent1)

                            }


                        }

                    }
                })
    }

    /**
     * Sends source "6" on every call; stream_id and invite_code are added only when present, so
     * "-1" or an empty stored code leaves those keys out of the body.
     */
    fun orderFree(loading: Gloading.Holder?, context: Context, course_id: Int,stream_id: String,rootView: View) {
        val params = JSONObject()
        params["course_id"] = course_id
        params["source"] = "6"
        if (stream_id != "-1"){  //-1表示无流id
            params["stream_id"] = stream_id    //流id
        }
        val share_user_invite_code = SPUtil.getString("share_user_invite_code")
        if (!TextUtils.isEmpty(share_user_invite_code)){
            params["invite_code"] = share_user_invite_code    //分享用户的邀请码
        }

        HttpClient.request(loading, Api.getInstance().orderFree(params as JSONObject), object : MyCallBack<OrderPayResultBean>(context) {
            override fun onSuccess(response: OrderPayResultBean?) {
                // Cleared on any success, before the null check, so a shared invite code is used
                // for at most one successful free order.
                SPUtil.put("share_user_invite_code","")
                if (response != null) {
                    // Picks the follow-up from source: "0" offers to start studying, "1" offers to
                    // join a QQ group, and "2" shows a customer-service popup. Any other value
                    // shows nothing, but the detail is still refreshed.
                    when(response.source){
                        "0"->{
                            // The cast means callers must pass an Activity as context whenever the
                            // server can answer with source "0" or "1".
                            CommonPopUtils.showCommonGreenPop(context as Activity,"报名成功","您已报名成功，点击按钮开始学习吧~","关闭","立即学习")
                            CommonPopUtils.setRightClickListener{
                                userStudySection(loading,context,course_id)
                            }
                        }
                        "1"->{
                            CommonPopUtils.showCommonGreenPop(context as Activity,"报名成功","您已报名成功，加入班群可享受更多免费服务哦~","暂不需要","立即加入")
                            CommonPopUtils.setRightClickListener{
                                JudgeApplicationIsExistUtils.joinQQGroup(context, response.android_key, response.group_no)
                            }
                        }
                        "2"->{
                            // The customer type decides between the official-account popup ("1")
                            // and the consultation popup ("2"); a null customer or any other type
                            // shows neither.
                            when(response.customer?.type){
                                "1"->{
                                    CommonPopUtils.showOfficialAccountsPop(mContext,  rootView,response.customer.wx_qrcode, response.customer.id)
                                }
                                "2"->{
                                    CommonPopUtils.showZiXunPop(mContext,  rootView,response.customer.wx_qrcode, response.customer.id)
                                }
                            }

                        }
                    }

                   // Re-requests the course so courseDetailBean shows the new enrolled state; it
                   // is skipped only when the response is null.
                   getCourseDetail(context,course_id)
                }
            }

        })

    }

    /**
     * On success it opens HelpCourseDetailActivity with the returned team_buy_record_id; a null
     * response leaves the user on the current screen.
     */
    fun teamBuyApply(loading: Gloading.Holder?, context: Context, team_buy_id: Int) {
        val params = JSONObject()
        params["team_buy_id"] = team_buy_id
        HttpClient.request(loading,Api.getInstance().activityTeamBuyApply(params as JSONObject),object :MyCallBack<TeamBuyRecordIdBean>(context){
            override fun onSuccess(response: TeamBuyRecordIdBean?) {
                if (response != null){
                    val intent = Intent(mContext,HelpCourseDetailActivity::class.java)
                    intent.putExtra("team_buy_record_id",response.team_buy_record_id)
                    context.startActivity(intent)
                }
            }
        })
    }
}
