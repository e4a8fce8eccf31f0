/*
 * Shows a course's catalog as expandable chapters of sections, and turns taps on sections into
 * playback, live-room launches, material views or offline downloads. The host sets the type and
 * course id, then calls a setBuyInfo overload, which either fetches the catalog over HTTP or takes
 * a list directly; both fill courseList, which the adapter renders and the click handlers index by
 * group and child position. Purchase state, login state and each section's type, status and
 * is_test decide what a tap does, and most actions go to the hosting RecordVideoActivity. The
 * current section id is kept in SharedPreferences under "sec_id", and download records are Realm
 * rows that the TXVodDownloadManager listener updates by fileId and user.
 */
package com.dorvoNix.classroom.common.fragment

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.NetworkUtils
import com.fancy.rxretrofit.HttpClient
import com.orhanobut.logger.Logger
import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.tencent.rtmp.downloader.ITXVodDownloadListener
import com.tencent.rtmp.downloader.TXVodDownloadDataSource
import com.tencent.rtmp.downloader.TXVodDownloadManager
import com.tencent.rtmp.downloader.TXVodDownloadMediaInfo
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseFragment
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.Course
import com.dorvoNix.classroom.bean.CourseCatalogBean
import com.dorvoNix.classroom.bean.Video
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.ui.course.adapter.CoursesCatalogAdapter
import com.dorvoNix.classroom.ui.download.DownloadManager
import com.dorvoNix.classroom.ui.download.bean.MyCoursesCatalogInfo
import com.dorvoNix.classroom.ui.download.bean.MyDownloadMediaInfo
import com.dorvoNix.classroom.ui.live.activity.LiveVideoActivity
import com.dorvoNix.classroom.ui.login.activity.LoginActivity
import com.dorvoNix.classroom.ui.record.activity.RecordVideoActivity
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import io.realm.Realm
import unnamed.MyCallBack

class CoursesCatalogCommonOldFragment : BaseFragment() {

    companion object {
        /**
         * 直播类型
         */
        const val TYPE_LIVE: Int = 1

        /**
         * 录播类型
         */
        const val TYPE_RECORD: Int = 2
    }

    /**
     * 当前类型
     */
    private var currentType: Int = 0

    /**
     * 设置直播和录播
     */
    public fun setType(type: Int) {
        // Only TYPE_RECORD changes behaviour here: it enables showVipView and the setCatalogList
        // hand-off to the host; the default 0 matches neither constant.
        this.currentType = type
    }

    /**
     * 课程的ID
     */
    private var courseId: Int = -1

    public fun setcourseId(course_id: Int) {
        // Sent as course_id in both catalog requests and as the "cid" extra for the live room, so
        // set it before setBuyInfo; otherwise the requests carry -1.
        this.courseId = course_id
    }

    /**
     * 数据库
     */
    private var realm: Realm? = null

    /**
     * 是否购买了此课程
     */
    private var isBuy: String = "0" // 1购买  默认未购买

    /**
     * 当前播放的课程ID
     */
    private var secId: Int? = null

    private var adapter: CoursesCatalogAdapter? = null
    private var courseList: MutableList<CourseCatalogBean> = mutableListOf()
    /**
     * Lookup source for downLoadVideo's video data, filled by getCatalogDownload or by the list
     * overload of setBuyInfo; while it is null, download taps stop silently.
     */
    private var catalogList: MutableList<CourseCatalogBean>? = null
    /**
     * Gson string of the last fetched catalog, also stored under "course_catalog_json".
     */
    private var catalogJs: String? = null
    private var configBean: ConfigBean? = null
    private var json: String? = null
    private var downloader: TXVodDownloadManager? = null
    private var courseBean: Course? = null

    override fun initView() {
        // Read once here; it supplies the cache limit in downLoadVideo.
        configBean = CacheUtil.getConfigBean()
        // Opened here and closed in onDestroy; the same instance is passed to the adapter and used
        // by every transaction in this fragment, so onResume and the download paths need initView
        // to have run first.
        realm = Realm.getDefaultInstance()
        adapter = CoursesCatalogAdapter(courseList)
        adapter?.setRealm(realm!!)
        view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager

        // Groups are chapters and children are sections of courseList; every branch below reads
        // the tapped section through these two indices.
        adapter?.setOnChildClickListener { groupPosition, childPosition ->
            SPUtil.put("sec_id", courseList[groupPosition].sections[childPosition].sec_id)  // 每次点击把课程ID存起来
            secId = courseList[groupPosition].sections[childPosition].sec_id

            // 已购买此课程
            if (isBuy == "1") {

                // Type "1" is live: status "3" plays inside the host page like a recording, and
                // any other status opens LiveVideoActivity and also tells the host which section
                // was jumped to.
                if (courseList[groupPosition].sections[childPosition].type == "1") {
                    val recordVideoActivity = activity as RecordVideoActivity
                    if (courseList[groupPosition].sections[childPosition].status == "3") {
                        // Refreshes the selection marks without scrolling before the host switches
                        // video, so the list already shows the new section.
                        refreshList(false)
                        recordVideoActivity.playOtherVideo(
                            courseId,
                            courseList[groupPosition].sections[childPosition].cat_id,
                            courseList[groupPosition].sections[childPosition].sec_id
                        )
                    } else {
                        // 直播
                        var intent = Intent(context, LiveVideoActivity::class.java)
                        intent.putExtra("cid", courseId)
                        intent.putExtra("cat_id", courseList[groupPosition].sections[childPosition].cat_id)
                        intent.putExtra("sec_id", courseList[groupPosition].sections[childPosition].sec_id)
                        startActivity(intent)
                        recordVideoActivity.setJumpLiveInfo(
                            courseList[groupPosition].sections[childPosition].name,
                            groupPosition, childPosition
                        )
                        recordVideoActivity.showJumpLiveVideoView(courseList[groupPosition].sections[childPosition].status)
                        recordVideoActivity.setSelectId(
                            courseId,
                            courseList[groupPosition].sections[childPosition].cat_id,
                            courseList[groupPosition].sections[childPosition].sec_id
                        )
                    }
                } else if (courseList[groupPosition].sections[childPosition].type == "2") {
                    val recordVideoActivity = activity as RecordVideoActivity
                    // 先刷新列表
                    refreshList(false)
                    recordVideoActivity.playOtherVideo(
                        courseId,
                        courseList[groupPosition].sections[childPosition].cat_id,
                        courseList[groupPosition].sections[childPosition].sec_id
                    )
                } else {
                    // Any type other than "1" or "2" is passed to openData.
                    val recordVideoActivity = activity as RecordVideoActivity
                    recordVideoActivity.openData(
                        courseId,
                        courseList[groupPosition].sections[childPosition].cat_id,
                        courseList[groupPosition].sections[childPosition].sec_id
                    )
                }
            } else {

                // Unbought course: a section with is_test "0" cannot be played; a logged-in user
                // gets a toast, and a logged-out one is sent to log in.
                if (courseList[groupPosition].sections[childPosition].is_test == "0") {
                    // 现在播放的课程不是试听
                    if (SPUtil.getBoolean("is_login")) {
                        // The VIP view is shown only for a recorded section while the fragment is
                        // in TYPE_RECORD mode.
                        if (courseList[groupPosition].sections[childPosition].type == "2" && currentType == TYPE_RECORD) {
                            val recordVideoActivity = activity as RecordVideoActivity
                            recordVideoActivity.showVipView()
                        }

                        ToastUtils.showToastSafe("请先购买课程再进行观看")
                    } else {
                        // 先登录
                        var intent = Intent(context, LoginActivity::class.java)
                        startActivity(intent)
                    }
                } else {

                    // Trial sections follow the bought routing, except that a replayable live
                    // section also calls setTest(true), and an unfinished live section only starts
                    // the live activity, without updating the host.
                    if (courseList[groupPosition].sections[childPosition].type == "1") {

                        if (courseList[groupPosition].sections[childPosition].status == "3") {
                            val recordVideoActivity = activity as RecordVideoActivity
                            refreshList(false)
                            recordVideoActivity.playOtherVideo(
                                courseId,
                                courseList[groupPosition].sections[childPosition].cat_id,
                                courseList[groupPosition].sections[childPosition].sec_id
                            )
                            (activity as RecordVideoActivity).setTest(true)
                        } else {
                            // 直播
                            var intent = Intent(context, LiveVideoActivity::class.java)
                            intent.putExtra("cid", courseId)
                            intent.putExtra("cat_id", courseList[groupPosition].sections[childPosition].cat_id)
                            intent.putExtra("sec_id", courseList[groupPosition].sections[childPosition].sec_id)
                            startActivity(intent)
                        }
                    } else if (courseList[groupPosition].sections[childPosition].type == "2") {
                        val recordVideoActivity = activity as RecordVideoActivity
                        // 先刷新列表
                        refreshList(false)
                        recordVideoActivity.playOtherVideo(
                            courseId,
                            courseList[groupPosition].sections[childPosition].cat_id,
                            courseList[groupPosition].sections[childPosition].sec_id
                        )
                    } else {
                        val recordVideoActivity = activity as RecordVideoActivity
                        recordVideoActivity.openData(
                            courseId,
                            courseList[groupPosition].sections[childPosition].cat_id,
                            courseList[groupPosition].sections[childPosition].sec_id
                        )
                    }
                }
            }
            // Remembered so changeSelect can mark exactly this section; this also runs for taps
            // that were refused.
            preGroupPosition = groupPosition
            preChildPosition = childPosition
            changeSelect()
        }

        adapter?.setOnItemClickListener { adapter1, view, position ->
            courseList[position].isExpand = !courseList[position].isExpand
            adapter1.notifyDataSetChanged()
        }

        adapter?.setOnDownloadClickListener { groupPosition, childPosition ->
            if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                downloadSecId = courseList[groupPosition].sections[childPosition].sec_id
                // The catalog snapshot is written before the download starts, so the downloaded
                // course has a stored catalog.
                saveCourseCatalog()
                downLoadVideo(downloadSecId, groupPosition, childPosition)
            }
        }

        // Restores the last tapped section, -1 if none, so the first catalog load can mark and
        // scroll to it.
        secId = SPUtil.getInt("sec_id", -1)
        initDownloader()
    }

    private fun changeSelect() {
        // Until a section has been tapped both indices are -1, and only a redraw happens.
        if (preGroupPosition != -1 && preChildPosition != -1) {
            // Clears every select flag first, so only one section stays marked.
            for (i in courseList.indices) {
                for (j in courseList[i].sections.indices) {
                    courseList[i].sections[j].select = false
                }
            }
            courseList[preGroupPosition].sections[preChildPosition].select = true
            adapter?.notifyDataSetChanged()
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Sets every chapter to the same expansion and redraws once.
     */
    public fun setExpand(isExpand: Boolean) {
        for (i in courseList.indices) {
            courseList[i].isExpand = isExpand
        }
        adapter?.notifyDataSetChanged()
    }

    private var preGroupPosition = -1
    private var preChildPosition = -1

    private fun initDownloader() {
        // The manager comes from getInstance and setListener is called again on each onResume, so
        // the listener registered last receives the callbacks.
        downloader = TXVodDownloadManager.getInstance()
        downloader?.setListener(object : ITXVodDownloadListener {
            override fun onDownloadStart(info: TXVodDownloadMediaInfo?) {
                // Callbacks are moved to the UI thread before the Realm instance owned by this
                // fragment is used.
                BackgroundTasks.getInstance().runOnUiThread {
                    // Rows are matched by fileId and the stored userId, so one file downloaded
                    // under another account is left untouched.
                    realm?.executeTransactionAsync { realm ->
                        val results = realm.where(MyDownloadMediaInfo::class.java)
                            .equalTo("fileId", info?.dataSource?.fileId)
                            .equalTo("userId", SPUtil.getString("userId"))
                            .findAll()

                        // Copies the path, URL, size and state that the SDK reports into each
                        // matching row.
                        for (i in 0 until results.size) {
                            results[i]?.playPath = info?.playPath
                            results[i]?.url = info?.url
                            results[i]?.size = info?.size
                            results[i]?.downloadStatus = info?.downloadState
                        }
                        realm.copyToRealmOrUpdate(results)
                    }
                    // Runs right after the async transaction is scheduled, not after it commits,
                    // so the redraw may still show the old row state.
                    adapter?.notifyDataSetChanged()
                }
            }

            // Progress, stop and error change nothing here, so the Realm rows keep the state they
            // had.
            override fun onDownloadProgress(info: TXVodDownloadMediaInfo?) {

            }

            /**
             * hls 密钥校验回调
             * @param info 下载视频信息
             * @param keyUrl hls 密钥地址
             * @param keyData hls 密钥数据
             * @return 错误码：返回0校验通过,其他值校验失败
             */
            override fun hlsKeyVerify(info: TXVodDownloadMediaInfo?, keyUrl: String?, keyData: ByteArray?): Int {
                return 0
            }

            override fun onDownloadStop(info: TXVodDownloadMediaInfo?) {
            }

            // On finish the row state is updated, then any queued downloads are started, given the
            // number of downloads still in progress in the database.
            override fun onDownloadFinish(info: TXVodDownloadMediaInfo?) {
                BackgroundTasks.getInstance().runOnUiThread {
                    realm?.executeTransactionAsync { realm ->
                        val results = realm.where(MyDownloadMediaInfo::class.java)
                            .equalTo("fileId", info?.dataSource?.fileId)
                            .equalTo("userId", SPUtil.getString("userId"))
                            .findAll()

                        for (i in 0 until results.size) {
                            results[i]?.downloadStatus = info?.downloadState
                        }

                        realm.copyToRealmOrUpdate(results)

                        DownloadManager.startDownloadWaitVideo(realm, downloader!!, DownloadManager.getDownloadingFromDatabase(realm).size)
                    }
                    adapter?.notifyDataSetChanged()
                }
            }

            override fun onDownloadError(info: TXVodDownloadMediaInfo?, errorCode: Int, errorMsg: String?) {
            }
        })
    }

    private var downloadSecId = -1
    private fun saveCourseCatalog() {
        // Reads the string that getCatalogList stored in preferences, not the field of the same
        // name.
        var catalogJs = SPUtil.getString("course_catalog_json")
        // Records the course id, the name from courseBean and the catalog JSON in one Realm
        // object.
        val myCoursesCatalogInfo = MyCoursesCatalogInfo()
        myCoursesCatalogInfo.courseId = courseId
        myCoursesCatalogInfo.courseName = courseBean?.name
        myCoursesCatalogInfo.catalogJs = catalogJs
        realm?.executeTransactionAsync { realm ->
            realm.copyToRealmOrUpdate(myCoursesCatalogInfo)
        }
    }

    private fun downLoadVideo(downloadSecId: Int, groupPosition: Int, childPosition: Int) {
        // Default limit of 5 courses, replaced by the server config value when configBean is
        // present.
        var maxCacheCourseNumber = 5
        if (configBean != null) {
            maxCacheCourseNumber = configBean!!.getMax_cache_course_number()
        }

        var courseCount = DownloadManager.getCourseCount(realm!!)
        /**
         * 判断已缓存的课程数量
         */
        if (courseCount.size >= maxCacheCourseNumber && !courseCount.contains(courseId)) {
            ToastUtils.showToastSafe("最多可缓存$maxCacheCourseNumber"+"个课程的视频")
            return
        }

        /**
         * 网络情况判断
         */
        if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_NO) {
            return
        }

        var videoBean: Video? = null
        // Scans every chapter for the section id; if ids repeat, the last match wins.
        catalogList?.let {
            for (i in it.indices) {
                for (j in it[i].sections.indices) {
                    if (downloadSecId == it[i].sections[j].sec_id) {
                        videoBean = it[i].sections[j].video
                    }
                }
            }
        }
        // A section absent from the download catalog cannot be downloaded, and nothing is shown.
        if (videoBean == null) {
            return
        }

        /**
         * 下载需要配置的信息
         */
        val source = TXVodDownloadDataSource(videoBean?.app_id as Int, videoBean?.file_id, 3, videoBean?.sign, "")

        /**
         *  设置下载状态
         */
        courseList[groupPosition].sections[childPosition].download_status = 1

        // The new row is written asynchronously, while startDownload below runs at once, so the
        // SDK start callback can fire before this row exists.
        realm?.executeTransactionAsync { realm ->
            var mediaInfo = MyDownloadMediaInfo()
            // The millisecond timestamp makes each tap produce a new id, even for the same
            // section.
            mediaInfo.id = System.currentTimeMillis().toString() + "secId" + downloadSecId
            mediaInfo.courseId = courseId
            mediaInfo.secId = downloadSecId
            mediaInfo.cover = courseBean?.cover
            mediaInfo.name = courseBean?.name
            mediaInfo.sectionName = courseList[groupPosition].sections[childPosition].name
            mediaInfo.url = ""
            // The server size is multiplied by 1000 here: a video_size of 2048 is stored as
            // 2,048,000.
            mediaInfo.size = (videoBean?.video_size ?: 0L) * 1000
            mediaInfo.appId = videoBean?.app_id as Int
            mediaInfo.fileId = videoBean?.file_id
            // Quality 3 matches the value in the TXVodDownloadDataSource built above.
            mediaInfo.quality = 3
            mediaInfo.pSign = videoBean?.sign
            mediaInfo.userId = SPUtil.getString("userId")
            // Copies the status of 1 that was just set on the section, so the list and the
            // database start out the same.
            mediaInfo.downloadStatus = courseList[groupPosition].sections[childPosition].download_status
            realm.copyToRealmOrUpdate(mediaInfo)
        }

        /**
         * 下载视频
         */
        downloader?.startDownload(source)
        // The toast confirms queueing only; the Realm row tracks the outcome.
        ToastUtils.showToastSafe("已加入下载队列")
    }

    /**
     * 获取可下载的课程目录
     */
    private fun getCatalogDownload() {
        // Requests the downloadable catalog for courseId; on success it replaces catalogList,
        // which downLoadVideo searches.
        var jsonObject = JSONObject()
        jsonObject.put("course_id", courseId)
        HttpClient.request(Api.getInstance().courseCataloguesDownload(jsonObject), object : MyCallBack<BaseListBean<CourseCatalogBean>>(requireActivity()) {
            override fun onSuccess(response: BaseListBean<CourseCatalogBean>?) {
                this@CoursesCatalogCommonOldFragment.catalogList = response?.list as MutableList<CourseCatalogBean>
            }
        })
    }

    /**
     * 当前播放的课程播放结束
     */
    public fun currentPlayEnd() {
        // Marks every section matching the stored id as finished, study_status 2, and redraws its
        // chapter.
        secId = SPUtil.getInt("sec_id", -1)

        for (i in courseList.indices) {
            for (j in courseList[i].sections.indices) {
                if (courseList[i].sections[j].sec_id == secId) {
                    courseList[i].sections[j].study_status = 2
                    adapter?.notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * 当前播放的课程
     */
    public fun currentPlaying() {
        // Moves a matching section from 0 to 1 only, so a section already at 2 keeps its finished
        // state; its chapter is redrawn either way.
        secId = SPUtil.getInt("sec_id", -1)

        for (i in courseList.indices) {
            for (j in courseList[i].sections.indices) {
                if (courseList[i].sections[j].sec_id == secId) {
                    if (courseList[i].sections[j].study_status == 0)
                        courseList[i].sections[j].study_status = 1
                    adapter?.notifyItemChanged(i)

                }
            }
        }
    }

    /**
     * One manager is shared by the RecyclerView and the scroll calls in refreshList and
     * getCatalogList.
     */
    val layoutManager = LinearLayoutManager(context)
    /**
     * Rebuilds purchase flags and selection from the stored "sec_id", and when asked, scrolls the
     * current chapter into view.
     */
    public fun refreshList(horizontalRollingIntoView: Boolean) {
        secId = SPUtil.getInt("sec_id", -1)
        // 点击后刷新列表
        var horizontalRollingPosition = 0
        var currentPostion = 0
        for (i in courseList.indices) {
            courseList[i].buy = isBuy
            for (j in courseList[i].sections.indices) {
                // Every section is reassigned, so exactly the sections whose id matches end up
                // selected.
                courseList[i].sections[j].select = courseList[i].sections[j].sec_id == secId
                if (courseList[i].sections[j].sec_id == secId) {
                    horizontalRollingPosition = i
                    currentPostion = j
                }
            }
        }
        adapter?.notifyDataSetChanged()

        // view!! throws if the fragment has no view, before this check runs.
        if (view!!.findViewById<RecyclerView>(R.id.recycler_view) == null) {
            return
        }

        if (horizontalRollingIntoView)
            // The offset is 57 dp per section above the current one: for section index 3 the
            // chapter scrolls up by two 57 dp steps, and for index 0 it moves down by one.
            layoutManager.scrollToPositionWithOffset(horizontalRollingPosition, -DensityUtil.dip2px(context, 57f) * (currentPostion - 1))
    }

    /**
     * 设置是否购买了此课程 根据此状态执行是否可以播放
     */
    public fun setBuyInfo(isBuy: String) {
        // Stores purchase state before the request, so the catalog callback stamps each chapter
        // with it.
        this.isBuy = isBuy

        // 获取课程的信息列表
        getCatalogList()

        // The downloadable catalog is fetched only when the user is logged in and has bought the
        // course.
        when (SPUtil.getBoolean("is_login") && isBuy == "1") {
            true -> {
                Logger.e("当前状态   -> 登录且购买")
                getCatalogDownload()
            }
        }
    }

    /**
     * 设置是否购买了此课程 根据此状态执行是否可以播放
     */
    public fun setBuyInfo(isBuy: String, list: MutableList<CourseCatalogBean>) {
        // The given list becomes both the download lookup source and the displayed catalog,
        // without a network request.
        this.catalogList = list

        adapter?.data?.clear()
        courseList.clear()

        this.isBuy = isBuy
        this.courseList = list

        for (i in list.indices) {
            list[i].buy = isBuy
            list[i].isExpand = true;    // 设置都展开
            for (j in list[i].sections.indices) {
                // Selection comes from the secId field, which holds the value read in initView or
                // set by the last tap.
                list[i].sections[j].select = list[i].sections[j].sec_id == secId
            }
        }

        adapter?.addData(list)

        // In record mode the host gets the same list, but only while the fragment is attached.
        if (currentType == TYPE_RECORD) {
            if (activity != null) {
                (activity as RecordVideoActivity).setCatalogList(list)
            }
        }
    }

    public fun setCourseBean(course: Course) {
        // Supplies the course name and cover written into catalog and download records; until it
        // is set those values are null.
        this.courseBean = course
    }

    /**
     * 获取课程的信息列表
     */
    private fun getCatalogList() {
        var jsonObject = JSONObject()
        jsonObject.put("course_id", courseId)
        HttpClient.request(Api.getInstance().courseCatalogues(jsonObject), object : MyCallBack<BaseListBean<CourseCatalogBean>>(requireActivity()) {
            override fun onSuccess(response: BaseListBean<CourseCatalogBean>?) {
                // Saved to preferences for saveCourseCatalog before the list is shown.
                catalogJs = GsonUtil.GsonString(response?.list)
                SPUtil.put("course_catalog_json", catalogJs)
                adapter?.data?.clear()
                courseList.clear()

                var currentPostion = 0
                var horizontalRollingPosition = 0
                var currentPlayVideoName = ""
                // response!! throws on a null response; every chapter is expanded and stamped with
                // the purchase state.
                for (i in response?.list!!.indices) {
                    response.list[i].buy = isBuy
                    response.list[i].isExpand = true;    // 设置都展开
                    for (j in response.list[i].sections.indices) {
                        if (response.list[i].sections[j].sec_id == secId) {
                            response.list[i].sections[j].select = true
                            currentPostion = j
                            horizontalRollingPosition = i
                            currentPlayVideoName = response.list[i].sections[j].name
                            // Scrolls to the matching section with the same 57 dp rule as
                            // refreshList, once for each match.
                            layoutManager.scrollToPositionWithOffset(horizontalRollingPosition, -DensityUtil.dip2px(context, 57f) * (j - 1))
                        }
                    }
                }

                adapter?.addData(response.list)

                if (currentType == TYPE_RECORD) {
                    (activity as RecordVideoActivity).setCatalogList(response.list)
                    // If no section matched, both indices stay 0, and the check looks at the first
                    // section of the first chapter.
                    if (response.list.isNotEmpty() && response.list[horizontalRollingPosition].sections.isNotEmpty() &&
                        response.list[horizontalRollingPosition].sections[currentPostion].type == "1" //  直播
                    ) {
                        // An unfinished live section as the current one makes the host show its
                        // jump-to-live view.
                        if (response.list[horizontalRollingPosition].sections[currentPostion].status != "3") {
                            (activity as RecordVideoActivity).setJumpLiveInfo(currentPlayVideoName, horizontalRollingPosition, currentPostion)
                            (activity as RecordVideoActivity).showJumpLiveVideoView(courseList[horizontalRollingPosition].sections[currentPostion].status)
                        }
                    }
                }
            }
        })
    }

    override fun getLayoutResourceID(): Int {
        // The catalog layout that supplies the recycler_view used above.
        return R.layout.fragment_courses_catalog_record
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // Registers the listener again and then restarts any waiting downloads, given the current
        // count of downloads in progress.
        initDownloader()

        /**
         * 检查是否有等待的资源文件
         */
        DownloadManager.startDownloadWaitVideo(realm!!, downloader!!, DownloadManager.getDownloadingFromDatabase(realm!!).size)
        // Redraws so download states changed while the page was hidden appear in the list.
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the realm opened in initView; the downloader may still hold this listener, whose
        // callbacks skip a null realm.
        realm?.close()
        realm = null
    }
}
