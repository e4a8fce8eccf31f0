package com.dorvoNix.classroom.model.record.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.Observer
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.VideoBean
import com.dorvoNix.classroom.common.base.activity.BaseActivity
import com.dorvoNix.classroom.databinding.ActivityLivePlayBackVideoBinding
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.model.record.StudyReport
import com.dorvoNix.classroom.model.record.fragment.LiveChatFragment
import com.dorvoNix.classroom.model.record.viewmodel.RecordVideoViewModel
import com.dorvoNix.classroom.thirdext.superplayer.SuperPlayerView
import com.dorvoNix.classroom.thirdext.superplayer.model.VipWatchModel
import com.dorvoNix.classroom.thirdext.superplayer.model.entity.DynamicWaterConfig
import com.dorvoNix.classroom.thirdext.superplayer.model.entity.PlayKeyFrameDescInfo
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils

/**
 * The replay of a live lesson: the video with the room's chat as it was sent, message by message at
 * the time of the video (each TimeChangeListener gets the playback position). The chat can be hidden.
 * Extras: cid, cat_id, sec_id (Int).
 */
class LivePlayBackVideoActivity : BaseActivity<RecordVideoViewModel, ActivityLivePlayBackVideoBinding>() {

    /** Told the playback position (seconds) every second. */
    interface TimeChangeListener {
        fun onTimeChange(current: Long, duration: Long)
    }

    private val timeChangeListeners = mutableListOf<TimeChangeListener>()
    private val liveChatFragment = LiveChatFragment()
    private var catId = -1
    private var secId = -1
    private var videoBean: VideoBean? = null
    private var studySeconds = 0
    private var lastProgress = -1L

    fun addTimeChangeListener(listener: TimeChangeListener) {
        if (!timeChangeListeners.contains(listener)) timeChangeListeners.add(listener)
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.courseId = intent.getIntExtra("cid", -1)
        catId = intent.getIntExtra("cat_id", -1)
        secId = intent.getIntExtra("sec_id", -1)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val width = resources.displayMetrics.widthPixels
        bind.superView.layoutParams = bind.superView.layoutParams.apply { height = width * 9 / 16 }
        bind.superView.setDynamicWaterConfig(
            DynamicWaterConfig(
                SPUtil.getString("userId") + System.currentTimeMillis(),
                DensityUtil.sp2px(context, 12f),
                Color.parseColor("#868686")
            )
        )
        bind.superView.setPlayerViewCallback(playerCallback)
        bind.ivClose.setOnClickListener { finish() }
        bind.llDanmakuOpen.setOnClickListener { toggleView(bind.flContainer, true) }
        bind.llDanmakuClose.setOnClickListener { toggleView(bind.flContainer, false) }
        supportFragmentManager.beginTransaction().add(R.id.fl_container, liveChatFragment).commitNow()
        addTimeChangeListener(liveChatFragment)
    }

    override fun createObserver() {
        viewModel.courseDetailBean.observe(this, Observer {
            bind.tvTitle.text = it?.course?.name ?: ""
        })
        viewModel.videoBean.observe(this, Observer {
            videoBean = it ?: return@Observer
            if (it.is_buy != "1" && it.is_test != "1" && it.is_free != "1") {
                bind.superView.vipWatchModel = VipWatchModel(if (SPUtil.getBoolean("is_login")) 2 else 1)
                bind.superView.showVipView()
                return@Observer
            }
            val video = it.video
            if (video == null || video.file_id.isEmpty()) {
                ToastUtils.showToastSafe("暂无回放")
                return@Observer
            }
            bind.superView.play(video.app_id, video.file_id, video.sign)
            report(1)
            it.live?.id?.toIntOrNull()?.let { roomId -> liveChatFragment.setLiveRoomId(roomId, bind.tvLiveMsgNum) }
        })
    }

    override fun initData() {
        if (viewModel.courseId != -1) viewModel.getCourseDetail(loading, context, viewModel.courseId)
        if (secId != -1) viewModel.getVideoPlay(context, viewModel.courseId, catId, secId)
    }

    private val playerCallback = object : SuperPlayerView.OnSuperPlayerViewCallback {
        override fun onPlayProgress(current: Long, duration: Long) {
            if (lastProgress in 0 until current) studySeconds += (current - lastProgress).toInt()
            lastProgress = current
            if (studySeconds >= (CacheUtil.getConfigBean()?.study_video_report_period ?: 60)) report(2)
            timeChangeListeners.forEach { it.onTimeChange(current, duration) }
        }

        override fun onPlayEnd() {
            report(3)
        }

        override fun onStartFullScreenPlay() {
            toggleView(bind.flContainer, false)
        }

        override fun onStopFullScreenPlay() {
            toggleView(bind.flContainer, true)
            liveChatFragment.changeConfigUpdateUi()
        }

        override fun onClickVip(type: Int) {
            if (type == 1) {
                startActivity(Intent(context, LoginActivity::class.java))
            } else {
                val intent = Intent(context, CoursesDetailActivity::class.java)
                intent.putExtra("course_id", viewModel.courseId)
                startActivity(intent)
            }
        }

        override fun onKeyFrameClick(info: PlayKeyFrameDescInfo) {
        }
    }

    private fun report(reportType: Int) {
        val bean = videoBean ?: return
        StudyReport.videoStudyReport(
            context,
            CacheUtil.getUserDetailBean()?.is_system_user ?: 0,
            viewModel.courseId, catId, secId,
            bean.video_id, bean.live?.id ?: "0", "1",
            bean.is_test ?: "0", bean.is_free ?: "0", bean.is_buy ?: "0",
            reportType, studySeconds, bind.superView.getCurrentTime().toInt()
        )
        studySeconds = 0
    }

    override fun onPause() {
        super.onPause()
        bind.superView.pause()
    }

    override fun onResume() {
        super.onResume()
        if (!bind.superView.isShowingVipView()) bind.superView.resume()
    }

    override fun onDestroy() {
        report(3)
        bind.superView.release()
        super.onDestroy()
    }
}
