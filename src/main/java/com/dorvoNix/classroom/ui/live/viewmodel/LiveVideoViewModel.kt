/*
 * Holds the state for a live or recorded lesson screen. Three HTTP requests (video playback, live
 * room, course detail) each publish their result into their own LiveData field. Tencent IM new
 * messages, REST custom data and member join/leave notices are also relayed into LiveData, with
 * the group events filtered to roomId. A TimerTask counts ticks and sends string events on myEvent
 * to show or hide a course/coupon panel, refresh the audience count and start a member animation.
 * The message listener is added on construction, but groupListener is not registered here.
 * onCleared cancels the timer, removes both listeners and leaves the group when roomId is set.
 */
package com.dorvoNix.classroom.ui.live.viewmodel

import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.fancy.rxretrofit.load.Gloading
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.orhanobut.logger.Logger
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.dorvoNix.classroom.bean.Course
import com.dorvoNix.classroom.bean.CourseDetailBean
import com.dorvoNix.classroom.bean.LiveRoomInfo
import com.dorvoNix.classroom.bean.VideoBean
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.SPUtil

import java.util.TimerTask

import unnamed.MyCallBack

class LiveVideoViewModel : BaseViewModel() {
    var isInit: MutableLiveData<Boolean> = MutableLiveData()
    var viedeoBean = UnPeekLiveData<VideoBean>()
    var liveRoomInfo = UnPeekLiveData<LiveRoomInfo>()
    var courseDetailBean = UnPeekLiveData<CourseDetailBean>()
    /**
     * Only the timer's log lines use this value, as their prefix.
     */
    var TAG: String = "ChatInteractViewModel"

    //记录倒计时
    var countdownTime = -1

    //显示间隔
    var intervalTime = 10

    //显示时长
    var showTime = 5
    var animTypeMember = 2 //0:进入正方形动画 1:进去三角形动画

    //是否添加课程编码提示
    var isAddNoticeTip = false

    //我的通用事件
    val myEvent: MutableLiveData<String> = MutableLiveData()


    //im群消息接收器
    val v2msg = MutableLiveData<V2TIMMessage>()
    /**
     * Set only for custom data addressed to the current roomId, so it stays empty until roomId is
     * assigned.
     */
    val v2customData = MutableLiveData<ByteArray>()
    val v2memberList = MutableLiveData<List<V2TIMGroupMemberInfo>>()
    val v2member = MutableLiveData<V2TIMGroupMemberInfo>()

    //房间号
    var roomId = ""

    //课程
    var courseBean: Course? = null

    /**
     * Unlike groupListener, this forwards every incoming message without comparing it to roomId.
     */
    private val advancedMsgListener: V2TIMAdvancedMsgListener =
        object : V2TIMAdvancedMsgListener() {
            //当群成员接收到消息时回调
            override fun onRecvNewMessage(msg: V2TIMMessage?) {
                v2msg.setValue(msg)
            }
        }
     var groupListener: V2TIMGroupListener =
        object : V2TIMGroupListener() {
            //收到 REST API 下发的自定义 （Custom）消息回调。
            //群组 ID
            //自定义数据。
            override fun onReceiveRESTCustomData(groupID: String?, customData: ByteArray?) {
                super.onReceiveRESTCustomData(groupID, customData)
                // A null groupID never equals the non-null roomId, so it is dropped. While roomId
                // is still "", data for every real group is ignored.
                if (roomId != groupID) return //没有收到当前房间
                v2customData.setValue(customData)
            }

            //监听者成功加入群组后的群成员通知回调。
            override fun onMemberEnter(groupID: String?, memberList: List<V2TIMGroupMemberInfo>?) {
                if (groupID == roomId) {
                    v2memberList.setValue(memberList)
                }
            }

            //监听者成功离开群组后的回调
            override fun onMemberLeave(groupID: String?, member: V2TIMGroupMemberInfo?) {
                // Like onMemberEnter, this checks groupID against roomId.
                if (groupID == roomId) {
                    v2member.setValue(member)
                }
            }
        }

    init {
        // Registering here lets messages arrive from construction onward; onCleared removes the
        // listener again.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener)
    }

    // 获取视频播放
    fun getVideoPlay(context: Context, cid: Int, cat_id: Int, sec_id: Int) {
        val params = JSONObject()
        params["cid"] = cid
        params["cat_id"] = cat_id
        params["sec_id"] = sec_id
        HttpClient.request(
            Api.getInstance().videoPlay(params),
            object : MyCallBack<VideoBean?>(context) {
                override fun onSuccess(videoBean: VideoBean?) {
                    viedeoBean.setValue(videoBean)
                }

            })
    }

    //获取直播间数据信息
    fun getUserLiveRoomInfo(context: Context, sec_id: Int) {
        // A logged-out user gets no request, so liveRoomInfo keeps whatever value it held before.
        if (!SPUtil.getBoolean("is_login")) {
            return
        }
        val params = JSONObject()
        params["course_section_id"] = sec_id
        HttpClient.request(
            Api.getInstance().userLiveRoom(params),
            object : MyCallBack<LiveRoomInfo?>(context) {
                override fun onSuccess(liveRoomInfo: LiveRoomInfo?) {
                    this@LiveVideoViewModel.liveRoomInfo.setValue(liveRoomInfo)
                }
            })
    }

    //视频学习时长上报
    fun videoStudyTime(
        context: Context,
        isBuy: String,
        cid: Int,
        sec_id: Int,
        realStudyTime: Int
    ) {
        if (!SPUtil.getBoolean("is_login")) {
            return
        }
        // Only the exact string "0" skips the report; any other value, including an empty string,
        // is sent.
        if (isBuy == "0") {
            return
        }
        val params = JSONObject()
        params["course_id"] = cid
        params["course_section_id"] = sec_id
        params["study_time"] = realStudyTime
        // Both study_time and video_time carry the same realStudyTime value.
        params["video_time"] = realStudyTime
        HttpClient.request(
            Api.getInstance().videoStudyTime(params),
            object : MyCallBack<Void?>(context) {
                override fun onSuccess(votes: Void?) {
                    Logger.e("LiveVideoActivity -->" + "  我提交了学习进度 " + "学习时长为= $realStudyTime")
                }
            })
    }

    //获取课程详情
    fun getCourseDetail(loading: Gloading.Holder?, context: Context, course_id: Int) {
        val params = JSONObject()
        params["course_id"] = course_id
        // This is the only request here that passes a Gloading holder to HttpClient; the other
        // three use the overload without one.
        HttpClient.request(
            loading,
            Api.getInstance().courseDetail(params),
            object : MyCallBack<CourseDetailBean?>(context) {
                override fun onSuccess(courseDetailBean: CourseDetailBean?) {
                    this@LiveVideoViewModel.courseDetailBean.setValue(courseDetailBean)
                }
            })
    }

    //倒计时的定时器
     var timerTask = object : TimerTask() {
        // Each run is one tick. With the defaults, intervalTime 10 and showTime 5 give a 15-tick
        // cycle: show at ticks 0, 15 and 30, hide at 5, 20 and 35. The panel is therefore up for 5
        // ticks and down for 10.
        override fun run() {
            countdownTime++ //记录倒计时
            Logger.e("$TAG  countdownTime = $countdownTime  intervalTime = $intervalTime  showTime = $showTime")
            // If intervalTime + showTime is 0, this modulo throws ArithmeticException inside the
            // timer thread.
            if (countdownTime % (intervalTime + showTime) == 0) {
                // run executes on the timer's thread, and setValue must be called on the main
                // thread, so the event is handed to the UI thread first.
                BackgroundTasks.getInstance().runOnUiThread(Runnable {
                    myEvent.setValue(
                        "show_course_or_coupon_view"
                    )
                    Logger.e("$TAG  myEvent = SHOW_COURSE_OR_COUPON_VIEW")
                })
            }
            if (countdownTime % (intervalTime + showTime) == showTime) {
                BackgroundTasks.getInstance().runOnUiThread(Runnable {
                    myEvent.setValue(
                        "hide_course_or_coupon_view"
                    )
                    Logger.e("$TAG  myEvent = HIDE_COURSE_OR_COUPON_VIEW")
                })
            }
            // With countdownTime starting at 0, this fires at ticks 0, 70, 140 and so on,
            // independent of the panel cycle.
            if (countdownTime % 70 == 0) //70秒获取一次人气数据
            {
                BackgroundTasks.getInstance().runOnUiThread(Runnable {
                    myEvent.setValue(
                        "get_live_people_num"
                    )
                    Logger.e("$TAG  myEvent = GET_LIVE_PEOPLE_NUM")
                })
            }
            // Sent on every tick. postValue itself delivers the value on the main thread, so no
            // runOnUiThread wrapper is needed here.
            myEvent.postValue("start_member_anim")
        }
    }

    override fun onCleared() {
        super.onCleared()
        // A cancelled TimerTask cannot be scheduled again, so this ViewModel's timer cannot be
        // reused after clearing.
        timerTask.cancel()
        V2TIMManager.getInstance().removeGroupListener(groupListener)
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener)
        // The group is left only if a room was assigned; the null callback means the result of
        // quitting is not observed.
        if (!TextUtils.isEmpty(roomId)) {
            V2TIMManager.getInstance().quitGroup(roomId, null)
        }

    }

}
