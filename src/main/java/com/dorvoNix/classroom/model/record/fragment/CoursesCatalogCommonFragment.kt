/*
 * Shows a course's catalog as an expandable list of chapters and their sections, and routes each
 * section tap by purchase state and section type. A tap can play in place, open the live screen,
 * open companion study, open a document, or ask the user to log in or buy. The host activity
 * shares its course id and study-detail data through an activity-scoped RecordVideoViewModel.
 * setBuyInfo(isBuy, list) fills courseList and originList, and the type filter rebuilds courseList
 * from originList. Download taps write MyDownloadMediaInfo rows to Realm and start a Tencent VOD
 * download, whose start and finish callbacks update those rows and restart waiting downloads. The
 * selected section id lives in SPUtil under "sec_id" and is re-read by refreshList, currentPlaying
 * and currentPlayEnd.
 */
package com.dorvoNix.classroom.model.record.fragment

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.NetworkUtils
import com.fancy.rxretrofit.HttpClient
import com.fancy.rxretrofit.callback.BaseCallBack
import com.fancy.rxretrofit.utils.NetUtil
import com.orhanobut.logger.Logger
import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.tencent.rtmp.downloader.ITXVodDownloadListener
import com.tencent.rtmp.downloader.TXVodDownloadDataSource
import com.tencent.rtmp.downloader.TXVodDownloadManager
import com.tencent.rtmp.downloader.TXVodDownloadMediaInfo
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Children
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.CouponBean
import com.dorvoNix.classroom.bean.Course
import com.dorvoNix.classroom.bean.CourseCatalogBean
import com.dorvoNix.classroom.bean.CoursesCatalogBean
import com.dorvoNix.classroom.bean.EvaluateBean
import com.dorvoNix.classroom.bean.EvaluateTagBean
import com.dorvoNix.classroom.bean.LocalData
import com.dorvoNix.classroom.bean.Section
import com.dorvoNix.classroom.bean.Video
import com.dorvoNix.classroom.bean.VideoAddBean
import com.dorvoNix.classroom.bean.VideoCatalogBean
import com.dorvoNix.classroom.common.base.fragment.BaseFragment
import com.dorvoNix.classroom.databinding.FragmentCoursesCatalogRecordBinding
import com.dorvoNix.classroom.model.companion.activity.CompanionStudyMainActivity
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.course.adapter.CoursesCatalogAdapter
import com.dorvoNix.classroom.model.download.DownloadManager
import com.dorvoNix.classroom.model.download.DOWNLOADING
import com.dorvoNix.classroom.model.download.bean.MyCoursesCatalogInfo
import com.dorvoNix.classroom.model.download.bean.MyDownloadMediaInfo
import com.dorvoNix.classroom.model.live.activity.LiveVideoActivity
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.model.record.activity.RecordVideoActivity
import com.dorvoNix.classroom.model.record.adapter.CourseTypeAdapter
import com.dorvoNix.classroom.model.record.viewmodel.CourseCatalogCommonViewModel
import com.dorvoNix.classroom.model.record.viewmodel.RecordVideoViewModel
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.LocalDataHelper
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.widget.ConfirmDialog
import com.dorvoNix.classroom.widget.RatingBar
import com.dorvoNix.classroom.widget.TipsDialog
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.MyCallBack

/**
 * Acts as the click listener for the three header views wired in initListener; the host activity
 * must call setcourseId, setType, setCourseBean and setBuyInfo to fill it.
 */
class CoursesCatalogCommonFragment : BaseFragment<CourseCatalogCommonViewModel, FragmentCoursesCatalogRecordBinding>(), View.OnClickListener{
    /**
     * Copied from the course in setCourseBean.
     */
    var questionCategoryId = 0
    /**
     * Built in initView over courseList; every list change below is followed by a notify call on
     * it.
     */
    var adapter: CoursesCatalogAdapter? = null
    /**
     * "1" means purchased; the child-click handler treats any other value as not purchased.
     * refreshList and setBuyInfo copy it into each chapter's buy field.
     */
    var isBuy = "0"
    /**
     * Set through setcourseId and sent by videoCourseware, courseAdditionalData, userOrderEvaluate
     * and showBuyCoursePop. Catalog requests and download records use
     * recordVideoViewModel.courseId instead, so the two ids must agree.
     */
    var courseId = -1
    /**
     * Compared with TYPE_LIVE and TYPE_RECORD to pick the host activity to cast to; with any other
     * value the live and recorded branches of the click handler do nothing.
     */
    var currentType = 0// 1 - live 2 - record
    fun setcourseId(course_id: Int) {
        this.courseId = course_id
    }
    fun setType(type: Int) {
        this.currentType = type
    }
    var mPopWindow: CustomPopWindow? = null
    var studyTime = 0
    /**
     * Filled by evaluateTag and passed to showPinjiaPop, so checkInfo can map selected tag
     * positions back to entries of this list.
     */
    var evaluateList = mutableListOf<EvaluateTagBean>()
    private var configBean: ConfigBean? = null
    /**
     * Fetched from the activity's ViewModelProvider, so it is the same instance the host activity
     * uses.
     */
    private var recordVideoViewModel: RecordVideoViewModel? =null
    /**
     * Supplies name and cover for download records and the study-detail popup; null until
     * setCourseBean is called.
     */
    internal var courseBean: Course? = null
    /**
     * Last catalog received from setBuyInfo(list), getCatalogList or getCatalogDownload.
     * downLoadVideo looks section videos up here, not in the displayed courseList.
     */
    var catalogList: List<CourseCatalogBean>? = null
    /**
     * Set by getCatalogDownload; saveCourseCatalog reads the catalog JSON from SPUtil rather than
     * from this field.
     */
    var catalogJs: String? = null
    var currentChild: Children? = null
    var videoAddBean: VideoAddBean? = null

    companion object {
        /**
         * These values are what currentType is compared against in the click handler and in
         * setBuyInfo.
         */
        @JvmField
        val TYPE_LIVE = 1
        @JvmField
        val TYPE_RECORD = 2
    }



    /**
     * Opened in initView and closed and nulled in onDestroy; the null-safe calls below skip writes
     * once it is null.
     */
    private var realm: Realm? = null
    /**
     * Shared download manager singleton; initDownloader sets this fragment's listener on it again
     * in initView and in each onResume.
     */
    private var downloader: TXVodDownloadManager? = null
    /**
     * refreshList uses it to scroll the selected section into view.
     */
    val layoutManager = LinearLayoutManager(context)
    /**
     * Section id of the most recent download tap.
     */
    private var downloadSecId = -1
    /**
     * Id of the selected section, kept equal to SPUtil "sec_id"; refreshList, currentPlaying and
     * currentPlayEnd reload it from there before use.
     */
    var secId: Int? = null

    private var evaluate_tag_ids = mutableListOf<Int>()
    /**
     * Rating sent with an evaluation; showPinjiaPop resets it to 5 each time the popup opens.
     */
    private var starCount = 5f
    private var content: String? = null

    /**
     * Order matters: Realm is opened before the adapter is built because the adapter is handed the
     * Realm, and the downloader listener is set last.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // The guard is needed because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        recordVideoViewModel = ViewModelProvider(requireActivity()).get(RecordVideoViewModel::class.java)
        configBean = CacheUtil.getConfigBean()
        realm = Realm.getDefaultInstance()
        // Sets the mode list's visibility for the current orientation.
        showHide()
        // Marks the first filter entry as selected before any filter has been chosen.
        typeList[0].selected = true
        adapter = CoursesCatalogAdapter(courseList)
        adapter!!.setRealm(realm)
        bind.recyclerView.adapter = adapter
        bind.recyclerView.layoutManager = layoutManager
        // The custom empty layout is shown while courseList has no items.
        adapter?.setEmptyView(R.layout.view_custom_empty, bind.recyclerView as ViewGroup)
        // The section id is written to SPUtil before any branch runs, because the refreshList
        // calls inside the branches read it back to mark the tapped row selected. The handler then
        // branches on purchase state, then on section type: "1" live, "2" recorded, "4" companion
        // study, anything else a document.
        adapter?.setOnChildClickListener { groupPosition, childPosition ->
            SPUtil.put("sec_id", courseList[groupPosition].sections[childPosition].sec_id)
            secId = courseList[groupPosition].sections[childPosition].sec_id
            if (isBuy == "1") {
                if (courseList[groupPosition].sections[childPosition].type == "1") {// 直播
                    // On the live screen a purchased live section needs nothing more than the
                    // selection update at the end of the handler.
                    if (currentType == TYPE_LIVE) {

                    } else if (currentType == TYPE_RECORD) {
                        // A hard cast, so this branch requires the host to be RecordVideoActivity
                        // whenever currentType is TYPE_RECORD; any other host throws
                        // ClassCastException.
                        val activity = activity as RecordVideoActivity
                        // 判断正在直播还是点播
                        if (courseList[groupPosition].sections[childPosition].status == "3") {
                            // Passes false because the tapped row is already on screen, so only
                            // the selection marks need refreshing.
                            refreshList(false)
                           activity.playOtherVideo(recordVideoViewModel?.courseId?:0,courseList[groupPosition].sections[childPosition].cat_id,
                                courseList[groupPosition].sections[childPosition].sec_id,courseList[groupPosition].sections[childPosition].video?.file_id?:"")
                            activity.showLiveReplayInfo()
                        } else { // 正在直播 打开新播放界面
                            // While the session is still live, the live screen opens on top and
                            // this activity stays. The host is then told which section was jumped
                            // to so it can show its jump-back view and hide the record info.
                            val intent = Intent(context,LiveVideoActivity::class.java)
                            intent.putExtra("cid", recordVideoViewModel?.courseId)
                            intent.putExtra("cat_id", courseList[groupPosition].sections[childPosition].cat_id)
                            intent.putExtra("sec_id", courseList[groupPosition].sections[childPosition].sec_id)
                            startActivity(intent) // 调回直播
                            activity.setJumpLiveInfo(courseList[groupPosition].sections[childPosition].name,groupPosition,childPosition)
                            activity.showJumpLiveVideoView(courseList[groupPosition].sections[childPosition].status)
                            activity.setSelectId(recordVideoViewModel?.courseId,courseList[groupPosition].sections[childPosition].cat_id,courseList[groupPosition].sections[childPosition].sec_id)
                            activity.hideRecordInfo()
                        }
                    }
                } else if (courseList[groupPosition].sections[childPosition].type == "2") {// 录播
                    // From the live screen, a recorded section opens the record screen and
                    // finishes the live one, so the record screen replaces it.
                    if (currentType == TYPE_LIVE) {
                        val intent = Intent(context, RecordVideoActivity::class.java)
                        intent.putExtra("cid", recordVideoViewModel?.courseId)
                        intent.putExtra("cat_id", courseList[groupPosition].sections[childPosition].cat_id)
                        intent.putExtra("sec_id", courseList[groupPosition].sections[childPosition].sec_id)
                        startActivity(intent)
                        activity?.finish()
                    } else if (currentType == TYPE_RECORD) {
                        val activity = activity as RecordVideoActivity
                        refreshList(false)
                        activity.playOtherVideo(recordVideoViewModel?.courseId?:0,courseList[groupPosition].sections[childPosition].cat_id,
                            courseList[groupPosition].sections[childPosition].sec_id,courseList[groupPosition].sections[childPosition].video?.file_id?:"")
                        activity.showLiveReplayInfo()
                    }
                } else if (courseList[groupPosition].sections[childPosition].type == "4") {// 伴学
                    // Uses as? so a host that is not RecordVideoActivity only skips the in-place
                    // playback and the hide call; the companion screen still opens.
                    val activity = activity as? RecordVideoActivity
                    refreshList(false)
                    activity?.playOtherVideo(recordVideoViewModel?.courseId?:0,courseList[groupPosition].sections[childPosition].cat_id,
                        courseList[groupPosition].sections[childPosition].sec_id,courseList[groupPosition].sections[childPosition].video?.file_id?:"")
                    val intent = Intent(getContext(), CompanionStudyMainActivity::class.java)
                    intent.putExtra("cid", recordVideoViewModel?.courseId)
                    intent.putExtra("cat_id", courseList[groupPosition].sections[childPosition].cat_id)
                    intent.putExtra("sec_id", courseList[groupPosition].sections[childPosition].sec_id)
                    // The companion screen gets the section's companion study id and type along
                    // with the usual course, chapter and section ids.
                    intent.putExtra("companion_study_id", courseList[groupPosition].sections[childPosition].companion_study_id)
                    intent.putExtra("companion_study_type", courseList[groupPosition].sections[childPosition].companion_study?.companion_study_type)
                    startActivity(intent)
                    activity?.hideRecordInfo()
                } else { // 文档
                    // Documents open inside the record host; under any other host nothing opens.
                    val activity = activity as? RecordVideoActivity
                    activity?.openData(recordVideoViewModel?.courseId?:0,courseList[groupPosition].sections[childPosition].cat_id,
                        courseList[groupPosition].sections[childPosition].sec_id)
                    activity?.hideRecordInfo()
                }
            } else {// 试听
                // Not purchased: per the comment, is_test "0" marks a section that has no trial.
                // Logged-in users get a buy-first toast, plus the VIP view when a recorded section
                // is tapped on the record screen. Logged-out users are sent to the login screen
                // instead.
                if (courseList[groupPosition].sections[childPosition].is_test == "0") {//不可以试听
                    if (SPUtil.getBoolean("is_login")) {
                        if (courseList[groupPosition].sections[childPosition].type == "2") {// 录播
                            if (currentType == TYPE_RECORD) {
                                val activity = activity as RecordVideoActivity
                                activity.showVipView()
                            }
                        }
                        ToastUtils.showToastSafe("购买课程之后才能学习哦")
                    } else {
                        val intent = Intent(context, LoginActivity::class.java)
                        startActivity(intent)
                    }
                } else {// 可以试听
                    // Trial sections route like purchased ones, with these differences: a live
                    // section on the live screen only refreshes, a replay is flagged with
                    // setTest(true), and the live screen passes is_test to the record screen.
                    if (courseList[groupPosition].sections[childPosition].type == "1") {// 直播
                        if (currentType == TYPE_LIVE) {
                            val activity = activity as LiveVideoActivity
                            refreshList(false)
                        } else if (currentType == TYPE_RECORD) {
                            val activity = activity as RecordVideoActivity
                            // 判断正在直播还是点播
                            if (courseList[groupPosition].sections[childPosition].status == "3") {
                                //非直播 是试听
                                val replayActivity = this@CoursesCatalogCommonFragment.activity as RecordVideoActivity
                                refreshList(false)
                                replayActivity.playOtherVideo(recordVideoViewModel?.courseId?:0,courseList[groupPosition].sections[childPosition].cat_id,
                                    courseList[groupPosition].sections[childPosition].sec_id,courseList[groupPosition].sections[childPosition].video?.file_id?:"")
                                replayActivity.setTest(true)
                                replayActivity.showLiveReplayInfo()
                            } else { // 正在直播 打开新播放界面
                                val intent = Intent(context,LiveVideoActivity::class.java)
                                intent.putExtra("cid", recordVideoViewModel?.courseId)
                                intent.putExtra("cat_id", courseList[groupPosition].sections[childPosition].cat_id)
                                intent.putExtra("sec_id", courseList[groupPosition].sections[childPosition].sec_id)
                                startActivity(intent) // 调回直播
                                activity.hideRecordInfo()
                            }
                        }
                    } else if (courseList[groupPosition].sections[childPosition].type == "2") {// 录播
                        if (currentType == TYPE_LIVE) {
                            val intent = Intent(context, RecordVideoActivity::class.java)
                            intent.putExtra("cid", recordVideoViewModel?.courseId)
                            intent.putExtra("cat_id", courseList[groupPosition].sections[childPosition].cat_id)
                            intent.putExtra("sec_id", courseList[groupPosition].sections[childPosition].sec_id)
                            // Tells the record screen that this playback is a trial.
                            intent.putExtra("is_test",true)
                            startActivity(intent)
                            activity?.finish()
                        } else if (currentType == TYPE_RECORD) {
                            val activity = activity as RecordVideoActivity
                            refreshList(false)
                            activity.playOtherVideo(recordVideoViewModel?.courseId?:0,courseList[groupPosition].sections[childPosition].cat_id,
                                courseList[groupPosition].sections[childPosition].sec_id,courseList[groupPosition].sections[childPosition].video?.file_id?:"")
                        }
                    } else if (courseList[groupPosition].sections[childPosition].type == "4") {// 伴学
                        val activity = activity as? RecordVideoActivity
                        refreshList(false)
                        activity?.playOtherVideo(recordVideoViewModel?.courseId?:0,courseList[groupPosition].sections[childPosition].cat_id,
                            courseList[groupPosition].sections[childPosition].sec_id,courseList[groupPosition].sections[childPosition].video?.file_id?:"")
                        val intent = Intent(getContext(), CompanionStudyMainActivity::class.java)
                        intent.putExtra("cid", recordVideoViewModel?.courseId)
                        intent.putExtra("cat_id", courseList[groupPosition].sections[childPosition].cat_id)
                        intent.putExtra("sec_id", courseList[groupPosition].sections[childPosition].sec_id)
                        intent.putExtra("companion_study_id", courseList[groupPosition].sections[childPosition].companion_study_id)
                        intent.putExtra("companion_study_type", courseList[groupPosition].sections[childPosition].companion_study?.companion_study_type)
                        startActivity(intent)
                    } else {// 资料
                        (activity as? RecordVideoActivity)?.openData(recordVideoViewModel?.courseId?:0, courseList[groupPosition].sections[childPosition].cat_id,
                            courseList[groupPosition].sections[childPosition].sec_id)
                    }
                }
            }

            // Every branch reaches these lines, including the toast and login ones, so the tapped
            // row is highlighted even when it cannot be played.
            preGroupPosition = groupPosition
            preChildPosition = childPosition
            changeSelect()
        }
        // A chapter row tap flips only that chapter's expansion.
        adapter?.setOnItemClickListener { adapter, view, position ->
            courseList[position].isExpand = !courseList[position].isExpand
            adapter.notifyDataSetChanged()
        }
        // Taps within 1000 ms of the previous one, under guard id -1, are ignored. The catalog
        // snapshot is saved before the download starts so the offline catalog exists for the new
        // record.
        adapter?.setOnDownloadClickListener { groupPosition, childPosition ->
            if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                downloadSecId = courseList[groupPosition].sections[childPosition].sec_id
                saveCourseCatalog()
                downLoadVideo(downloadSecId, groupPosition, childPosition)
            }
        }
        // Courseware requires login and a purchase; the section's vid goes to videoCourseware as
        // the video id.
        adapter?.setOnProjectClickListener { groupPosition, childPosition ->
            val vid = courseList[groupPosition].sections[childPosition].vid
            if(SPUtil.getBoolean("is_login")){
                if(isBuy == "1"){
                    videoCourseware(vid)
                }else{
                    ToastUtils.showToastSafe("购买课程之后才能查看课件哦")
                }
            }else{
                val intent = Intent(requireContext(), LoginActivity::class.java)
                startActivity(intent)
            }
        }
        // Restores the last selected section id, or -1 when nothing is stored.
        secId = SPUtil.getInt("sec_id", -1)

        initListener()

        initDownloader()
    }

    /**
     * Sends clicks on the expand, type-filter and detail views to onClick.
     */
    private fun initListener() {
        bind.tvExpandStatus.setOnClickListener(this)
        bind.tvType.setOnClickListener(this)
        bind.tvDetail.setOnClickListener(this)
    }

    /**
     * Clears the select flag on every section, then sets it on the remembered position. The
     * positions index courseList as it was when the row was tapped. With no remembered position it
     * only refreshes.
     */
    private fun changeSelect() {
        if (preGroupPosition != -1 && preChildPosition != -1) {
            for (i in 0 until courseList.size) {
                for (j in 0 until courseList[i].sections.size) {
                    courseList[i].sections[j].select = false
                }
            }
            courseList[preGroupPosition].sections[preChildPosition].select = true
            adapter?.notifyDataSetChanged()
        }else{
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Changed in place with clear and addAll by setBuyInfo and the type filter; each change is
     * followed by a notify call.
     */
    var courseList: MutableList<CourseCatalogBean> = ArrayList()
    /**
     * Unfiltered list from the last setBuyInfo(list); the type filter always rebuilds from it, so
     * filters replace each other instead of stacking.
     */
    var originList: MutableList<CourseCatalogBean> = ArrayList()

    /**
     * Only the start and finish callbacks change stored records; the progress, stop and error
     * callbacks leave them as they are.
     */
    private fun initDownloader() {
        downloader = TXVodDownloadManager.getInstance()
        downloader?.setListener(object : ITXVodDownloadListener {
            override fun onDownloadProgress(p0: TXVodDownloadMediaInfo?) {

            }

            override fun hlsKeyVerify(
                p0: TXVodDownloadMediaInfo?,
                p1: String?,
                p2: ByteArray?
            ): Int {
                return 0
            }

            override fun onDownloadStop(p0: TXVodDownloadMediaInfo?) {

            }

            // Switches to the UI thread because the fragment's Realm instance is confined to the
            // thread that opened it in initView. executeTransactionAsync then runs the block on a
            // background Realm.
            override fun onDownloadStart(p0: TXVodDownloadMediaInfo?) {
                val bt = BackgroundTasks.getInstance()
                bt.runOnUiThread(Runnable {
                    realm?.executeTransactionAsync {
                        // Matches on file id and the current user, so every record of that file
                        // for this user is updated; several can exist because each record id
                        // includes a timestamp.
                        val list = it.where(MyDownloadMediaInfo::class.java)
                            .equalTo("fileId", p0?.dataSource?.fileId)
                            .equalTo("userId", SPUtil.getString("userId"))
                            .findAll()
                        for (j in list.indices) {
                            list[j]?.playPath = p0?.playPath
                            list[j]?.url = p0?.url
                            list[j]?.size = p0?.size
                            list[j]?.downloadStatus = p0?.downloadState
                        }
                        // Writes the new path, URL, size and state of the matched rows back to
                        // Realm.
                        it.copyToRealmOrUpdate(list)
                    }

                    // Runs right after the async transaction is scheduled, not after it commits.
                    adapter?.notifyDataSetChanged()
                })
            }

            override fun onDownloadError(p0: TXVodDownloadMediaInfo?, p1: Int, p2: String?) {

            }

            // Stores the final state on the matching rows. Then, inside the same background
            // transaction, it starts waiting videos and passes the number of records currently
            // marked as downloading.
            override fun onDownloadFinish(p0: TXVodDownloadMediaInfo?) {
                val bt = BackgroundTasks.getInstance()
                bt.runOnUiThread(Runnable {
                    realm?.executeTransactionAsync {
                        val list = it.where(MyDownloadMediaInfo::class.java)
                            .equalTo("fileId", p0?.dataSource?.fileId)
                            .equalTo("userId", SPUtil.getString("userId"))
                            .findAll()
                        for (j in list.indices) {
                            list[j]?.downloadStatus = p0?.downloadState
                        }
                        it.copyToRealmOrUpdate(list)
                        DownloadManager.startDownloadWaitVideo(
                            it,
                            downloader!!,
                            DownloadManager.getDownloadingFromDatabase(it).size
                        )
                    }
                    adapter?.notifyDataSetChanged()
                })
            }
        })
    }

    /**
     * Stores the catalog JSON that getCatalogList wrote to SPUtil under "course_catalog_json",
     * together with the course id and name, as a MyCoursesCatalogInfo row. copyToRealmOrUpdate
     * inserts the row or updates the existing one.
     */
    fun saveCourseCatalog() {
        val catalogJs = SPUtil.getString("course_catalog_json")
        val myCoursesCatalogInfo = MyCoursesCatalogInfo()
        myCoursesCatalogInfo.courseId = recordVideoViewModel?.courseId
        myCoursesCatalogInfo.courseName = courseBean?.name
        myCoursesCatalogInfo.catalogJs = catalogJs
        realm?.executeTransactionAsync {
            it.copyToRealmOrUpdate(myCoursesCatalogInfo)
        }
    }

    /**
     * First checks the per-course cache limit from the config, 5 when unset. Example: with a limit
     * of 5 and 5 courses already cached, a sixth course gets a toast and returns, while a course
     * already in the list passes. When offline, or when no video is found for the section, it
     * returns without any message.
     */
    private fun downLoadVideo(secId: Int, groupPosition: Int, childPosition: Int) {
        val maxCacheCourseNumber = configBean?.max_cache_course_number ?: 5
        val courseIdList = DownloadManager.getCourseCount(realm!!)
        if (courseIdList.size >= maxCacheCourseNumber && !courseIdList.contains(recordVideoViewModel?.courseId)) {
            ToastUtils.showToastSafe("最多可缓存${maxCacheCourseNumber}个课程的视频")
            return
        }
        if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_NO) {
            var tempVideoBean: Video? = null
            val catalogList = catalogList
            if (catalogList != null) {
                // The loop does not stop at the first match, so the last section with this sec id
                // supplies the video.
                for (i in catalogList.indices) {
                    for (j in catalogList[i].sections.indices) {
                        if (secId == catalogList[i].sections[j].sec_id) {
                            tempVideoBean = catalogList[i].sections[j].video
                        }
                    }
                }
            }

            if (tempVideoBean != null) {
                val videoBean = tempVideoBean
                // 3: download quality
                val source = TXVodDownloadDataSource(
                    videoBean.app_id!!,
                    videoBean.file_id, 3, videoBean.sign, ""
                )

                // Marks the row as downloading in memory first, because downLoadVideoInTransaction
                // copies this status into the stored record.
                courseList[groupPosition].sections[childPosition].download_status = DOWNLOADING
                realm?.executeTransactionAsync {
                    downLoadVideoInTransaction(
                        secId,
                        groupPosition,
                        childPosition,
                        videoBean,
                        it
                    )
                }

                // onDownloadStart finds records by file id, so it relies on the record written by
                // the transaction above.
                downloader?.startDownload(source)
                ToastUtils.showToastSafe("已加入下载队列")
            }
        }
    }

    /**
     * Builds one download record inside the caller's transaction. The id is the current
     * milliseconds, "secId", then the section id, for example "1234secId42". The size is
     * video_size times 1000, so 2048 becomes 2048000.
     */
    private fun downLoadVideoInTransaction(
        secId: Int,
        groupPosition: Int,
        childPosition: Int,
        videoBean: Video,
        it: Realm
    ) {
        val info = MyDownloadMediaInfo()
        info.id = System.currentTimeMillis().toString() + "secId" + secId
        info.courseId = recordVideoViewModel?.courseId
        info.secId = secId
        info.cover = courseBean?.cover
        info.name = courseBean?.name
        // Reads the section name and status by the positions captured at tap time.
        info.sectionName = courseList[groupPosition].sections[childPosition].name
        info.url = ""
        info.size = videoBean.video_size * 1000
        info.appId = videoBean.app_id!!
        info.fileId = videoBean.file_id
        info.quality = 3
        info.pSign = videoBean.sign
        info.userId = SPUtil.getString("userId")
        info.downloadStatus = courseList[groupPosition].sections[childPosition].download_status

        it.copyToRealmOrUpdate(info)
    }

    /**
     * Called from setBuyInfo only when the user is logged in and has purchased. It saves the
     * catalog snapshot, then on the success code updates stored downloads from this catalog and
     * restarts waiting ones.
     */
    private fun getCatalogDownload() {
        val paramsMap = JSONObject()
        paramsMap["course_id"] = recordVideoViewModel?.courseId
        HttpClient.request(
                loading,
                Api.getInstance().courseCataloguesDownload(paramsMap),
                object : BaseCallBack<Any?>(requireActivity()) {

                    override fun onSuccess(data: Any?) {
                        // saveCourseCatalog reads its JSON from SPUtil, not from this field.
                        catalogJs = data.toString()
                        saveCourseCatalog()
                        try {
                            val courseCatalog =
                                GsonUtil.GsonToBean(GsonUtil.GsonString(data), CoursesCatalogBean::class.java)
                            // catalogList is replaced before the success code is checked.
                            catalogList = courseCatalog.data?.list
                            val currentRealm = realm
                            // The success code marks success. Download records are then updated from
                            // the downloadable catalog and waiting downloads are restarted.
                            if (courseCatalog?.code == MyCallBack.SUCCESS_CODE && courseCatalog.data != null && currentRealm != null) {
                                DownloadManager.upDateDownload(catalogList, currentRealm)
                                DownloadManager.startDownloadWaitVideo(
                                        currentRealm,
                                        downloader!!,
                                        DownloadManager.getDownloadingFromDatabase(currentRealm).size
                                )
                            }
                        } catch (e: Exception) {
                        }
                    }
                })
    }

    /**
     * Sets study_status to 2 on every section whose id matches the stored "sec_id", and refreshes
     * by chapter index i.
     */
    fun currentPlayEnd() {
        secId = SPUtil.getInt("sec_id", -1)
        for (i in courseList.indices) {
            for (j in courseList[i].sections.indices) {
                if (courseList[i].sections[j].sec_id == secId) {
                    courseList[i].sections[j].study_status = 2 // 已经播放过
                    adapter?.notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * Only raises status 0 to 1, so a section already at 2 stays at 2. Example: a finished section
     * replayed keeps 2, while a new one goes from 0 to 1.
     */
    fun currentPlaying() {
        secId = SPUtil.getInt("sec_id", -1)
        for (i in courseList.indices) {
            for (j in courseList[i].sections.indices) {
                if (courseList[i].sections[j].sec_id == secId) {
                    if (courseList[i].sections[j].study_status == 0) {// 该节视频没有被学习过
                        courseList[i].sections[j].study_status = 1 // 学习中
                    }
                    adapter?.notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * The popup appears only when isClickDetail is true, which the detail click sets before
     * requesting. Values the LiveData delivers for other reasons open nothing; the flag is not
     * reset here.
     */
    override fun createObserver() {
        recordVideoViewModel?.courseStudyDetailBean?.observe(this, Observer {
            if (recordVideoViewModel?.isClickDetail == true && it != null) {
                CommonPopUtils.showCourseStudyPop(
                        requireContext(),
                        bind.mroot,
                        it,
                        courseBean
                )
            }
        })
    }

    /**
     * Copies isBuy into every chapter, marks the section matching the stored "sec_id" and records
     * its position, which stays 0,0 when none matches. Scrolling puts the chapter at an offset of
     * -57dp times (childPosition - 1). Example: child 3 gives -114dp, and child 0 gives +57dp.
     */
    fun refreshList(isScroll: Boolean) {
        secId = SPUtil.getInt("sec_id", -1)
        var groupPosition = 0
        var childPosition = 0
        for (i in courseList.indices) {
            courseList[i].buy = isBuy
            for (j in courseList[i].sections.indices) {
                courseList[i].sections[j].select = courseList[i].sections[j].sec_id == secId
                if (courseList[i].sections[j].sec_id == secId) {
                    groupPosition = i
                    childPosition = j
                }
            }
        }
        adapter?.notifyDataSetChanged()
        if (bind.recyclerView == null) return
        if(isScroll){
            layoutManager.scrollToPositionWithOffset(
                groupPosition,
                -DensityUtil.dip2px(context, 57f) * (childPosition - 1)
            )
        }
    }

    /**
     * Requests the catalog again, then the downloadable catalog when the user is logged in and has
     * purchased, then the additional course data when a network is connected.
     */
    fun setBuyInfo(isBuy: String) {
        this.isBuy = isBuy
        getCatalogList()
        if (SPUtil.getBoolean("is_login") && isBuy == "1") {
            Logger.e("当前状态   -> 登录且购买")
            getCatalogDownload()
        }
        if (NetUtil.isNetworkConnected(requireContext())) {
            courseAdditionalData()
        }
    }

    /**
     * courseList and originList hold the same chapter objects as list, so the buy, expand and
     * select flags set below show in both.
     */
    fun setBuyInfo(isBuy: String, list: List<CourseCatalogBean>) {
        catalogList = list
        adapter?.data?.clear()
        courseList.clear()
        this.isBuy = isBuy
        courseList.addAll(list)
        // A separate ArrayList, so clearing courseList in the filter does not empty originList.
        originList = ArrayList(list)
        for (i in list.indices) {
            list[i].buy = isBuy
            list[i].isExpand = true
            for (j in list[i].sections.indices) {
                list[i].sections[j].select = list[i].sections[j].sec_id == secId
            }
        }
        adapter?.notifyDataSetChanged()
        // Only the record host receives the catalog; the cast throws if TYPE_RECORD is set under
        // any other activity.
        if(currentType == TYPE_RECORD){
         if(activity!=null){
            val recordVideoActivity = activity as RecordVideoActivity
            recordVideoActivity.setCatalogList(list)
         }
        }

    }

    /**
     * Also copies the course's question category id.
     */
    fun setCourseBean(courseBean: Course) {
        this.courseBean = courseBean
        questionCategoryId = courseBean.question_category_id
    }

    /**
     * Starts true to match setBuyInfo, which expands every chapter.
     */
    private var expand = true
    /**
     * -1 means no section has been tapped yet; changeSelect checks for this.
     */
    private var preGroupPosition = -1
    private var preChildPosition = -1

    /**
     * The label offers the opposite action: "全部收起" (collapse all) while expanded and "全部展开"
     * (expand all) while collapsed.
     */
    fun setExpand(expand: Boolean) {
        if (expand) {
            bind.tvExpandStatus.text = "全部收起"
        } else {
            bind.tvExpandStatus.text = "全部展开"
        }
        for (i in courseList.indices) {
            courseList[i].isExpand = expand
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Updates catalogList only; the displayed courseList changes only through setBuyInfo(list).
     * For a purchased course it stores the catalog JSON read later by saveCourseCatalog and
     * updates stored downloads. Parse errors are caught and ignored.
     */
    private fun getCatalogList() {
        val paramsMap = JSONObject()
        paramsMap["course_id"] = recordVideoViewModel?.courseId
        HttpClient.request(
                Api.getInstance().courseCatalogues(paramsMap),
                object : BaseCallBack<Any?>(requireActivity()) {

                    override fun onSuccess(data: Any?) {
                        try {
                            val courseCatalog =
                                GsonUtil.GsonToBean(GsonUtil.GsonString(data), CoursesCatalogBean::class.java)
                            val list = courseCatalog.data?.list
                            catalogList = list
                            if (courseCatalog?.code == MyCallBack.SUCCESS_CODE && list != null) {
                                if (isBuy == "1") {
                                    // Uses fastjson here, while parsing uses GsonUtil.
                                    val catalogStr = JSON.toJSONString(list)
                                    SPUtil.put("course_catalog_json", catalogStr)
                                    realm?.let { DownloadManager.upDateDownload(list, it) }
                                }
                            }
                        } catch (e: Exception) {
                        }

                    }
                })
    }

    /**
     * Sends the section's video id and the fragment's courseId. On the success code it shows the
     * courseware popup with the current courseList and the returned data.
     */
    private fun videoCourseware(videoID:String){
        val paramsMap = JSONObject()
        //此处是 该项目文件对应的视频ID
        paramsMap["video_id"]=videoID
        paramsMap["course_id"]=courseId
        HttpClient.request(
            loading,
            Api.getInstance().videoCourseware(paramsMap),
            object:BaseCallBack<Any?>(requireActivity()){
                override fun onSuccess(data: Any?) {
                    try {
                        val courseCatalog=GsonUtil.GsonToBean(GsonUtil.GsonString(data),VideoCatalogBean::class.java)
                        val videoInfoBean=courseCatalog.data
                        if(courseCatalog?.code==MyCallBack.SUCCESS_CODE && videoInfoBean!=null){
                            CommonPopUtils.showCourseSoftwarePop(
                                    requireContext(),
                                    bind.mroot,
                                    courseList,
                                    videoInfoBean
                            )
                        }
                    }catch (e:Exception){

                    }

                }
            })
    }

    /**
     * Runs on the main thread; event types 10 and 53 reload the catalog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        if (event.type == 10 || event.type == 53) {
            getCatalogList()
        }
    }

    /**
     * Sets the download listener again and restarts waiting downloads on every resume. The realm!!
     * calls require initView to have run first.
     */
    override fun onResume() {
        super.onResume()
        initDownloader()
        DownloadManager.startDownloadWaitVideo(
            realm!!,
            downloader!!,
            DownloadManager.getDownloadingFromDatabase(realm!!).size
        )
        adapter?.notifyDataSetChanged()

    }

    /**
     * Closes the Realm opened in initView; callbacks that arrive later find it null.
     */
    override fun onDestroy() {
        super.onDestroy()
        realm?.close()
        realm = null
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_expand_status -> {
                // Flips the state, then applies it to every chapter and to the label.
                expand = !expand
                setExpand(expand)
            }

            R.id.tv_type -> {
                val temp = bind.tvType
                // Passes originList so the filter always starts from the full catalog.
                showCourseTypePop(temp, originList)

            }
            R.id.tv_detail -> {
                if (!SPUtil.getBoolean("is_login")) {
                    val intent = Intent(context, LoginActivity::class.java)
                    startActivity(intent)
                } else {
                    // The flag is set before the request so the observer in createObserver shows
                    // the popup when the result arrives.
                    recordVideoViewModel?.isClickDetail =true
                    recordVideoViewModel?.userCourseStudyDetail(requireContext())
                }
            }
        }
    }

    /**
     * Reloads typeList each time the popup opens. A selection maps each chapter to a copy that
     * keeps only matching sections and drops chapters left empty. Example: sections typed [1 with
     * status "3", 2, 3] keep two sections under filter 2, and none under filter 1, so that chapter
     * is dropped.
     */
    private fun showCourseTypePop(tv_type: TextView, originList: List<CourseCatalogBean>) {

        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_courses_type, null)

        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)
        typeList = LocalDataHelper.courseType()

        val adapter = CourseTypeAdapter(typeList)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter.setOnItemClickListener { adapter, view, position ->
            for (j in typeList.indices) {
                typeList[j].selected = false
            }
            // A null id falls back to 0, which per the courseType comment shows everything.
            courseType = typeList[position].id ?: 0
            typeList[position].selected = true
            mPopWindow?.dissmiss()
            when(courseType){
                0->{
                    courseList.clear()
                    courseList.addAll(originList)
                    tv_type.text = "全部课程"
                }
                1->{
                    courseList.clear()
                    // copy leaves the original chapters untouched; the Section objects are shared,
                    // so select flags set later show in originList too.
                    courseList.addAll(originList.map {
                        var list = mutableListOf<Section>()
                        it.sections.forEach {
                            // Live sections whose status is not "3" only; finished sessions go to
                            // the recorded filter instead.
                            if(it.type == "1" && it.status != "3"){
                                list.add(it)
                            }
                        }
                        it.copy(sections = list)
                    }.filter {
                        it.sections.isNotEmpty()
                    })

                    tv_type.text = "只看直播"
                }
                2->{
                    courseList.clear()
                    courseList.addAll(originList.map {
                        var list = mutableListOf<Section>()
                        it.sections.forEach {
                            // Recorded sections plus finished live sessions, which play as
                            // replays.
                            if(it.type == "2" || (it.type == "1" && it.status == "3")){
                                list.add(it)
                            }
                        }
                        it.copy(sections = list)
                    }.filter {
                        it.sections.isNotEmpty()
                    })
                    tv_type.text = "只看录播"
                }
                3->{
                    courseList.clear()
                    courseList.addAll(originList.map {
                        var list = mutableListOf<Section>()
                        it.sections.forEach {
                            if(it.type == "3" ){
                                list.add(it)
                            }
                        }
                        it.copy(sections = list)
                    }.filter {
                        it.sections.isNotEmpty()
                    })
                    tv_type.text = "只看资料"
                }

                4->{
                    courseList.clear()
                    courseList.addAll(originList.map {
                        var list = mutableListOf<Section>()
                        it.sections.forEach {
                            if(it.type == "4" ){
                                list.add(it)
                            }
                        }
                        it.copy(sections = list)
                    }.filter {
                        it.sections.isNotEmpty()
                    })
                    tv_type.text = "只看伴学"
                }
            }


            // this.adapter is the catalog adapter, not the filter adapter that the lambda
            // parameter shadows.
            this.adapter?.notifyDataSetChanged()
        }
        // The popup is 88 by 239 dp, dims the background and closes on an outside touch.
        mPopWindow = CustomPopWindow.PopupWindowBuilder(context)
                .size(
                        DensityUtil.dip2px(context, 88f),
                        DensityUtil.dip2px(context, 239f)
                ) //显示大小
                .setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)//外部是否可以点击关闭
                .setBgDarkAlpha(0.9f) // 控制亮度
                .enableBackgroundDark(true)//启用背景昏暗
                .setView(contentView)//显示的布局，可以时View 也可以时layoutId
                .create()
                .showAsDropDown(tv_type, 10, 10, 3) //显示PopupWindow
    }


    /**
     * Tells which of the when cases in showCourseTypePop was chosen last.
     */
    private var courseType = 0 //全部:0 直播:1 录播:2 资料:3 伴学:4
    private var typeList = LocalDataHelper.courseType()

    /**
     * Sends the fragment's courseId; CourseAdditionalDataCallback gets this fragment and handles
     * the result.
     */
    private fun courseAdditionalData() {
        val paramsMap = JSONObject()
        paramsMap["course_id"] = courseId
        HttpClient.request(
                loading,
                Api.getInstance().courseAdditionalData(paramsMap),
                CourseAdditionalDataCallback(this, requireContext()))
    }

    /**
     * The right button opens the course detail screen with this fragment's courseId and closes the
     * dialog.
     */
    fun showBuyCoursePop(){
        val dialog = ConfirmDialog(requireContext())
        dialog.setTitle("提示")
        dialog.setContent("您还未购买课程")
        dialog.setLeftBtn("取消", R.color.base_green, R.drawable.shape_corner_25_e7fbef)
        dialog.setRightBtn("去购买", R.color.white, R.drawable.shape_corner_25_base_green)
        dialog.setOnLeftClickListener {
            dialog.dismiss()
        }
        dialog.setOnRightClickListener {
            val intent = Intent(requireContext(), CoursesDetailActivity::class.java)
            intent.putExtra("course_id", courseId)
            startActivity(intent)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Posts the category id through getCetInstance; the success callback does nothing with the
     * reply.
     */
    fun modifyUserInfo(category_id:Int){
        val paramsMap = JSONObject()
        paramsMap["category_id"] = category_id
        HttpClient.request(
                loading,
                Api.getCetInstance().modifyUserInfo(paramsMap),
                object : BaseCallBack<Any>(requireContext()) {
                    override fun onSuccess(data: Any?) {
                    }
                })
    }
    /**
     * Posts the category id; the reply is not used.
     */
    fun questionCategory(category_id:Int){
        val paramsMap = JSONObject()
        paramsMap["category_id"] = category_id
        HttpClient.request(
                loading,
                Api.getInstance().questionCategory(paramsMap),
                object : BaseCallBack<Any>(requireContext()) {
                    override fun onSuccess(data: Any?) {

                    }
                })
    }

    /**
     * One-button tips dialog that also closes on an outside touch.
     */
    fun showTipsPinjiaPop(content: String){
        val dialog = TipsDialog(requireContext(), "提示", content,"我知道了", "", 1)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnLeftClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Shows the rating popup only on the success code with a non-empty tag list. A null list
     * throws at data!! and is swallowed by the catch, so no popup appears.
     */
    fun evaluateTag(){
        HttpClient.request(
                loading,
                Api.getInstance().evaluateTag(),
                object : BaseCallBack<Any?>(requireContext()) {
                    override fun onSuccess(data: Any?) {
                        try {
                            var courseCatalog = GsonUtil.GsonToBean(GsonUtil.GsonString(data),
                                    EvaluateBean::class.java)
                            if(courseCatalog?.code == MyCallBack.SUCCESS_CODE && courseCatalog?.data!!.isNotEmpty()){
                                evaluateList = courseCatalog.data
                                showPinjiaPop(evaluateList)
                            }
                        }catch (e:Exception){

                        }
                    }
                })
    }

    /**
     * Opens a bottom popup with stars, a text box and up to 3 selectable tags. The text is read
     * only on commit, and checkInfo validates it before anything is sent.
     */
    fun showPinjiaPop(list: List<EvaluateTagBean>){
        val contentView =  LayoutInflater.from(requireContext()).inflate(R.layout.pop_pinjia_course, null)

        mPopWindow = CustomPopWindow.PopupWindowBuilder(requireContext())
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)
                .setAnimationStyle(R.style.dialog_anim_bottom)
                .setView(contentView)
                .enableBackgroundDark(true)//创建背景灰色背景
                .setBgDarkAlpha(0.4f) // 控制亮度
                .create()
                .showAtLocation(bind.mroot, Gravity.BOTTOM, 0, 0)

        var rb = contentView.findViewById<RatingBar>(R.id.rb)
        var tv_close = contentView.findViewById<TextView>(R.id.tv_close)
        var tv_commit = contentView.findViewById<TextView>(R.id.tv_commit)
        var tv_number = contentView.findViewById<TextView>(R.id.tv_number)
        var et_content = contentView.findViewById<EditText>(R.id.et_content)
        var flowlayout = contentView.findViewById<TagFlowLayout>(R.id.flowlayout)
        starCount = 5f
        rb.setOnRatingChangeListener {
            starCount = it
        }
        tv_close.setOnClickListener {
            mPopWindow?.dissmiss()
        }
        tv_commit.setOnClickListener {
            content = et_content.text.toString()
            checkInfo(flowlayout)
        }

        et_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
            override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
            override fun afterTextChanged(str: Editable?) {
                // Displays the current length, for example "12/200".
                tv_number.text = "${str?.length ?: 0}/200"
            }
        })

        // Each tag view takes its label from list at the same position; the selected positions
        // therefore index this list.
        flowlayout.adapter = object : TagAdapter<EvaluateTagBean>(list){
            override fun getView(parent: FlowLayout?, position: Int, t: EvaluateTagBean?): View {
                var tv = LayoutInflater.from(requireContext()).inflate(R.layout.item_pinjia_tag, parent, false) as TextView
                tv.text =list[position].name
                return tv
            }

        }

        flowlayout.setMaxSelectCount(3)
    }

    /**
     * Rejects null or empty text with a toast. Otherwise it rebuilds the tag id list from the
     * selected positions, which index evaluateList, the list the popup was built from.
     */
    private fun checkInfo(flowlayout : TagFlowLayout) {

        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastSafe("请填写您的感受")
            return
        }
        evaluate_tag_ids.clear()
        flowlayout.selectedList.forEach {
            evaluate_tag_ids.add(evaluateList[it].evaluate_tag_id)
            println(it)
        }

        userOrderEvaluate()
    }

    /**
     * The score is sent as text, so 4 stars becomes "4.0", along with the text and the chosen tag
     * ids.
     */
    private fun userOrderEvaluate() {
        val paramsMap = JSONObject()
        paramsMap["course_id"] = courseId
        paramsMap["score"] = starCount.toString()
        paramsMap["content"] = content
        paramsMap["evaluate_tag_ids"] = evaluate_tag_ids

        HttpClient.request(
                loading,
                Api.getInstance().userOrderEvaluate(paramsMap),
                object : BaseCallBack<Any?>(requireContext()) {
                    override fun onSuccess(data: Any?) {

                        // Replies whose string form is empty are ignored, and the popup stays
                        // open.
                        if (data.toString()?.isNotEmpty() == true) {
                            var courseCatalog = GsonUtil.GsonToBean(GsonUtil.GsonString(data), CouponBean::class.java)
                            // The popup closes only on the success code; on any other code it stays
                            // open for another try.
                            if (courseCatalog?.code == MyCallBack.SUCCESS_CODE) {
                               ToastUtils.showToastSafe(courseCatalog.msg)
                                mPopWindow?.dissmiss()
                            }
                        }
                    }
                })
    }
    /**
     * Recomputes the mode list's visibility after a rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        showHide()
    }
    /**
     * Hides the mode list in landscape and shows it in any other orientation.
     */
    public fun showHide(){
        var isLandscape = resources?.configuration?.orientation== Configuration.ORIENTATION_LANDSCAPE//判断屏幕
        if(isLandscape){
            bind.recyclerViewMode.visibility = View.GONE
        }else{
            bind.recyclerViewMode.visibility = View.VISIBLE
        }
    }

    var videoModeList = mutableListOf<LocalData>()
}
