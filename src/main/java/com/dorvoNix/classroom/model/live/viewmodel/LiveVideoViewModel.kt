/*
 * A ViewModel for a live course video page: it fetches video, live-room and course details over
 * HTTP and publishes each result through LiveData for the screen to observe. A one-second Timer
 * counts only while the video is playing and the app is in the foreground. On those counts it
 * emits a viewer-count refresh event and sends periodic study-time reports. A second TimerTask
 * emits lucky-bag and course/coupon show/hide events. IM message and group listeners are
 * registered on construction and filtered by roomId, and onCleared stops the timers, removes the
 * listeners and quits the group.
 */
package com.dorvoNix.classroom.model.live.viewmodel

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
import com.dorvoNix.classroom.bean.LuckyBag
import com.dorvoNix.classroom.bean.VideoBean
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.model.record.StudyReport
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.SPUtil
import java.util.Timer
import java.util.TimerTask
import unnamed.MyCallBack

class LiveVideoViewModel : BaseViewModel() {
    var isInit: MutableLiveData<Boolean> = MutableLiveData()
    var videoBean: UnPeekLiveData<VideoBean> = UnPeekLiveData()
    var liveRoomInfo: UnPeekLiveData<LiveRoomInfo> = UnPeekLiveData()
    var courseDetailBean: UnPeekLiveData<CourseDetailBean> = UnPeekLiveData()
    internal var luckBag: LuckyBag? = null


    /**
     * These default to -1 until a caller assigns them, and they are sent unchanged in requests and
     * study reports.
     */
    var cid: Int = -1
    var cat_id: Int = -1
    var sec_id: Int = -1
    var realStudyTime: Int = 0
    /**
     * This is the start of the current study window in epoch millis; while it is 0,
     * videoStudyReport does nothing.
     */
    var currentRecordTime: Long = 0
    var TAG: String = "ChatInteractViewModel"
    var courseBean: Course? = null
    var timerTask: TimerTask? = null
    var timer: Timer? = null
    /**
     * Starting at -1 means the first counted tick makes this 0, and 0 % 70 == 0, so the
     * viewer-count event fires at once and then every 70 counted ticks.
     */
    var countdownTime: Int = -1
    /**
     * Starting at 0, the first periodic report fires on the 60th counted tick when
     * studyVideoReportPeriod is 60.
     */
    var studyReportCountdownTime: Int = 0
    /**
     * Starting at -1 makes the first run of timerTask2 reach 0, which triggers the show event
     * immediately.
     */
    var countdownTime2: Int = -1
    var intervalTime: Int = 10
    var showTime: Int = 5
    /**
     * While this is true, timer ticks return before incrementing, so the counters pause rather
     * than reset.
     */
    var isInBackgroud: Boolean = false
    var animTypeMember: Int = 2
    var isAddNoticeTip: Boolean = false
    var isLivePlaying: Boolean = false
    val myEvent: MutableLiveData<String> = MutableLiveData<String>()

    val v2msg: MutableLiveData<V2TIMMessage> = MutableLiveData()
    val v2customData: MutableLiveData<ByteArray> = MutableLiveData()
    val v2memberList: MutableLiveData<List<V2TIMGroupMemberInfo>> = MutableLiveData()
    val v2member: MutableLiveData<V2TIMGroupMemberInfo> = MutableLiveData()


    /**
     * Group callbacks are dropped unless their group ID equals this, and onCleared quits the group
     * only when it is non-empty.
     */
    var roomId: String = ""
    var luckyBagCountdownTime: Long = -1L
    var studyVideoReportPeriod: Int = 60//上报学习进度的周期,目前是60s上传一次

    /**
     * Uses the cid and sec_id fields, and the resulting videoBean is later read by
     * videoStudyReport for the IDs and flags it sends.
     */
    fun getVideoPlay(context: Context) {
        val p = JSONObject()
        p.put("course_id", cid)
        p.put("section_id", sec_id)
        HttpClient.request(
            Api.getInstance().liveDetail(p),
            object : MyCallBack<VideoBean>(context) {
                override fun onSuccess(response: VideoBean?) {
                    videoBean.setValue(response)
                }
            })
    }

    /**
     * The sec_id parameter shadows the field, and when the user is not logged in, liveRoomInfo is
     * never updated.
     */
    fun getUserLiveRoomInfo(context: Context, sec_id: Int) {
        if (!SPUtil.getBoolean("is_login")) {
            return
        }
        val params = JSONObject()
        params.put("course_section_id", sec_id)

        HttpClient.request(Api.getInstance().userLiveRoom(params),
            object : MyCallBack<LiveRoomInfo>(context) {
                override fun onSuccess(response: LiveRoomInfo?) {
                    liveRoomInfo.setValue(response)
                }
            })
    }

    /**
     * The parameters shadow the fields of the same names, and realStudyTime is sent as both
     * study_time and video_time.
     */
    fun videoStudyTime(
        context: Context,
        isBuy: String,
        cid: Int, sec_id: Int, realStudyTime: Int
    ) {
        if (!SPUtil.getBoolean("is_login")) {
            return
        }
        if (isBuy == "0") {
            return
        }
        val p = JSONObject()
        p.put("course_id", cid)
        p.put("course_section_id", sec_id)
        p.put("study_time", realStudyTime)
        p.put("video_time", realStudyTime)
        HttpClient.request(
            Api.getInstance().videoStudyTime(p),
            object : MyCallBack<Void?>(context) {
                override fun onSuccess(response: Void?) {
                    Logger.e("LiveVideoActivity -->  我提交了学习进度 学习时长为= $realStudyTime")
                }
            })
    }

    fun getCourseDetail(loading: Gloading.Holder?, context: Context, course_id: Int) {
        val p = JSONObject()
        p.put("course_id", course_id)
        HttpClient.request(loading, Api.getInstance().courseDetail(p),
            object : MyCallBack<CourseDetailBean>(context) {
                override fun onSuccess(response: CourseDetailBean?) {
                    courseDetailBean.setValue(response)
                }
            })
    }

    /**
     * The null check on timer keeps repeated calls from creating a second Timer, and the task runs
     * immediately and then every 1000 ms on the Timer thread.
     */
    fun startCountDoww(context: Context) {
        if (timer == null) {
            timer = Timer()
            if (timerTask == null) {
                val task = object : TimerTask() {
                    override fun run() {
                        Logger.e(
                            TAG + "  countdownTime = " + countdownTime
                                    + "  intervalTime = " + intervalTime + "  showTime = " + showTime
                        )
                        // Ticks while not playing leave every counter unchanged.
                        if (!isLivePlaying) return
                        //APP退到后台了,停止倒计时
                        if (isInBackgroud) {
                            return
                        }
                        countdownTime++
                        studyReportCountdownTime++

                        if (countdownTime % 70 == 0) {
                            // run() executes on the Timer thread, so LiveData updates are posted
                            // to the UI thread.
                            BackgroundTasks.getInstance().runOnUiThread {
                                myEvent.setValue("get_live_people_num")
                            }
                        }
                        if (studyReportCountdownTime % studyVideoReportPeriod == 0) {
                            videoStudyReport(context, 2)
                        }

                    }
                }
                timerTask = task
                timer?.schedule(task, 0, 1000)
            }
        }
    }

    /**
     * The reported time is the elapsed seconds since currentRecordTime. For example, a start
     * 90,500 ms ago gives 90. Type 2 reports leave the start in place, so each periodic report
     * carries the total since the start, not the time since the last report.
     */
    fun videoStudyReport(context: Context, reportType: Int) {
        if (currentRecordTime == 0L) return
        realStudyTime = ((System.currentTimeMillis() - currentRecordTime) / 1000).toInt()
        StudyReport.videoStudyReport(
            context,
            CacheUtil.getUserDetailBean()?.is_system_user ?: 0,
            cid,
            cat_id,
            sec_id,
            videoBean?.value?.video_id ?: 0,
            videoBean?.value?.live?.id ?: "0",
            "1",
            videoBean?.value?.is_test ?: "0",
            videoBean?.value?.is_free ?: "0",
            videoBean?.value?.is_buy ?: "0",
            reportType,
            realStudyTime,
            realStudyTime
        )
        // After a type 3 report the start is cleared, so later reports are no-ops until a caller
        // sets a new start time.
        if (reportType == 3) {
            currentRecordTime = 0
        }
    }

    /**
     * This releases everything set up during the ViewModel's life: both timer tasks, the Timer,
     * both IM listeners added in the init blocks, and the group membership.
     */
    override fun onCleared() {
        super.onCleared()
        if (timerTask != null) {
            timerTask?.cancel()
        }
        timer?.cancel()
        timerTask2.cancel()
        V2TIMManager.getInstance().removeGroupListener(groupListener)
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener)
        if (!TextUtils.isEmpty(roomId)) {
            //退出群
            V2TIMManager.getInstance().quitGroup(roomId, null)
        }
    }

    /**
     * Each run decrements the lucky-bag countdown and advances countdownTime2, which drives cyclic
     * events. With intervalTime 10 and showTime 5, the cycle is 15 runs: show at 0, 15, 30 and
     * hide at 5, 20, 35.
     */
    var timerTask2: TimerTask = object : TimerTask() {
        override fun run() {
            luckyBagCountdownTime--
            BackgroundTasks.getInstance().runOnUiThread {
                myEvent.setValue("change_lucky_bag_time")
            }


            countdownTime2++
            if (countdownTime2 % (intervalTime + showTime) == 0) {
                BackgroundTasks.getInstance().runOnUiThread {
                    myEvent.setValue("show_course_or_coupon_view")
                }
            }
            if (countdownTime2 % (intervalTime + showTime) == showTime) {
                BackgroundTasks.getInstance().runOnUiThread {
                    myEvent.setValue("hide_course_or_coupon_view")
                }
            }
            // The lucky-bag event is emitted every third run, starting with the first run at 0.
            if (countdownTime2 % 3 == 0) {
                BackgroundTasks.getInstance().runOnUiThread {
                    myEvent.setValue("show_lucky_bag")
                }
            }

            BackgroundTasks.getInstance().runOnUiThread {
                myEvent.setValue("start_member_anim")
            }

        }
    }
    /**
     * Kotlin runs initializers in textual order, so this must be declared before the init block
     * that registers it.
     */
    private val advancedMsgListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage?) {
            v2msg.setValue(msg)
        }
    }

    init {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener)
    }

    /**
     * This is assigned in the next init block and read by onCleared when removing the listener.
     */
    lateinit var groupListener: V2TIMGroupListener

    init {
        groupListener = object : V2TIMGroupListener() {
            override fun onReceiveRESTCustomData(groupID: String?, customData: ByteArray?) {
                super.onReceiveRESTCustomData(groupID, customData)
                // Custom data from any group other than the current room is ignored.
                if (roomId != groupID) return

                v2customData.setValue(customData)
            }

            override fun onMemberEnter(
                groupID: String?,
                memberList: List<V2TIMGroupMemberInfo>?
            ) {
                // This is a case-sensitive match, and a null groupID never equals the non-null
                // roomId.
                if (groupID.equals(roomId, false)) {
                    v2memberList.setValue(memberList)
                }
            }

            override fun onMemberLeave(groupID: String?, member: V2TIMGroupMemberInfo?) {
                if (groupID.equals(roomId, false)) {
                    v2member.setValue(member)
                }
            }
        }
    }
}
