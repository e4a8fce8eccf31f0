/*
 * Plays one course section at a time and reports the time watched on it. initData loads the course
 * detail, and the section from the extras opens once setCatalogList receives the catalog. The
 * videoBean observer then checks access, starts the player and loads the notes. While a video
 * plays, the player callback counts watched seconds and sends periodic reports through
 * StudyReport. Switching section, the video's end and onDestroy each send an end report. The
 * catalog fragment drives later changes through the public methods, and the left pane shows the
 * fragment held in leftFragment.
 */
package com.dorvoNix.classroom.model.record.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Course
import com.dorvoNix.classroom.bean.CourseCatalogBean
import com.dorvoNix.classroom.bean.Section
import com.dorvoNix.classroom.bean.VideoBean
import com.dorvoNix.classroom.common.base.activity.BaseActivity
import com.dorvoNix.classroom.databinding.ActivityRecordViedoBinding
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.datapreview.utils.DataJumpUtils
import com.dorvoNix.classroom.model.download.bean.MyDownloadMediaInfo
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.model.record.StudyReport
import com.dorvoNix.classroom.model.record.fragment.CoursesCatalogCommonFragment
import com.dorvoNix.classroom.model.record.fragment.LiveChatFragment
import com.dorvoNix.classroom.model.record.fragment.VideoEasyErrorFragment
import com.dorvoNix.classroom.model.record.fragment.VideoNoteFragment
import com.dorvoNix.classroom.model.record.viewmodel.RecordVideoViewModel
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.thirdext.superplayer.SuperPlayerDef
import com.dorvoNix.classroom.thirdext.superplayer.SuperPlayerView
import com.dorvoNix.classroom.thirdext.superplayer.model.NoteDetailBean
import com.dorvoNix.classroom.thirdext.superplayer.model.NoteInfo
import com.dorvoNix.classroom.thirdext.superplayer.model.VipWatchModel
import com.dorvoNix.classroom.thirdext.superplayer.model.entity.DynamicWaterConfig
import com.dorvoNix.classroom.thirdext.superplayer.model.entity.PlayKeyFrameDescInfo
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import io.realm.Realm
import unnamed.MyCallBack

/**
 * Plays the recorded sections (and live replays) of a course. The player is on top; below it the
 * left pane holds the notes, common mistakes or the replay chat of the section playing, the right
 * pane the course catalog, where a tap plays another section here (playOtherVideo), opens a live
 * room, a companion study or a material.
 *
 * Extras: cid, cat_id, sec_id (Int), type ("2" live replay, "3" recorded), is_test (a preview of an
 * unbought course), status. SP is_from_download_center "1" plays the downloaded file of sec_id.
 */
class RecordVideoActivity : BaseActivity<RecordVideoViewModel, ActivityRecordViedoBinding>() {

    /**
     * -1 means no catalogue or section was given; each time secId changes it is also written to SP
     * "sec_id".
     */
    private var catId = -1
    private var secId = -1
    /**
     * "2" marks the section playing as a live replay and "3" a recorded one. It picks the report's
     * type ("1" live, "2" recorded) and decides whether showLiveReplayInfo runs once playback
     * starts.
     */
    private var type = "3"
    /**
     * isTest lets an unbought preview play and is reported as is_test "1". The course detail sets
     * isBuy, and a video whose is_buy is "1" raises it to "1".
     */
    private var isTest = false
    private var isBuy = "0"
    private var isFromDownloadCenter = false
    private var courseBean: Course? = null
    private var videoBean: VideoBean? = null
    private var catalogList: List<CourseCatalogBean>? = null
    /**
     * True from initData until the first setCatalogList call, so the section from the extras opens
     * once, after the catalog tells whether it is a material.
     */
    private var opening = false

    private val catalogFragment = CoursesCatalogCommonFragment()
    private val noteFragment = VideoNoteFragment()
    private val easyErrorFragment = VideoEasyErrorFragment()
    private val liveChatFragment = LiveChatFragment()
    /**
     * The fragment shown in the left pane. showLeft hides it before showing another, and
     * onPlayProgress feeds the chat only while this is the chat fragment.
     */
    private var leftFragment: Fragment? = null

    /** Seconds watched since the last report, counted from the player's progress. */
    private var studySeconds = 0
    /**
     * -1 means no tick has been seen for this video yet, so the first tick adds nothing.
     */
    private var lastProgress = -1L
    /**
     * Seconds watched per periodic report, taken from the config's study_video_report_period, or
     * 60 when that is absent.
     */
    private var reportPeriod = 60

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.courseId = intent.getIntExtra("cid", -1)
        catId = intent.getIntExtra("cat_id", -1)
        secId = intent.getIntExtra("sec_id", -1)
        type = intent.getStringExtra("type") ?: "3"
        isTest = intent.getBooleanExtra("is_test", false)
        // Download mode is chosen by an SP flag that the caller sets; onDestroy clears it.
        isFromDownloadCenter = SPUtil.getString("is_from_download_center") == "1"
        if (secId != -1) SPUtil.put("sec_id", secId)
        reportPeriod = CacheUtil.getConfigBean()?.study_video_report_period ?: 60
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val width = resources.displayMetrics.widthPixels
        // Gives the player a 16:9 height: a 1080-pixel-wide screen gives 1080*9/16 = 607 pixels,
        // because integer division drops the .5.
        bind.superView.layoutParams = bind.superView.layoutParams.apply { height = width * 9 / 16 }
        // The watermark text is the user id followed by the current milliseconds, so it differs on
        // each open.
        bind.superView.setDynamicWaterConfig(
            DynamicWaterConfig(
                SPUtil.getString("userId") + System.currentTimeMillis(),
                DensityUtil.sp2px(context, 12f),
                Color.parseColor("#868686")
            )
        )
        bind.superView.setPlayerViewCallback(playerCallback)

        // All four overlays start closed, and their close and know buttons close them through the
        // same call.
        toggleView(bind.clGuide, false)
        toggleView(bind.clOfficialAccount, false)
        toggleView(bind.clRecommendCourse, false)
        toggleView(bind.clBindProduct, false)
        bind.tvCloseOfficialAccount.setOnClickListener { toggleView(bind.clOfficialAccount, false) }
        bind.tvCloseCourse.setOnClickListener { toggleView(bind.clRecommendCourse, false) }
        bind.tvCloseBindProduct.setOnClickListener { toggleView(bind.clBindProduct, false) }
        bind.tvKnowCenter.setOnClickListener { toggleView(bind.clGuide, false) }
        bind.tvKnowBottom.setOnClickListener { toggleView(bind.clGuide, false) }

        catalogFragment.setType(CoursesCatalogCommonFragment.TYPE_RECORD)
        catalogFragment.setcourseId(viewModel.courseId)
        noteFragment.setSeekToTimeListener { bind.superView.seek(it ?: 0) }
        // commitNow adds the fragments at once, so they exist before leftFragment is set and
        // before any observer or catalog callback reaches them. Notes start visible; the other two
        // share the left container hidden.
        supportFragmentManager.beginTransaction()
            .add(R.id.container_right, catalogFragment)
            .add(R.id.container_left, noteFragment)
            .add(R.id.container_left, easyErrorFragment)
            .add(R.id.container_left, liveChatFragment)
            .hide(easyErrorFragment)
            .hide(liveChatFragment)
            .commitNow()
        leftFragment = noteFragment
        findViewById<View>(R.id.tv_note).setOnClickListener { showLeft(noteFragment) }
        findViewById<View>(R.id.tv_mistake).setOnClickListener { showLeft(easyErrorFragment) }
    }

    override fun createObserver() {
        // isBuy is taken from the course before loadCatalog, so the catalog pane gets the same buy
        // state along with its list.
        viewModel.courseDetailBean.observe(this, Observer {
            val course = it?.course ?: return@Observer
            courseBean = course
            isBuy = course.is_buy
            bind.tvCourseName.text = course.name
            catalogFragment.setCourseBean(course)
            catalogFragment.setBuyInfo(isBuy)
            loadCatalog()
        })
        viewModel.videoBean.observe(this, Observer {
            // videoBean is stored even when it is null, which keeps report silent until a real
            // video arrives.
            videoBean = it
            if (it == null) return@Observer
            if (it.is_buy == "1") isBuy = "1"
            // Playback needs one of these: bought, free, a test section, or a preview opened with
            // is_test. Otherwise the VIP view covers the player, and nothing plays or is reported.
            if (it.is_buy != "1" && it.is_test != "1" && it.is_free != "1" && !isTest) {
                showVipView()
                return@Observer
            }
            bind.superView.hideVipView()
            val video = it.video
            // A missing video or an empty file_id shows a toast and plays nothing.
            if (video == null || video.file_id.isEmpty()) {
                ToastUtils.showToastSafe("暂无可播放的视频")
                return@Observer
            }
            bind.superView.play(video.app_id, video.file_id, video.sign)
            studySeconds = 0
            // The start report (type 1) always carries 0 seconds, since studySeconds was cleared
            // on the line before.
            report(1)
            catalogFragment.currentPlaying()
            loadNotes(it.video_id)
            if (type == "2") showLiveReplayInfo()
        })
    }

    override fun initData() {
        if (viewModel.isInit.value == true) return
        viewModel.isInit.value = true
        if (viewModel.courseId != -1) viewModel.getCourseDetail(loading, context, viewModel.courseId)
        // When a downloaded file plays, opening stays false, so setCatalogList won't also fetch
        // the online video.
        if (isFromDownloadCenter && playDownloaded(secId)) return
        // the section opens once the catalogue tells whether it is a material or a video
        opening = secId != -1
    }

    /** The catalog of the course, handed to the catalog pane (which also keeps it for downloads). */
    private fun loadCatalog() {
        val params = JSONObject()
        params["course_id"] = viewModel.courseId
        HttpClient.request(
            Api.getInstance().courseCatalogues(params),
            object : MyCallBack<BaseListBean<CourseCatalogBean>>(context) {
                override fun onSuccess(data: BaseListBean<CourseCatalogBean>?) {
                    // A null list leaves the catalog pane as it was.
                    val list: MutableList<CourseCatalogBean> = data?.list?.toMutableList() ?: return
                    catalogFragment.setBuyInfo(isBuy, list)
                }
            })
    }

    /** Plays the downloaded file of a section; false when there is none. */
    private fun playDownloaded(sectionId: Int): Boolean {
        // The record is read and its playPath copied before the finally closes the Realm. Only the
        // current user's download of this section matches.
        val realm = Realm.getDefaultInstance()
        try {
            val info = realm.where(MyDownloadMediaInfo::class.java)
                .equalTo("secId", sectionId)
                .equalTo("userId", SPUtil.getString("userId"))
                .findFirst() ?: return false
            val path = info.playPath
            if (path.isNullOrEmpty()) return false
            bind.tvCourseName.text = info.name
            bind.superView.playLocal(path)
            return true
        } finally {
            realm.close()
        }
    }

    private val playerCallback = object : SuperPlayerView.OnSuperPlayerViewCallback {
        override fun onPlayProgress(current: Long, duration: Long) {
            // A tick's step (a second, two when rounded) is watched; a longer jump is a seek.
            if (lastProgress in maxOf(0L, current - 2) until current) studySeconds += (current - lastProgress).toInt()
            lastProgress = current
            bind.tvTime.text = SuperPlayerView.formatTime(current) + " / " + SuperPlayerView.formatTime(duration)
            // report resets studySeconds, so with a period of 60 a report goes out about every 60
            // seconds watched, not every 60 seconds of wall time.
            if (studySeconds >= reportPeriod) report(2)
            if (leftFragment === liveChatFragment) liveChatFragment.onTimeChange(current, duration)
        }

        override fun onPlayEnd() {
            report(3)
            catalogFragment.currentPlayEnd()
        }

        override fun onStartFullScreenPlay() {
            // Fullscreen forces landscape, hides both panes and gives the player the full display
            // height; onStopFullScreenPlay brings back the 16:9 height.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            toggleView(bind.containerLeft, false)
            toggleView(bind.containerRight, false)
            bind.superView.layoutParams = bind.superView.layoutParams.apply { height = resources.displayMetrics.heightPixels }
        }

        override fun onStopFullScreenPlay() {
            // UNSPECIFIED hands the choice of orientation back to the system.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            toggleView(bind.containerLeft, true)
            toggleView(bind.containerRight, true)
            bind.superView.layoutParams =
                bind.superView.layoutParams.apply { height = resources.displayMetrics.widthPixels * 9 / 16 }
        }

        override fun onClickVip(type: Int) {
            // type matches what showVipView sets: 1 when logged out leads to login, and any other
            // value leads to the course detail for this course.
            if (type == 1) {
                startActivity(Intent(context, LoginActivity::class.java))
            } else {
                val intent = Intent(context, CoursesDetailActivity::class.java)
                intent.putExtra("course_id", viewModel.courseId)
                startActivity(intent)
            }
        }

        override fun onKeyFrameClick(info: PlayKeyFrameDescInfo) {
            // The note pane is shown first, so the jump lands in the visible pane.
            showLeft(noteFragment)
            noteFragment.jumpNote(info)
        }
    }

    /** Notes (type 1) and common mistakes (type 2) of the video playing. */
    private fun loadNotes(videoId: Int) {
        loadNoteList(videoId, "1") { list ->
            noteFragment.setNoteList1(list)
            // Each type-1 note also becomes a key-frame marker on the player at its progress.
            bind.superView.setKeyFrameDescInfo(list.map { PlayKeyFrameDescInfo(it.id, it.content, it.progress.toFloat()) })
        }
        loadNoteList(videoId, "2") { list -> easyErrorFragment.setNoteList1(list) }
    }

    private fun loadNoteList(videoId: Int, noteType: String, onList: (MutableList<NoteInfo>) -> Unit) {
        val params = JSONObject()
        params["type"] = noteType
        params["video_id"] = videoId
        HttpClient.request(Api.getInstance().videoNote(params), object : MyCallBack<NoteDetailBean>(context) {
            override fun onSuccess(data: NoteDetailBean?) {
                val list = data?.list?.toMutableList() ?: mutableListOf()
                // When no item is selected, the first one is, so the pane opens with one item
                // picked. An empty list is still handed on, which lets the pane show no items.
                if (list.isNotEmpty() && list.none { it.isSelect }) list[0].isSelect = true
                onList(list)
            }
        })
    }

    private fun report(reportType: Int) {
        // Nothing is sent while videoBean is null, as when a downloaded file plays or the next
        // section is still loading. The activity's preview flag overrides the video's is_test.
        val bean = videoBean ?: return
        StudyReport.videoStudyReport(
            context,
            CacheUtil.getUserDetailBean()?.is_system_user ?: 0,
            viewModel.courseId,
            catId,
            secId,
            bean.video_id,
            bean.live?.id ?: "0",
            if (type == "2") "1" else "2",
            if (isTest) "1" else bean.is_test ?: "0",
            bean.is_free ?: "0",
            isBuy,
            reportType,
            studySeconds,
            bind.superView.getCurrentTime().toInt()
        )
        // Cleared after every call that gets past the null check, so each report carries only the
        // seconds since the previous one.
        studySeconds = 0
    }

    private fun showLeft(fragment: Fragment) {
        if (leftFragment === fragment) return
        val transaction = supportFragmentManager.beginTransaction()
        leftFragment?.let { transaction.hide(it) }
        // commitAllowingStateLoss is used because this runs from player and network callbacks that
        // may arrive after the state is saved, where commit would throw.
        transaction.show(fragment).commitAllowingStateLoss()
        leftFragment = fragment
    }

    // ---- called by the catalog fragment ----

    /** Plays another section of the course in place. */
    fun playOtherVideo(courseId: Int, catId: Int, secId: Int, fileId: String) {
        // The end report for the old section goes out before videoBean is cleared, because report
        // needs the old video.
        report(3)
        // the next section's video (and live room) is not known until it loads
        videoBean = null
        bind.superView.stopPlay()
        this.catId = catId
        this.secId = secId
        // Setting it to -1 keeps the new video's first tick from being counted against the old
        // position.
        lastProgress = -1
        SPUtil.put("sec_id", secId)
        // type goes back to recorded; showLiveReplayInfo sets it to "2" when the new section turns
        // out to be a replay.
        type = "3"
        showLeft(noteFragment)
        // In download mode a downloaded copy of the section plays if there is one. Otherwise
        // getVideoPlay loads the video, which then reaches the videoBean observer.
        if (isFromDownloadCenter && playDownloaded(secId)) return
        viewModel.getVideoPlay(context, courseId, catId, secId)
    }

    /** The section playing is a live replay: its chat replays along with the video. */
    fun showLiveReplayInfo() {
        // the catalogue calls this after playing a recorded section too: that one keeps its notes
        val section = catalogList?.flatMap { it.sections }?.firstOrNull { it.sec_id == secId }
        // A section found in the catalog whose type is not "1" returns here; a section not found
        // there goes on as a replay.
        if (section != null && section.type != "1") return
        type = "2"
        showLeft(liveChatFragment)
        // The chat pane is shown even when the live id is missing or not numeric. The room id goes
        // to the chat only when it parses.
        val roomId = videoBean?.live?.id?.toIntOrNull() ?: return
        liveChatFragment.setLiveRoomId(roomId, bind.tvName2)
    }

    /** A live section was opened in the live room; its name shows here. */
    fun setJumpLiveInfo(name: String, groupPosition: Int, childPosition: Int) {
        bind.tvCourseName.text = name
    }

    /** status of the live section opened elsewhere: "1" live now, "0"/"2" upcoming. */
    fun showJumpLiveVideoView(status: String) {
        bind.tvTime.text = if (status == "1") "直播中" else "直播未开始"
    }

    fun setSelectId(courseId: Int?, catId: Int, secId: Int) {
        this.catId = catId
        this.secId = secId
        SPUtil.put("sec_id", secId)
        // Records the section picked in the catalog and redraws the list with refreshList(false).
        catalogFragment.refreshList(false)
    }

    /** Another screen takes over: the video pauses. */
    fun hideRecordInfo() {
        bind.superView.pause()
    }

    /** Opens the material of a section. */
    fun openData(courseId: Int, catId: Int, secId: Int) {
        val section: Section? = catalogList?.flatMap { it.sections }?.firstOrNull { it.sec_id == secId }
        DataJumpUtils.jump(context, section?.material)
    }

    fun showVipView() {
        // The model gets 1 when logged out and 2 when logged in; onClickVip branches on the same
        // value.
        bind.superView.vipWatchModel = VipWatchModel(if (SPUtil.getBoolean("is_login")) 2 else 1)
        bind.superView.showVipView()
    }

    fun setTest(isTest: Boolean) {
        this.isTest = isTest
    }

    fun setCatalogList(list: List<CourseCatalogBean>) {
        catalogList = list
        // Only the first list after initData opens a section; later lists only update catalogList.
        if (!opening) return
        opening = false
        // a material opens as its catalogue row opens it; any other section plays
        if (list.flatMap { it.sections }.firstOrNull { it.sec_id == secId }?.material != null) openData(viewModel.courseId, catId, secId)
        else viewModel.getVideoPlay(context, viewModel.courseId, catId, secId)
    }

    override fun onBackPressed() {
        // Back leaves fullscreen first; only from window mode does it close the screen.
        if (bind.superView.playerMode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            bind.superView.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW)
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Behind the VIP view the video stays paused when the screen comes back.
        if (!bind.superView.isShowingVipView()) bind.superView.resume()
    }

    override fun onPause() {
        super.onPause()
        bind.superView.pause()
    }

    override fun onDestroy() {
        // The end report goes out before release, while the player can still give its current
        // time. Clearing the SP flag makes the next open play online.
        report(3)
        bind.superView.release()
        SPUtil.put("is_from_download_center", "0")
        super.onDestroy()
    }
}
