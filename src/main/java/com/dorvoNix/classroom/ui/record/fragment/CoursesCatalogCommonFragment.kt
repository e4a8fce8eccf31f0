/*
 * Shows a course's catalog as groups of sections, sends section taps to playback, live, data or
 * login screens, and queues section videos for offline download. setBuyInfo starts the flow:
 * getCatalogList fetches the catalog, numbers the groups and sections, saves the result as JSON in
 * SPUtil, and puts it into courseList, which the adapter and every click handler index. The
 * selected section is whichever section's sec_id matches the "sec_id" value in SPUtil, so clicks,
 * refreshList, currentPlaying and currentPlayEnd all re-read that key. A download needs
 * catalogList to be filled, by getCatalogDownload or setBuyInfo(list), and writes
 * MyDownloadMediaInfo rows to the Realm opened in initView, which the TXVod listener later
 * updates. setcourseId must run before setBuyInfo, because both requests send courseId.
 */
package com.dorvoNix.classroom.ui.record.fragment

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.NetworkUtils
import com.fancy.rxretrofit.HttpClient
import com.orhanobut.logger.Logger
import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.tencent.rtmp.downloader.ITXVodDownloadListener
import com.tencent.rtmp.downloader.TXVodDownloadDataSource
import com.tencent.rtmp.downloader.TXVodDownloadManager
import com.tencent.rtmp.downloader.TXVodDownloadMediaInfo
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.Course
import com.dorvoNix.classroom.bean.CourseCatalogBean
import com.dorvoNix.classroom.bean.Video
import com.dorvoNix.classroom.common.base.fragment.BaseFragment
import com.dorvoNix.classroom.databinding.FragmentCoursesCatalogBinding
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.ui.course.adapter.CoursesCatalogAdapter
import com.dorvoNix.classroom.ui.download.DownloadManager
import com.dorvoNix.classroom.ui.download.bean.MyCoursesCatalogInfo
import com.dorvoNix.classroom.ui.download.bean.MyDownloadMediaInfo
import com.dorvoNix.classroom.ui.live.activity.LiveVideoActivity
import com.dorvoNix.classroom.ui.login.activity.LoginActivity
import com.dorvoNix.classroom.ui.record.activity.RecordVideoActivity
import com.dorvoNix.classroom.ui.record.viewmodel.CourseCatalogCommonViewModel
import com.dorvoNix.classroom.ui.record.viewmodel.RecordVideoViewModel
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.TextUtil
import com.dorvoNix.classroom.utils.ToastUtils
import io.realm.Realm
import unnamed.MyCallBack

/**
 * Click handlers cast the host activity to RecordVideoActivity, and so does getCatalogList when
 * currentType is TYPE_RECORD, so those paths require that host.
 */
class CoursesCatalogCommonFragment : BaseFragment<CourseCatalogCommonViewModel, FragmentCoursesCatalogBinding>() {
    /**
     * Created in initView over courseList and stays null before then, which is why every use goes
     * through ?.
     */
    var adapter: CoursesCatalogAdapter? = null

    private var recordVideoViewModel: RecordVideoViewModel? = null

    /**
     * Holds the section id last read from the SPUtil key "sec_id", or -1 when nothing is stored,
     * and is compared with each section's sec_id to decide which row is selected.
     */
    var secId: Int? = null
    /**
     * Only "1" counts as bought in the click routing and in setBuyInfo; any other value takes the
     * not-bought branch. The value is also copied into each group's buy field.
     */
    var isBuy = "0"
    /**
     * getCatalogList points this at the adapter's own data list, and setBuyInfo(list) points it at
     * the list it is given, so row positions from the adapter index straight into it.
     */
    var courseList: MutableList<CourseCatalogBean> = ArrayList()

    /**
     * Stays -1 until setcourseId runs. It is sent as course_id in both catalog requests and stored
     * on the Realm catalog and media rows.
     */
    private var courseId: Int = -1

    /**
     * When this is null, downLoadVideo uses a limit of 5 cached courses instead of
     * max_cache_course_number.
     */
    private var configBean: ConfigBean? = null

    /**
     * Opened in initView and shared with the adapter. onDestroy closes it and sets it to null,
     * after which every realm?. call does nothing.
     */
    private var realm: Realm? = null
    /**
     * The TXVodDownloadManager singleton. initDownloader sets its listener, and onResume calls
     * initDownloader again.
     */
    private var downloader: TXVodDownloadManager? = null
    private var downloadSecId = -1

    /**
     * Positions of the last tapped section. Both stay -1 until the first tap, and changeSelect
     * only moves the highlight once both are set.
     */
    private var preGroupPosition = -1
    private var preChildPosition = -1

    /**
     * Shared by refreshList and getCatalogList, which both scroll it to the selected section.
     */
    val layoutManager = LinearLayoutManager(context)

    /**
     * Must be called before setBuyInfo, because getCatalogList and getCatalogDownload read
     * courseId when they build their requests.
     */
    fun setcourseId(course_id: Int) {
        courseId = course_id
    }

    /**
     * Set by getCatalogList to the numbered catalog JSON. saveCourseCatalog reads the copy stored
     * in SPUtil rather than this field.
     */
    var catalogJs: String? = null

    /**
     * Supplies the course name and cover for the Realm records. If it was never set, those values
     * are stored as null.
     */
    private var courseBean: Course? = null

    //课程目录
    var catalogList: List<CourseCatalogBean>? = null

    /**
     * With TYPE_RECORD, locked type "2" sections show the VIP view and the catalog is handed to
     * the host activity. TYPE_LIVE enables neither.
     */
    var currentType: Int = 0

    fun setType(type: Int) {
        currentType = type
    }

    companion object {
        const val TYPE_RECORD = 2
        const val TYPE_LIVE = 1
    }

    /**
     * Sets things up in this order: the activity-scoped view model, the cached config, the Realm,
     * then the adapter, which needs the Realm. After that it registers the listeners, restores
     * secId from SPUtil, and attaches the download listener.
     */
    override fun initView(savedInstanceState: Bundle?) {
        recordVideoViewModel = ViewModelProvider(requireActivity())[RecordVideoViewModel::class.java]
        configBean = CacheUtil.getConfigBean()
        realm = Realm.getDefaultInstance()
        adapter = CoursesCatalogAdapter(courseList).apply {
            this.setRealm(realm)
        }
        bind.recyclerView.adapter = adapter
        bind.recyclerView.layoutManager = layoutManager
        // The sec_id of a section the user may open is stored before routing because refreshList
        // reads "sec_id" back from SPUtil
        // to decide which section is selected. Moving this write below the refreshList(false)
        // calls would highlight the previously played section.
        adapter?.setOnChildClickListener { gPosition, cPosition ->
            if (isBuy == "1" || courseList[gPosition].sections[cPosition].is_test() != "0") {
                // Runs only for a section the user may open, meaning the course is bought or
                // is_test() is not "0". A locked section leaves both the stored and the in-memory
                // sec_id unchanged.
                SPUtil.put("sec_id", courseList[gPosition].sections[cPosition].sec_id)
                secId = courseList[gPosition].sections[cPosition].sec_id
            }
            // Bought-course routing: type "1" with status "3" plays in place through
            // playOtherVideo, and type "1" with any other status opens LiveVideoActivity. Type "2"
            // plays in place, and any other type goes to openData.
            if (isBuy == "1") {
                //购买后点击
                if (courseList[gPosition].sections[cPosition].type == "1") {
                    // The cast happens before the status check, so this branch requires a
                    // RecordVideoActivity host even when it only launches another activity.
                    val activity = activity as RecordVideoActivity
                    if (courseList[gPosition].sections[cPosition].status == "3") {
                        // Re-marks the selection from the sec_id just stored, without scrolling,
                        // before the host switches playback.
                        refreshList(false)
                        activity.playOtherVideo(
                            courseId,
                            courseList[gPosition].sections[cPosition].cat_id,
                            courseList[gPosition].sections[cPosition].sec_id
                        )
                    } else {
                        // LiveVideoActivity receives the course, category and section ids under
                        // the keys "cid", "cat_id" and "sec_id".
                        val intent = Intent(context, LiveVideoActivity::class.java)
                        intent.putExtra("cid", courseId)
                        intent.putExtra("cat_id", courseList[gPosition].sections[cPosition].cat_id)
                        intent.putExtra("sec_id", courseList[gPosition].sections[cPosition].sec_id)
                        startActivity(intent)
                        // The host gets the section name and both positions so it can show its
                        // jump-to-live view for the status passed next.
                        activity.setJumpLiveInfo(courseList[gPosition].sections[cPosition].name, gPosition, cPosition)
                        activity.showJumpLiveVideoView(courseList[gPosition].sections[cPosition].status)
                        activity.setSelectId(
                            courseId,
                            courseList[gPosition].sections[cPosition].cat_id,
                            courseList[gPosition].sections[cPosition].sec_id
                        )
                    }
                } else if (courseList[gPosition].sections[cPosition].type == "2") {
                    val activity = activity as RecordVideoActivity
                    refreshList(false)
                    activity.playOtherVideo(
                        courseId,
                        courseList[gPosition].sections[cPosition].cat_id,
                        courseList[gPosition].sections[cPosition].sec_id
                    )
                } else {
                    (activity as RecordVideoActivity).openData(
                        courseId,
                        courseList[gPosition].sections[cPosition].cat_id,
                        courseList[gPosition].sections[cPosition].sec_id
                    )
                }
            } else {
                // Not bought: a section whose is_test() is "0" is locked. A logged-in user gets a
                // toast, plus the VIP view for type "2" sections in record mode. Anyone not logged
                // in is sent to LoginActivity.
                if (courseList[gPosition].sections[cPosition].is_test() == "0") {
                    if (SPUtil.getBoolean("is_login")) {
                        if (courseList[gPosition].sections[cPosition].type == "2" && currentType == TYPE_RECORD) {
                            (activity as RecordVideoActivity).showVipView()
                        }
                        // The toast is shown even when the VIP view was also opened just above.
                        ToastUtils.showToastSafe("请先购买课程再进行观看")
                    } else {
                        val intent = Intent(context, LoginActivity::class.java)
                        startActivity(intent)
                    }
                } else {
                    // Trial sections follow the bought routing with two differences. A replayed
                    // live section also calls setTest(true). A live section that is not a replay
                    // only starts LiveVideoActivity, without updating the host.
                    if (courseList[gPosition].sections[cPosition].type == "1") {
                        if (courseList[gPosition].sections[cPosition].status == "3") {
                            val activity = activity as RecordVideoActivity
                            refreshList(false)
                            activity.playOtherVideo(
                                courseId,
                                courseList[gPosition].sections[cPosition].cat_id,
                                courseList[gPosition].sections[cPosition].sec_id
                            )
                            activity.setTest(true)
                        } else {
                            val intent = Intent(context, LiveVideoActivity::class.java)
                            intent.putExtra("cid", courseId)
                            intent.putExtra("cat_id", courseList[gPosition].sections[cPosition].cat_id)
                            intent.putExtra("sec_id", courseList[gPosition].sections[cPosition].sec_id)
                            startActivity(intent)
                        }
                    } else if (courseList[gPosition].sections[cPosition].type == "2") {
                        val activity = activity as RecordVideoActivity
                        refreshList(false)
                        activity.playOtherVideo(
                            courseId,
                            courseList[gPosition].sections[cPosition].cat_id,
                            courseList[gPosition].sections[cPosition].sec_id
                        )
                    } else {
                        (activity as RecordVideoActivity).openData(
                            courseId,
                            courseList[gPosition].sections[cPosition].cat_id,
                            courseList[gPosition].sections[cPosition].sec_id
                        )
                    }
                }
            }
            // Runs after every branch, locked taps included, so changeSelect highlights the tapped
            // row even when nothing was played.
            preGroupPosition = gPosition
            preChildPosition = cPosition
            changeSelect()
        }
        // Tapping a group header flips its isExpand flag and then redraws the whole list.
        adapter?.setOnItemClickListener { _, _, position ->
            courseList[position].isExpand = !courseList[position].isExpand
            adapter?.notifyDataSetChanged()
        }

        // Positions come from the adapter and are resolved through courseList, so the list must
        // still match what the adapter shows.
        adapter?.setOnDownloadClickListener { groupPosition, childPosition ->
            if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                downloadSecId = courseList[groupPosition].sections[childPosition].sec_id
                //保存课程目录
                saveCourseCatalog()
                downLoadVideo(downloadSecId, groupPosition, childPosition)
            }
        }
        // Restores the selection saved by an earlier screen. The result is -1 when nothing has
        // been stored yet.
        secId = SPUtil.getInt("sec_id", -1)
        initDownloader()
    }

    /**
     * Clears select on every section of every group, then sets it on the last tapped section.
     * Before any tap, it only redraws.
     */
    private fun changeSelect() {
        if (preGroupPosition != -1 && preChildPosition != -1) {
            for (j in 0 until courseList.size) {
                for (k in 0 until courseList[j].sections.size) {
                    courseList[j].sections[k].select = false
                }
            }
            courseList[preGroupPosition].sections[preChildPosition].select = true
            adapter?.notifyDataSetChanged()
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Sets the listener on the shared downloader. Only start and finish update Realm; the other
     * callbacks leave stored rows as they are.
     */
    private fun initDownloader() {
        downloader = TXVodDownloadManager.getInstance()
        downloader?.setListener(object : ITXVodDownloadListener {
            override fun onDownloadStart(info: TXVodDownloadMediaInfo?) {
                // Posting to the UI thread keeps this use of realm on the thread where initView
                // opened it, because a Realm instance is tied to its thread.
                BackgroundTasks.getInstance().runOnUiThread {
                    realm?.executeTransactionAsync {
                        // Rows are matched by the SDK's fileId and the current userId. Each
                        // matching row gets the SDK's play path, url, size and state, which
                        // replaces the estimated size written by downLoadVideo.
                        val mps =
                            it.where(MyDownloadMediaInfo::class.java).equalTo("fileId", info?.dataSource?.fileId)
                                .equalTo("userId", SPUtil.getString("userId")).findAll()
                        val size = mps.size
                        for (i in 0 until size) {
                            mps[i]?.playPath = info?.playPath
                            mps[i]?.url = info?.url
                            mps[i]?.size = info?.size
                            mps[i]?.downloadStatus = info?.downloadState
                        }
                        it.copyToRealmOrUpdate(mps)
                    }
                    //更新大纲中的小节视频下载状态
                    adapter?.notifyDataSetChanged()
                }
            }

            // Errors, progress and stops are ignored, so a failed download keeps whatever state
            // its row last had.
            override fun onDownloadError(
                info: TXVodDownloadMediaInfo?,
                errorCode: Int,
                errorMsg: String?
            ) {

            }

            override fun hlsKeyVerify(
                info: TXVodDownloadMediaInfo?,
                keyUri: String?,
                keyData: ByteArray?
            ): Int {
                return 0
            }

            override fun onDownloadProgress(info: TXVodDownloadMediaInfo?) {

            }

            override fun onDownloadStop(info: TXVodDownloadMediaInfo?) {

            }

            // On finish, every matching row takes the SDK's final state, and then waiting
            // downloads are started inside the same transaction.
            override fun onDownloadFinish(info: TXVodDownloadMediaInfo?) {
                BackgroundTasks.getInstance().runOnUiThread {
                    realm?.executeTransactionAsync {
                        val mps =
                            it.where(MyDownloadMediaInfo::class.java).equalTo("fileId", info?.dataSource?.fileId)
                                .equalTo("userId", SPUtil.getString("userId")).findAll()
                        val size = mps.size
                        for (i in 0 until size) {
                            mps[i]?.downloadStatus = info?.downloadState
                        }
                        it.copyToRealmOrUpdate(mps)
                        //开始下载等待中的视频
                        DownloadManager.startDownloadWaitVideo(
                            it,
                            downloader!!,
                            DownloadManager.getDownloadingFromDatabase(it).size
                        )
                    }
                    //更新大纲中的小节视频下载状态
                    adapter?.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Reads the numbered catalog JSON that getCatalogList stored in SPUtil, not the catalogJs
     * field. It saves the JSON with the course id and name through an async copyToRealmOrUpdate.
     */
    private fun saveCourseCatalog() {
        val catalogJs = SPUtil.getString("course_catalog_json")
        val myCoursesCatalogInfo = MyCoursesCatalogInfo()
        myCoursesCatalogInfo.courseId = courseId
        myCoursesCatalogInfo.courseName = courseBean?.name
        myCoursesCatalogInfo.catalogJs = catalogJs
        realm?.executeTransactionAsync {
            it.copyToRealmOrUpdate(myCoursesCatalogInfo)
        }
    }

    /**
     * Checks three things in order: the cached-course limit, network availability, and a Video for
     * the section. It then marks the section with download status 1, writes a Realm row, starts
     * the SDK download and shows a toast.
     */
    private fun downLoadVideo(downloadSecId: Int, groupPosition: Int, childPosition: Int) {
        //判断缓存课程数量
        val max_cache_course_number = if (configBean != null) {
            configBean!!.max_cache_course_number
        } else {
            5
        }
        val myCoursesCatalogInfoList = DownloadManager.getCourseCount(realm!!)
        // Example: with a limit of 5 and five courses already cached, a sixth course is refused
        // with a toast. A course already in that list can still add sections.
        if (myCoursesCatalogInfoList.size >= max_cache_course_number
            && !myCoursesCatalogInfoList.contains(this.courseId)
        ) {
            ToastUtils.showToastSafe("最多可缓存$max_cache_course_number" + "个课程的视频")
            return
        }
        // With no network, the method returns without showing a toast.
        if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_NO) {
            //无网络
            return
        }
        var videoBean: Video? = null
        if (catalogList != null) {
            // The search does not stop at the first match, so the last section with this sec_id
            // supplies the Video.
            for (i in 0 until catalogList!!.size) {
                for (j in 0 until catalogList!![i].sections.size) {
                    if (downloadSecId == catalogList!![i].sections[j].sec_id) {
                        videoBean = catalogList!![i].sections[j].video
                    }
                }
            }
        }
        // videoBean stays null when catalogList has not arrived or no section matches, and the
        // method then returns silently.
        if (videoBean == null) {
            return
        }
        // Built from the Video's app_id, which must not be null, its file_id and its sign, with
        // the fixed quality 3 that is also stored on the Realm row.
        val source = TXVodDownloadDataSource(
            videoBean.app_id!!,
            videoBean.file_id, 3, videoBean.sign, ""
        )
        // Set in memory first so the Realm row below copies the same status.
        courseList[groupPosition].sections[childPosition].download_status = 1
        realm?.executeTransactionAsync {
            val mediaInfo = MyDownloadMediaInfo()
            // Each call gets a different id of the form <millis>secId42, so tapping download again
            // for the same section adds another row.
            mediaInfo.id = System.currentTimeMillis().toString() + "secId" + downloadSecId
            mediaInfo.courseId = courseId
            mediaInfo.secId = downloadSecId
            mediaInfo.cover = courseBean?.cover
            mediaInfo.name = courseBean?.name
            mediaInfo.sectionName = courseList[groupPosition].sections[childPosition].name
            mediaInfo.url = ""
            // Stored as video_size times 1000, for example 2048 becomes 2048000, or 0 when there
            // is no size. onDownloadStart later overwrites this with the SDK's value.
            mediaInfo.size = (videoBean?.video_size ?: 0) * 1000
            mediaInfo.appId = videoBean?.app_id!!
            mediaInfo.fileId = videoBean?.file_id
            mediaInfo.quality = 3
            mediaInfo.pSign = videoBean?.sign
            mediaInfo.userId = SPUtil.getString("userId")
            mediaInfo.downloadStatus =
                courseList[groupPosition].sections[childPosition].download_status
            it.copyToRealmOrUpdate(mediaInfo)
        }
        // Started after the Realm write is queued. onDownloadStart then finds the row by fileId
        // and userId.
        downloader?.startDownload(source)
        ToastUtils.showToastSafe("已加入下载队列")
    }

    /**
     * Fills catalogList only when the request succeeds. Until that happens, downLoadVideo finds no
     * Video and does nothing.
     */
    private fun getCatalogDownload() {
        val map = JSONObject()
        map["course_id"] = courseId
        HttpClient.request<BaseListBean<CourseCatalogBean>>(Api.getInstance().courseCataloguesDownload(map),
            object : MyCallBack<BaseListBean<CourseCatalogBean>>(requireActivity()) {
                override fun onSuccess(response: BaseListBean<CourseCatalogBean>) {
                    catalogList = response.list
                }
            })
    }

    /**
     * Re-reads sec_id from SPUtil, sets study_status 2 on each matching section, and redraws that
     * section's group row.
     */
    fun currentPlayEnd() {
        secId = SPUtil.getInt("sec_id", -1)
        for (i in 0 until courseList.size) {
            for (j in 0 until courseList[i].sections.size) {
                val sec_id = courseList[i].sections[j].sec_id
                if (secId != null && sec_id == secId) {
                    courseList[i].sections[j].study_status = 2
                    adapter?.notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * Moves a matching section from status 0 to 1 only, so a section already marked 2 keeps that
     * status.
     */
    fun currentPlaying() {
        secId = SPUtil.getInt("sec_id", -1)
        for (i in 0 until courseList.size) {
            for (j in 0 until courseList[i].sections.size) {
                val sec_id = courseList[i].sections[j].sec_id
                if (secId != null && sec_id == secId) {
                    if (courseList[i].sections[j].study_status == 0) {
                        courseList[i].sections[j].study_status = 1
                    }
                    adapter?.notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * Copies isBuy into each group and marks select only on sections matching the stored sec_id.
     * index and pos keep the last match and stay 0 when nothing matches.
     */
    fun refreshList(isScroll: Boolean) {
        var index = 0
        var pos = 0
        secId = SPUtil.getInt("sec_id", -1)
        for (i in 0 until courseList.size) {
            courseList[i].buy = isBuy
            for (j in 0 until courseList[i].sections.size) {
                courseList[i].sections[j].select =
                    courseList[i].sections[j].sec_id == secId
                val sec_id = courseList[i].sections[j].sec_id
                if (secId != null && sec_id == secId) {
                    index = i
                    pos = j
                }
            }
        }
        adapter?.notifyDataSetChanged()
        // Guards the scroll so it is skipped when the binding has no RecyclerView.
        if (bind.recyclerView == null) {
            return
        }
        // The offset is -57dp times (pos - 1), converted to pixels. For pos 3 that gives -114dp,
        // and for pos 0 it gives +57dp.
        if (isScroll) {
            layoutManager.scrollToPositionWithOffset(
                index,
                -DensityUtil.dip2px(context, 57f) * (pos - 1)
            )
        }
    }

    /**
     * Always refetches the catalog, but fetches the download catalog only for a logged-in user
     * with a bought course.
     */
    fun setBuyInfo(isBuy: String) {
        this.isBuy = isBuy
        getCatalogList()
        if (SPUtil.getBoolean("is_login") && isBuy == "1") {
            Logger.e("当前状态   -> 登录且购买")
            getCatalogDownload()
        }
    }

    /**
     * Uses the given list directly as both catalogList and courseList, with no numbering, no JSON
     * saved to SPUtil and no scrolling. Selection follows the current secId.
     */
    fun setBuyInfo(isBuy: String, list: List<CourseCatalogBean>) {
        catalogList = list
        adapter?.data?.clear()
        courseList.clear()
        this.isBuy = isBuy
        courseList = list as MutableList<CourseCatalogBean>
        for (i in list.indices) {
            list[i].buy = isBuy
            list[i].isExpand = true
            for (j in 0 until list[i].sections.size) {
                list[i].sections[j].select =
                    list[i].sections[j].sec_id == secId
            }

        }
        adapter?.addData(list)

        // The host receives the catalog only in record mode and only while the fragment is
        // attached.
        if (currentType == TYPE_RECORD && activity != null) {
            (activity as RecordVideoActivity).setCatalogList(list)
        }
    }

    fun setCourseBean(courseBean: Course) {
        this.courseBean = courseBean
    }

    /**
     * Applies the same expand state to every group and then redraws once.
     */
    fun setExpand(expand: Boolean) {
        for (l in 0 until courseList.size) {
            courseList[l].isExpand = expand
        }
        adapter?.notifyDataSetChanged()
    }

    override fun createObserver() {
    }

    /**
     * On success, prefixes each group with TextUtil.orderNum(i+1), labels and numbers each
     * section, saves the JSON, refills the adapter, and marks and scrolls to the stored section.
     */
    private fun getCatalogList() {
        val paramsMap = JSONObject()
        paramsMap["course_id"] = courseId
        HttpClient.request<BaseListBean<CourseCatalogBean>>(Api.getInstance().courseCatalogues(paramsMap),
            object : MyCallBack<BaseListBean<CourseCatalogBean>>(requireActivity()) {
                override fun onSuccess(response: BaseListBean<CourseCatalogBean>) {
                    var firstPosition = 0
                    var secondPosition = 0
                    var needShowName = ""
                    //展示分类序号 1.2.3.4....
                    for (i in response.list.indices) {
                        response.list[i].name = TextUtil.orderNum(i+1) + response.list[i].name

                        for (j in response.list[i].sections.indices) {
                            // Sections are named group-section plus a label. For example, group 2
                            // section 3 becomes "2-3 " + name. Type "1" is downloadable only when
                            // it is a replay (status "3") with video_size above 0. Type "3" is
                            // never downloadable, and every other type is.
                            if (response.list[i].sections[j].type == "1") {
                                if (response.list[i].sections[j].status == "3") {
                                    if (response.list[i].sections[j].video.video_size > 0) {
                                        response.list[i].sections[j].name = "${i+1}-${j+1}" + " 【回看】" + response.list[i].sections[j].name
                                        response.list[i].sections[j].set_can_download(true)
                                    } else {
                                        response.list[i].sections[j].name = "${i+1}-${j+1}" + " " + response.list[i].sections[j].name
                                        response.list[i].sections[j].set_can_download(false)
                                    }
                                } else {
                                    response.list[i].sections[j].name = "${i+1}-${j+1}" + " " + response.list[i].sections[j].name
                                    response.list[i].sections[j].set_can_download(false)
                                }
                            } else if (response.list[i].sections[j].type == "3") {
                                response.list[i].sections[j].name = "${i+1}-${j+1}" + " 【资料】" + response.list[i].sections[j].name
                                response.list[i].sections[j].set_can_download(false)
                            } else {
                                response.list[i].sections[j].name = "${i+1}-${j+1}" + " " + response.list[i].sections[j].name
                                response.list[i].sections[j].set_can_download(true)
                            }
                        }
                    }
                    // Saved after numbering but before buy and select are set, so the stored JSON
                    // holds the numbered names that saveCourseCatalog reads.
                    catalogJs = GsonUtil.GsonString(response.list)
                    SPUtil.put("course_catalog_json", catalogJs)

                    // Clears the adapter's list and then points courseList at that same list, so
                    // addData fills the list the click handlers index.
                    adapter?.data?.clear()
                    courseList = adapter?.data ?: courseList
                    courseList.clear()
                    for (i in response.list.indices) {
                        response.list[i].buy = isBuy
                        response.list[i].isExpand = true
                        for (j in 0 until response.list[i].sections.size) {
                            val sec_id = response.list[i].sections[j].sec_id
                            // A scroll is requested for each matching section, and the last match
                            // sets the positions and the name passed to the host.
                            if (secId != null && sec_id == secId) {
                                response.list[i].sections[j].select = true
                                needShowName = response.list[i].sections[j].name
                                layoutManager.scrollToPositionWithOffset(
                                    i,
                                    -DensityUtil.dip2px(context, 57f) * (j - 1)
                                )
                                firstPosition = i
                                secondPosition = j
                            }
                        }
                    }
                    adapter?.addData(response.list)

                    // When nothing matched, positions 0,0 are checked. getOrNull handles an empty
                    // catalog, and the jump view appears only for a live section that is not a
                    // replay.
                    if (currentType == TYPE_RECORD) {
                        (activity as RecordVideoActivity).setCatalogList(response.list)
                        if (response.list.getOrNull(firstPosition)?.sections?.getOrNull(secondPosition)?.type == "1"
                            && response.list[firstPosition].sections[secondPosition].status != "3"
                        ) {
                            (activity as RecordVideoActivity).setJumpLiveInfo(
                                needShowName,
                                firstPosition,
                                secondPosition
                            )
                            (activity as RecordVideoActivity).showJumpLiveVideoView(
                                courseList[firstPosition].sections[secondPosition].status
                            )
                        }
                    }
                }
            })
    }

    /**
     * Attaches the listener again, then starts waiting downloads using the current downloading
     * count. This relies on realm and downloader having been set by initView.
     */
    override fun onResume() {
        super.onResume()
        //重新初始化下载器
        initDownloader()
        DownloadManager.startDownloadWaitVideo(
            realm!!,
            downloader!!,
            DownloadManager.getDownloadingFromDatabase(realm!!).size
        )
        adapter?.notifyDataSetChanged()
    }

    /**
     * Closes the Realm opened in initView. Later realm?. calls, including ones in download
     * callbacks, then do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        realm?.close()
        realm = null
    }

}
