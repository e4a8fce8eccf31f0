package com.dorvoNix.classroom.model.course.activity

import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import com.tencent.rtmp.TXPlayInfoParams
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.VideoInfo
import com.dorvoNix.classroom.common.base.activity.BaseActivity
import com.dorvoNix.classroom.databinding.ActivityCoursesDetailBinding
import com.dorvoNix.classroom.model.course.CourseFloatLayout
import com.dorvoNix.classroom.model.course.fragment.CoursesCatalog2Fragment
import com.dorvoNix.classroom.model.course.fragment.CoursesCatalogFragment
import com.dorvoNix.classroom.model.course.viewmodel.CourseDetailViewModel
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.CustomView
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.widget.TipsDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CoursesDetailActivity :
    BaseActivity<CourseDetailViewModel, ActivityCoursesDetailBinding>(),
    View.OnClickListener,
    CourseFloatLayout.Callback,
    CustomView.OnDoubleTapClickLisnter,
    PointSeekBar.OnSeekBarChangeListener,
    CustomView.OnSingleTapClickLisnter {
    companion object {
    }
    private var course_id: Int = -1
    private var groupNo: String = ""
    private var coursesCatalogFragment: CoursesCatalogFragment? = null
    private var coursesCatalogFragment2: CoursesCatalog2Fragment? = null
    private var isStartPlay: Boolean = false
    private var videoInfo: VideoInfo? = null
    private var videoView: TXCloudVideoView? = null
    private var mVodPlayer: TXVodPlayer? = null
    private var isMute: Boolean = true
    private var durationMs: Int = 0
    private var isShowing: Boolean = false
    val handler = Handler(Looper.getMainLooper())
    private var mHideViewRunnable: Runnable? = Runnable { hide() }

    private fun enterClass() {
        // With no reserve group this becomes an empty string and is passed on as is.
        groupNo = viewModel!!.courseDetailBean.value?.course?.reserve_group?.group_no ?: ""
        // 参数一  android_key    参数二  group_no

        JudgeApplicationIsExistUtils.joinQQGroup(
            context,
            viewModel!!.courseDetailBean.value?.course?.reserve_group?.android_key ?: "",
            groupNo
        )
    }

    private fun showReserveSucPopNoClass() {
        val tipsDialog = TipsDialog(context, "预约成功", "请前往“个人中心->我的预约”查看", "我知道了", "", 1)
        tipsDialog.setCanceledOnTouchOutside(true)
        tipsDialog.setOnLeftClickListener { tipsDialog.dismiss() }
        tipsDialog.show()
    }
    internal fun upDateLeftFragmentAdapter(preGroupPosition: Int, preChildPosition: Int) {
        coursesCatalogFragment?.upDateLeftFragmentAdapter(preGroupPosition, preChildPosition)
    }
    internal fun upDateRightFragmentAdapter(preGroupPosition: Int, preChildPosition: Int) {
        coursesCatalogFragment2?.upDateRightFragmentAdapter(preGroupPosition, preChildPosition)
    }
    override fun initData() {
    }

    override fun initImmersionBar(@ColorRes color: Int) {
        ImmersionBar.with(this)
            .statusBarColor(color)
            .fitsSystemWindows(true)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }

    val courseId: Int
        get() = course_id

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape shows the horizontal layout plus the right column and divider line. Any other
        // orientation takes the portrait layout.
        val isLand = resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE

        if (isLand) {
            showLand()
        } else {
            showPort()
        }
    }

    private fun showPort() {
        toggleView(bind.layoutHor, false)
        toggleView(bind.layoutVer, true)
        toggleView(bind.llRight, false)
        toggleView(bind.llViewLine, false)
    }

    private fun showLand() {
        toggleView(bind.layoutHor, true)
        toggleView(bind.layoutVer, false)
        toggleView(bind.llRight, true)
        toggleView(bind.llViewLine, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        // Only event type 7 reloads the course detail for this course_id.
        if (event.type == 7) {
            viewModel.getCourseDetail(context, course_id)
        }
    }

    private fun startPlayVideo() {
        bind!!.floatLayout.addVideoView(videoView)
        mVodPlayer?.setPlayerView(videoView)

        // A missing app_id falls back to 0, and file_id and sign are passed through even when
        // null.
        val p = TXPlayInfoParams(videoInfo?.app_id ?: 0, videoInfo?.file_id, videoInfo?.sign)

        mVodPlayer?.startVodPlay(p)
        // Mute is applied after the play call so each new play follows the current flag. isMute
        // starts true, so video begins muted.
        mVodPlayer?.setMute(isMute)
        isStartPlay = true
    }

    override fun onChangeMute() {
        changeMute()
    }

    private fun changeMute() {
        // The flag is flipped first, and then the player and the sound icon both follow the new
        // value.
        isMute = !isMute

        val b = isMute

        mVodPlayer?.setMute(b)

        if (isMute) bind!!.ivFullSound.setImageResource(R.mipmap.course_full_sound_close)
        else bind!!.ivFullSound.setImageResource(R.mipmap.course_full_sound_open)
    }

    override fun onHideFloatView() {
        bind!!.floatLayout.visibility = View.GONE
        bind!!.llFloatView.visibility = View.VISIBLE
        bind!!.llFloatViewHor.visibility = View.VISIBLE
        // Hiding the float window also pauses playback, and showing it again resumes.
        mVodPlayer?.pause()
    }

    override fun onShowFullScreen() {
        bind!!.clFullAll.visibility = View.VISIBLE
        // A View can have only one parent, so it is taken out of the float layout before addView.
        // Otherwise Android throws IllegalStateException.
        bind!!.floatLayout.removeVideoView()
        bind!!.clFullContain.removeAllViews()
        bind!!.clFullContain.addView(videoView)
      
        showFullStatusBar()
    }

    private fun onExitFullScreen() {
        // The reverse move detaches the view from the full-screen container before the float
        // layout adopts it again.
        bind!!.clFullContain.removeView(videoView)
        bind!!.floatLayout.addVideoView(videoView)
        bind!!.floatLayout.visibility = View.VISIBLE
        bind!!.clFullAll.visibility = View.GONE
        showFloatStatusBar()
    }

    private fun onShowFloatView() {
        bind!!.floatLayout.visibility = View.VISIBLE
        bind!!.llFloatView.visibility = View.GONE
        bind!!.llFloatViewHor.visibility = View.GONE
        mVodPlayer?.resume()
    }

    private fun hideVideoView() {
        bind!!.floatLayout.visibility = View.GONE
    }

    private fun showVideoView() {
        bind!!.floatLayout.visibility = View.VISIBLE
        startPlayVideo()
    }

    private fun showFullStatusBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.text_333333)
            .navigationBarColor(R.color.text_333333)
            .autoDarkModeEnable(true)
            .init()
    }

    private fun showFloatStatusBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }

    override fun onDoubleTap() {
        // Before the first play, a double tap starts playback. After that it toggles pause and
        // resume, and the rl_play overlay is visible only while paused.
        if (isStartPlay) {
            if (mVodPlayer?.isPlaying == true) {
                mVodPlayer?.pause()
                findViewById<RelativeLayout>(R.id.rl_play).visibility = View.VISIBLE
            } else {
                mVodPlayer?.resume()
                findViewById<RelativeLayout>(R.id.rl_play).visibility = View.GONE
            }
        } else {
            startPlayVideo()
        }
    }

    override fun onStartTrackingTouch(seekBar: PointSeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: PointSeekBar) {
    }

    override fun onProgressChanged(
        seekBar: PointSeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
         if (fromUser) {
             Logger.e("onProgressChanged -->1  progress = $progress  durationMs = $durationMs    time = ${durationMs * progress / 100}")
             // Only user drags seek, so progress set by code never feeds back into the player.
             // Multiplying before dividing keeps integer precision: durationMs 120 at progress 50
             // gives 120 * 50 / 100 = 60, while progress / 100 alone would be 0 below 100. The
             // product is an Int, so a durationMs above about 21 million would overflow at
             // progress 100.
             mVodPlayer?.seek(durationMs * progress / 100)
         }
    }

    override fun onSingleTap() {
        if (isShowing) {
            hide()
        } else {
            show()
            // Only showing restarts the timer. A tap that hides leaves any pending runnable in
            // place, and when it fires it just calls hide again.
            resetHideRunnable()
        }
    }

    private fun hide() {
        isShowing = false
        bind!!.llFullBottom.visibility = View.GONE
    }

    private fun show() {
        isShowing = true
        bind!!.llFullBottom.visibility = View.VISIBLE
    }

    // Restarts the 7 second countdown after which the full-screen controls hide again
    private fun resetHideRunnable() {
        mHideViewRunnable?.let {
            // Clearing the pending hide before posting again means repeated taps never stack
            // timers; only the latest tap's 7 second countdown hides the controls.
            handler.removeCallbacks(it)
            handler.postDelayed(it, 7000)
        }
    }

}
