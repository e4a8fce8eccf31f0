/*
 * Runs the network actions behind a course detail screen and hands their results to observers
 * through LiveData fields or by opening the next screen. getCourseDetail fills courseDetailBean,
 * which getSecretCoupon and its claim path read for the course coupon amount and the course name,
 * so the secret-coupon check only compares real amounts once the detail has loaded. A claim from
 * the coupon popup goes through getCourseCoupon, which records the coupon in CouponSpUtils and
 * posts the server's code to couponResCode. orderFree enrols the user for free, shows a follow-up
 * chosen by the response's source, and then reloads the detail. userStudySection, teamBuyApply and
 * the question-category pair each start an activity from the Context passed in.
 */
package com.dorvoNix.classroom.model.course.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.fancy.rxretrofit.callback.BaseCallBack
import com.dorvoNix.classroom.bean.BaseBean
import com.dorvoNix.classroom.utils.GsonUtil
import com.fancy.rxretrofit.load.Gloading
import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.dorvoNix.classroom.bean.Children
import com.dorvoNix.classroom.bean.CourseDetailBean
import com.dorvoNix.classroom.bean.CurrentCourseSection
import com.dorvoNix.classroom.bean.OrderPayResultBean
import com.dorvoNix.classroom.bean.SecretCoupon
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.model.help.activity.HelpCourseDetailActivity
import com.dorvoNix.classroom.ui.help.bean.TeamBuyRecordIdBean
import com.dorvoNix.classroom.model.pop.CouponPopUtils
import com.dorvoNix.classroom.model.pop.CouponSpUtils
import com.dorvoNix.classroom.model.question.activity.QuestionCenterActivity
import com.dorvoNix.classroom.model.record.activity.RecordVideoActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseModle
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.UmengEvent
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.wxapi.WeChatUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Response
import unnamed.MyCallBack

class CourseDetailViewModel : BaseViewModel() {
    /**
     * Set only on a successful getCourseDetail; until then, getSecretCoupon treats the course
     * coupon amount as 0.0 and the course name as an empty string.
     */
    var courseDetailBean = MutableLiveData<CourseDetailBean>()
    /**
     * Posted for every non-null secret-coupon response, before the id and amount checks, so
     * observers also receive coupons that never pop up.
     */
    var secretCoupon = MutableLiveData<SecretCoupon>()
    /**
     * Holds the code from the claim response's wrapped body, or null when the response or its body
     * is absent; onObtain sets it, not onSuccess.
     */
    var couponResCode = MutableLiveData<Int>()

    /**
     * No loading holder is passed, and the result is only published on success.
     */
    fun getCourseDetail(context: Context, course_id: Int) {
        val json = JSONObject()
        json["course_id"] = course_id
        HttpClient.request<CourseDetailBean>(Api.getInstance().courseDetail(json),
            object : MyCallBack<CourseDetailBean>(context) {
                override fun onSuccess(response: CourseDetailBean) {
                    courseDetailBean.value = response
                }
            })
    }

    fun getCourseCoupon(
        loading: Gloading.Holder,
        context: Context,
        coupon_id: Int,
        course_id: Int,
        course_name: String,
        end_at: Long
    ) {
        // diffMillis is the current time in milliseconds, not a difference, and end_at is in
        // seconds, hence the * 1000; for example, an end_at four hours ahead leaves 14,400,000 ms,
        // which is below 21,600,000, so the id goes under the under-six key, and an already-past
        // end_at gives a negative gap and lands there too.
        val diffMillis = System.currentTimeMillis()
        // 优惠券到期时间与当前时间相差不足6小时
        if (end_at * 1000 - diffMillis < 6 * 60 * 60 * 1000) {
            // The id is recorded before the request is sent, so it stays marked as shown even if
            // the claim fails.
            CouponSpUtils.addShownId("key_coupon_under_six_date", coupon_id.toString())
        } else {
            CouponSpUtils.addShownId("key_coupon_more_than_six_date", coupon_id.toString())
        }
        // The analytics event is sent before the claim request, whatever that request's outcome.
        UmengEvent.recordCouresBuy(course_id, course_name, "普通购买", context)
        val json = JSONObject()
        json["coupon_id"] = coupon_id
        HttpClient.request<Void>(loading, Api.getInstance().courseCoupon(json),
            object : MyCallBack<Void>(context) {
                // Left empty because the caller learns the outcome only through couponResCode in
                // onObtain.
                override fun onSuccess(response: Void?) {

                }

                override fun onObtain(response: Response<BaseModle<Void>>?) {
                    couponResCode.value = response?.body()?.code
                }
            })
    }

    /**
     * Only set to true, on a successful reserve; nothing in this class resets it.
     */
    var isPostReserve = MutableLiveData<Boolean>()
    fun postUsercourseReserve(loading: Gloading.Holder, context: Context, course_id: Int) {
        val json = JSONObject()
        json["course_id"] = course_id
        HttpClient.request<Void>(loading, Api.getInstance().courseReserve(json),
            object : MyCallBack<Void>(context) {
                override fun onSuccess(response: Void?) {
                    isPostReserve.value = true
                }

            })
    }
    /**
     * Starts at 2, and getSecretCoupon's claim listeners assign 2 again before each claim.
     */
    var couponResType = 2
    /**
     * Asks the server for the user's current section in the course and opens RecordVideoActivity
     * for it.
     */
    fun userStudySection(loading: Gloading.Holder, context: Context, course_id: Int) {
        val json = JSONObject()
        json["course_id"] = course_id
        HttpClient.request(
            loading,
            Api.getInstance().userStudySection(json),
            object : BaseCallBack<BaseBean<Any?>>(context) {
                override fun onSuccess(body: BaseBean<Any?>?) {
                    // The call answers BaseBean<Object>, as the order screens read it; its data is the section.
                    val response = GsonUtil.GsonToBean(GsonUtil.GsonString(body?.data), CurrentCourseSection::class.java)
                    // Inside run the section is the receiver, so this.course_id, type and status
                    // come from the server's section rather than the course_id parameter.
                    response?.run {
                        // The section id is saved before any branch runs, so it is stored even
                        // when type matches none of the cases below.
                        SPUtil.put("sec_id", course_section_id)
                        // For type "1", a status of "3" sends the extra type "2" while still
                        // passing that status; any other status passes type "1" unchanged.
                        if (type == "1") {
                            if (status == "3") {
                                // The intent is built from the callback's mContext but started
                                // from the context argument.
                                val mIntent = Intent(mContext, RecordVideoActivity::class.java)
                                mIntent.putExtra("cid", this.course_id)
                                mIntent.putExtra("cat_id", course_catalogue_id)
                                mIntent.putExtra("sec_id", course_section_id)
                                mIntent.putExtra("type", "2")
                                mIntent.putExtra("status", status)
                                context.startActivity(mIntent)
                            } else {
                                val mIntent = Intent(mContext, RecordVideoActivity::class.java)
                                mIntent.putExtra("cid", this.course_id)
                                mIntent.putExtra("cat_id", course_catalogue_id)
                                mIntent.putExtra("sec_id", course_section_id)
                                mIntent.putExtra("type", type)
                                mIntent.putExtra("status", status)
                                context.startActivity(mIntent)
                            }

                        }
                        // Types "2", "3" and "4" send the same extras with no status; a type
                        // outside "1" to "4" opens nothing.
                        if (type == "2") {
                            val mIntent = Intent(mContext, RecordVideoActivity::class.java)
                            mIntent.putExtra("cid", this.course_id)
                            mIntent.putExtra("cat_id", course_catalogue_id)
                            mIntent.putExtra("sec_id", course_section_id)
                            mIntent.putExtra("type", type)
                            context.startActivity(mIntent)
                        }
                        if (type == "3" || type == "4") {
                            val mIntent = Intent(mContext, RecordVideoActivity::class.java)
                            mIntent.putExtra("cid", this.course_id)
                            mIntent.putExtra("cat_id", course_catalogue_id)
                            mIntent.putExtra("sec_id", course_section_id)
                            mIntent.putExtra("type", type)
                            context.startActivity(mIntent)
                        }
                    }
                }
            })
    }

    private var currentChild: Children? = null
    /**
     * Enrols the user in the course for free and shows a follow-up chosen by the response.
     */
    fun orderFree(
        loading: Gloading.Holder,
        context: Context,
        course_id: Int,
        stream_id: String,
        rootView: View,
        course_name: String
    ) {
        // The analytics event is labelled as a free purchase and is sent before the request.
        UmengEvent.recordCouresBuy(course_id, course_name, "免费购买", context)
        val json = JSONObject()
        json["course_id"] = course_id
        // The request always carries the fixed source "6".
        json["source"] = "6"
        // "-1" means no stream, so stream_id is left out of the request rather than sent as "-1".
        if (stream_id != "-1") {
            json["stream_id"] = stream_id
        }
        // A stored invite code is attached only when non-empty; it is cleared only on success, so
        // after a failed request it is sent again on the next attempt.
        val shareInviteCode = SPUtil.getString("share_user_invite_code")
        if (!TextUtils.isEmpty(shareInviteCode)) {
            json["invite_code"] = shareInviteCode
        }
        HttpClient.request<OrderPayResultBean>(loading, Api.getInstance().orderFree(json),
            object : MyCallBack<OrderPayResultBean>(context) {
                override fun onSuccess(response: OrderPayResultBean?) {
                    SPUtil.put("share_user_invite_code", "")
                    response?.run {
                        // Source "0" offers a study button that calls userStudySection; "1" offers
                        // to join a group; "2" branches on customer.type; any other value shows no
                        // popup but still reloads the detail.
                        when (source) {
                            "0" -> {
                                CommonPopUtils.showCommonGreenPop(
                                    context as Activity,
                                    "报名成功",
                                    "您已报名成功，点击按钮开始学习吧~",
                                    "关闭",
                                    "立即学习"
                                )
                                CommonPopUtils.setRightClickListener {
                                    userStudySection(loading, context, course_id)
                                }
                            }
                            "1" -> {
                                CommonPopUtils.showCommonGreenPop(
                                    context as Activity,
                                    "报名成功",
                                    "您已报名成功，加入班群可享受更多免费服务哦~",
                                    "暂不需要",
                                    "立即加入"
                                )
                                CommonPopUtils.setRightClickListener {
                                    JudgeApplicationIsExistUtils.joinQQGroup(
                                        context,
                                        response.android_key,
                                        group_no
                                    )
                                }
                                // This join runs after 1000 ms regardless of the popup's buttons,
                                // so it happens even when the right button is never tapped.
                                BackgroundTasks.getInstance().postDelayed({
                                    JudgeApplicationIsExistUtils.joinQQGroup(
                                        context,
                                        response.android_key,
                                        group_no
                                    )
                                }, 1000)
                            }
                            "2" -> {
                                // Customer type "1" shows the official-accounts popup and "2"
                                // shows the ZiXun popup; each then opens the same mini program
                                // after 500 ms, with from_app_type set to the matching type. Other
                                // types do nothing.
                                if (response.customer?.type == "1") {
                                    CommonPopUtils.showOfficialAccountsPop(
                                        mContext,
                                        rootView,
                                        customer?.wx_qrcode,
                                        customer?.id!!
                                    )
                                    BackgroundTasks.getInstance().postDelayed({
                                        val regToWx =
                                            WeChatUtil.regToWx(mContext)
                                        // If the client app is not installed, a toast is shown and
                                        // the mini program is not opened.
                                        if (!regToWx?.isWXAppInstalled!!) {
                                            ToastUtils.showToastSafe("您还未安装微信客户端")
                                            return@postDelayed
                                        }
                                        // The customer id is passed as from_app_id in the page
                                        // query.
                                        WeChatUtil.miniProgram(
                                            regToWx,
                                            "gh_fbad2ff59c87",
                                            "pagesA/personal/kefu/index?from_app_type=1&from_app_id=${response.customer?.id}"
                                        )
                                    }, 500)
                                } else if (response.customer?.type == "2") {
                                    CommonPopUtils.showZiXunPop(
                                        mContext,
                                        rootView,
                                        customer?.wx_qrcode,
                                        customer?.id!!
                                    )
                                    BackgroundTasks.getInstance().postDelayed({
                                        val regToWx =
                                            WeChatUtil.regToWx(mContext)
                                        if (!regToWx?.isWXAppInstalled!!) {
                                            ToastUtils.showToastSafe("您还未安装微信客户端")
                                            return@postDelayed
                                        }
                                        WeChatUtil.miniProgram(
                                            regToWx,
                                            "gh_fbad2ff59c87",
                                            "pagesA/personal/kefu/index?from_app_type=2&from_app_id=${response.customer?.id}"
                                        )
                                    }, 500)
                                }
                            }
                        }
                        // Runs after whichever source branch ran, refreshing courseDetailBean; a
                        // null response skips both the popup and the reload.
                        getCourseDetail(context, course_id)
                    }
                }
            })
    }

    /**
     * Applies for the group buy and opens HelpCourseDetailActivity with the returned record id; a
     * null response opens nothing.
     */
    fun teamBuyApply(loading: Gloading.Holder, context: Context, team_buy_id: Int) {
        val json = JSONObject()
        json["team_buy_id"] = team_buy_id
        HttpClient.request<TeamBuyRecordIdBean>(loading,
            Api.getInstance().activityTeamBuyApply(json),
            object : MyCallBack<TeamBuyRecordIdBean>(context) {
                override fun onSuccess(response: TeamBuyRecordIdBean?) {
                    response?.run {
                        val mIntent = Intent(mContext, HelpCourseDetailActivity::class.java)
                        mIntent.putExtra("team_buy_record_id", team_buy_record_id)
                        context.startActivity(mIntent)
                    }
                }
            })
    }


    /**
     * 获取问答分类
     */
    fun questionCategory(context: Context, category_id: Int) {
        // The response body is ignored; a successful call only opens QuestionCenterActivity
        // through mContext, and a null mContext starts nothing.
        val json = JSONObject()
        json["category_id"] = category_id
        HttpClient.request<Void>(
            Api.getInstance().questionCategory(json),
            object : MyCallBack<Void>(context) {
                override fun onSuccess(response: Void?) {
                    val mIntent = Intent(mContext, QuestionCenterActivity::class.java)
                    mContext?.startActivity(mIntent)
                }
            })
    }

    /**
     * 修改用户信息
     */
    fun modifyUserInfo(context: Context, category_id: Int, questionCategoryId: Int) {
        // Goes through getCetInstance rather than getInstance; questionCategoryId is used only
        // after this update succeeds, which chains into questionCategory.
        val json = JSONObject()
        json["category_id"] = category_id
        HttpClient.request<Void>(
            Api.getCetInstance().modifyUserInfo(json),
            object : MyCallBack<Void>(context) {
                override fun onSuccess(response: Void?) {
                    questionCategory(context, questionCategoryId)
                }
            })
    }

    /**
     * The context must be an Activity here because it is handed to the coupon popup and on to
     * getCourseCoupon.
     */
    fun getSecretCoupon(
        loading: Gloading.Holder,
        context: Activity,
        course_id: Int,
        rootView: View
    ) {
        val json = JSONObject()
        json["course_id"] = course_id
        HttpClient.request<SecretCoupon>(loading, Api.getInstance().getSecretCoupon(json),
            object : MyCallBack<SecretCoupon>(context) {
                override fun onSuccess(response: SecretCoupon?) {
                    response?.let {
                        secretCoupon.value = it
                        // An id of 0 stops after posting secretCoupon, so no popup is shown.
                        if (it.id == 0) return
                        // The popup is skipped only when the course's own coupon is strictly
                        // larger; for example, 20.0 against 15.0 returns, equal amounts still pop,
                        // and an unloaded detail counts as 0.0, so any positive secret amount
                        // pops.
                        if ((courseDetailBean.value?.coupon?.amount
                                ?: 0.0) > (secretCoupon.value?.amount ?: 0.0)
                        ) return

                        // Only is_popup == 1 shows a popup; a stay_time of 0 shows it at once, and
                        // any other value delays it by that many seconds.
                        if (it.is_popup == 1) {
                            if (it.popup_params.stay_time == 0L) {
                                CouponPopUtils.showCourseDetailCouponPop(context, rootView, it)
                                // The popup supplies coupon_id and end_at; the claim uses the
                                // loaded course name, or an empty string if the detail is missing.
                                CouponPopUtils.setConfirmClickListener { coupon_id, end_at ->
                                    ToastUtils.showToastSafe("领取优惠券")
                                    couponResType = 2
                                    getCourseCoupon(
                                        loading,
                                        context,
                                        coupon_id,
                                        course_id,
                                        courseDetailBean.value?.course?.name ?: "",
                                        end_at
                                    )
                                }
                            } else {
                                // With stay_time 3 the delay is 3000 ms; because it runs in
                                // viewModelScope, clearing the ViewModel during the wait cancels
                                // the popup.
                                viewModelScope.launch {
                                    delay(it.popup_params.stay_time * 1000)
                                    CouponPopUtils.showCourseDetailCouponPop(context, rootView, it)
                                    CouponPopUtils.setConfirmClickListener { coupon_id, end_at ->
                                        ToastUtils.showToastSafe("领取优惠券")
                                        couponResType = 2
                                        getCourseCoupon(
                                            loading,
                                            context,
                                            coupon_id,
                                            course_id,
                                            courseDetailBean.value?.course?.name ?: "",
                                            end_at
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            })
    }

}
