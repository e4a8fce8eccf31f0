/*
 * Shows a course's chapter and lesson tree so the user can pick lessons to download, then starts
 * those downloads through the shared TXVodDownloadManager and records each one in Realm. loadData
 * reads the course from the intent, builds the list, registers the download listener, opens Realm
 * and fetches the catalogue; the listener then writes state changes back to Realm and refreshes
 * rows. The Realm field is created on the UI thread, so each listener callback switches to that
 * thread before touching it, and async transactions get their own instance. The selection flags on
 * the catalogue beans drive the size total, the download button and the select-all toggle.
 */
package com.dorvoNix.classroom.ui.download.activity

import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.tencent.rtmp.downloader.ITXVodDownloadListener
import com.tencent.rtmp.downloader.TXVodDownloadDataSource
import com.tencent.rtmp.downloader.TXVodDownloadManager
import com.tencent.rtmp.downloader.TXVodDownloadMediaInfo
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.CourseCatalogBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.ui.download.adapter.BatchDownloadAdapter
import com.dorvoNix.classroom.model.download.bean.MyCoursesCatalogInfo
import com.dorvoNix.classroom.model.download.bean.MyDownloadMediaInfo
import com.dorvoNix.classroom.model.download.DownloadManager
import com.dorvoNix.classroom.model.download.DOWNLOADING
import com.dorvoNix.classroom.model.download.DOWNLOAD_WAIT
import com.dorvoNix.classroom.model.download.MAX_DOWNLOAD_COUNT
import com.dorvoNix.classroom.model.download.activity.DownloadCenterActivity
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.FileUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.TextUtil
import com.dorvoNix.classroom.utils.ToastUtils
import io.realm.Realm
import kotlinx.android.synthetic.main.activity_batch_download.*
import unnamed.MyCallBack

class BatchDownloadActivity : BaseActivity(), View.OnClickListener {
    /**
     * Drives the select-all toggle: checkAll flips it and copies the new value onto every chapter
     * and section.
     */
    private var isAllCheck: Boolean = false
    /**
     * Stays -1 when the intent carries no "course_id", and that value is then sent to the server
     * and used as the course key in Realm.
     */
    private var course_id: Int = -1
    /**
     * Adapter and listeners index this same list by chapter and section position, so it is cleared
     * and refilled in place rather than replaced.
     */
    var courseList: MutableList<CourseCatalogBean> = mutableListOf()
    private lateinit var adapter: BatchDownloadAdapter
    var realm: Realm? = null
    private var configBean: ConfigBean? = null
    private var downloadingCount = 0 // 正在下载的数量
    private var json: String? = null
    private lateinit var downloader: TXVodDownloadManager
    private var cover: String? = null
    private var name: String? = null
    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }

    /**
     * Both the select-all text and its icon route to checkAll; the download button and the
     * download-management link are the other two click targets handled in onClick.
     */
    override fun loadViewLayout() {
        setContentView(R.layout.activity_batch_download)
        setHeadBackColor(R.color.white)
        configBean = CacheUtil.getConfigBean()
        setTitle("选择下载章节")
        tv_right.text = "下载管理"
        tv_right.setOnClickListener(this)
        tv_download.setOnClickListener(this)
        iv_check.setOnClickListener(this)
        tv_check.setOnClickListener(this)
    }

    /**
     * Order matters: the adapter and downloader must exist before the catalogue arrives, and realm
     * must be open before getCatalogDownload's success handler writes the lesson count.
     */
    override fun loadData() {
        course_id = intent.getIntExtra("course_id", -1)
        cover = intent.getStringExtra("cover")
        name = intent.getStringExtra("name")
        setTitle(name)
        initRecycleview()
        initDownloader()
        //计算剩余可用空间
        tv_memory.text =
            "已选" + FileUtil.FormetFileSize(0) + " / 剩余可用空间" + DownloadManager.getAvailableSize(
                mContext,
                Environment.getDataDirectory().absolutePath
            )
        // Opened on the UI thread and bound to it, which is why listener callbacks post back to
        // that thread before using it; closed in onDestroy.
        realm = Realm.getDefaultInstance()
        getCatalogDownload()
    }

    private fun initRecycleview() {
        adapter = BatchDownloadAdapter(courseList)
        recycler_view.adapter = adapter
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        // The empty view is attached to the RecyclerView's parent and shows while courseList has
        // no chapters, including when the server returns an empty list.
        val parent: ViewGroup = recycler_view.parent as ViewGroup
        adapter.setEmptyView(R.layout.view_custom_empty, parent)
        // Tapping a chapter row only toggles its expanded state; selection is handled by the child
        // listeners below.
        adapter.setOnItemClickListener { adapter, view, position ->
            courseList[position].isExpand = !courseList[position].isExpand
            adapter.notifyDataSetChanged()
        }

        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view!!.id) {
                // The chapter checkbox overwrites each of its sections' flags with the chapter's
                // new value, so a partly selected chapter becomes fully selected or fully cleared
                // in one tap.
                R.id.iv_check -> {
                    //点击一级目录多选按钮
                    courseList[position].is_check = !courseList[position].is_check
                    for (i in courseList[position].sections.indices) {
                        courseList[position].sections[i].is_check = courseList[position].is_check
                    }
                    adapter.notifyItemChanged(position)
                    getSelectSize()
                }

            }
        }

        // Flips the lesson's selection and, if the manager already knows this file, acts on its
        // state: state 1 stops it, state 2 starts it again with a fresh data source built from the
        // same app id, file id, quality 3 and sign. Any other state, or an unknown file, only
        // changes the selection. Every section reached here must have a non-null video, or the !!
        // throws.
        adapter.setOnDownloadClickListener { position, child_position ->
            courseList[position].sections[child_position].is_check = !courseList[position].sections[child_position].is_check
            val downloadMediaInfo = downloader.getDownloadMediaInfo(
                courseList[position].sections[child_position].video!!.app_id,
                courseList[position].sections[child_position].video!!.file_id,
                3
            )
            if (downloadMediaInfo != null) {
                if (downloadMediaInfo.downloadState == 1) {
                    downloader.stopDownload(downloadMediaInfo)
                } else if (downloadMediaInfo.downloadState == 2) {
                    downloader.startDownload(
                        TXVodDownloadDataSource(
                            courseList[position].sections[child_position].video!!
                                .app_id,
                            courseList[position].sections[child_position].video!!
                                .file_id,
                            3,
                            courseList[position].sections[child_position].video!!
                                .sign,
                            ""
                        )
                    )
                }

            }

            adapter.notifyChildItem(position, child_position)
            getSelectSize()
        }
        // Same behaviour as the download-button handler above, bound to the adapter's other child
        // click callback, so both lead to identical selection and start/stop logic.
        adapter.setOnChildClickListener { position, child_position ->
            courseList[position].sections[child_position].is_check = !courseList[position].sections[child_position].is_check
            val downloadMediaInfo = downloader.getDownloadMediaInfo(
                courseList[position].sections[child_position].video!!.app_id,
                courseList[position].sections[child_position].video!!.file_id,
                3
            )
            if (downloadMediaInfo != null) {
                if (downloadMediaInfo.downloadState == 1) {
                    downloader.stopDownload(downloadMediaInfo)
                } else if (downloadMediaInfo.downloadState == 2) {
                    downloader.startDownload(
                        TXVodDownloadDataSource(
                            courseList[position].sections[child_position].video!!
                                .app_id,
                            courseList[position].sections[child_position].video!!
                                .file_id,
                            3,
                            courseList[position].sections[child_position].video!!
                                .sign,
                            ""
                        )
                    )
                }

            }

            adapter.notifyChildItem(position, child_position)
            getSelectSize()
        }


    }

    /**
     * The manager is a shared instance with one listener at a time; onResume calls this again so
     * this screen's callbacks are set on it once more when it returns to the foreground.
     */
    private fun initDownloader() {
        downloader = TXVodDownloadManager.getInstance()
        downloader.setListener(object : ITXVodDownloadListener {
            override fun onDownloadStart(info: TXVodDownloadMediaInfo?) {
                BackgroundTasks.getInstance().runOnUiThread {
                    // Every Realm record for this file and the current user gets the manager's
                    // play path, url, size and state; matching on file id alone means the same
                    // video saved under two lessons is updated in both records.
                    realm?.executeTransactionAsync({ realm ->
                        val infos =
                            realm.where(MyDownloadMediaInfo::class.java)
                                .equalTo("fileId", info?.dataSource?.fileId)
                                .equalTo("userId", SPUtil.getString("userId"))
                                .findAll()
                        for (i in infos.indices) {
                            infos[i]?.playPath = info?.playPath
                            infos[i]?.url = info?.url
                            infos[i]?.size = info?.size
                            infos[i]?.downloadStatus = info?.downloadState
                        }
                        realm.copyToRealmOrUpdate(infos)
                    }, Realm.Transaction.OnSuccess { })
                }
            }


            // Runs off the UI thread, so each matching lesson row is refreshed through
            // runOnUiThread; the scan covers every section and needs each one to have a video.
            override fun onDownloadProgress(info: TXVodDownloadMediaInfo?) {
                for (i in courseList.indices) {
                    for (j in courseList[i].sections.indices) {
                        if (courseList[i].sections[j].video!!.file_id == info?.dataSource?.fileId) {
                            runOnUiThread {
                                adapter.notifyChildItem(i, j)
                            }
                        }
                    }
                }

            }

            override fun onDownloadStop(info: TXVodDownloadMediaInfo?) {
                BackgroundTasks.getInstance().runOnUiThread {
                    // Writes only the new state; the whole list is refreshed at once without
                    // waiting for the async write to finish.
                    realm?.executeTransactionAsync { realm ->
                        val infos =
                            realm.where(MyDownloadMediaInfo::class.java)
                                .equalTo("fileId", info?.dataSource?.fileId)
                                .equalTo("userId", SPUtil.getString("userId"))
                                .findAll()
                        for (i in infos.indices) {
                            infos[i]?.downloadStatus = info?.downloadState
                        }
                        realm.copyToRealmOrUpdate(infos)
                    }
                    adapter.notifyDataSetChanged()
                }
            }

            override fun onDownloadFinish(info: TXVodDownloadMediaInfo?) {
                BackgroundTasks.getInstance().runOnUiThread {
                    // After recording the finished state, DownloadManager is asked to start queued
                    // videos, given the number of downloads the database currently lists as in
                    // progress, so a freed slot can be filled.
                    realm?.executeTransactionAsync { realm ->
                        val infos =
                            realm.where(MyDownloadMediaInfo::class.java)
                                .equalTo("fileId", info?.dataSource?.fileId)
                                .equalTo("userId", SPUtil.getString("userId"))
                                .findAll()
                        for (i in infos.indices) {
                            infos[i]?.downloadStatus = info?.downloadState
                        }
                        realm.copyToRealmOrUpdate(infos)
                    }
                    realm?.let {
                        DownloadManager.startDownloadWaitVideo(
                            it,
                            downloader,
                            DownloadManager.getDownloadingFromDatabase(realm!!).size
                        )
                    }
                }
                // The final refresh is delayed by 300 ms and runs after the UI-thread block above
                // has been posted.
                BackgroundTasks.getInstance().postDelayed({
                    adapter.notifyDataSetChanged()
                }, 300)
            }

            // Errors are only logged; no state is written to Realm and no row is refreshed.
            override fun onDownloadError(info: TXVodDownloadMediaInfo?, code: Int, msg: String?) {
                Logger.e("BatchDownloadActivity --->", "onDownloadError")
            }

            override fun hlsKeyVerify(
                info: TXVodDownloadMediaInfo?,
                url: String?,
                keyContent: ByteArray?
            ): Int {
                return 0
            }

        })
    }

    /**
     * The adapter is lateinit, so this relies on loadData having run initRecycleview before the
     * first onResume.
     */
    override fun onResume() {
        super.onResume()
        initDownloader()
        adapter.notifyDataSetChanged()
    }

    /**
     * 获取明细
     */
    private fun getCatalogDownload() {
        val params = JSONObject()
        params["course_id"] = course_id
        params["is_show_live_material"] = 1
        // The request asks for the course's download catalogue with live material included; the
        // reply is renamed and flagged before being shown.
        HttpClient.request(Api.getInstance().courseCataloguesDownload(params),
            object : MyCallBack<BaseListBean<CourseCatalogBean>>(this) {

                override fun onSuccess(response: BaseListBean<CourseCatalogBean>?) {
                    var count = 0
                    // Assumes a non-null response and list; the !! throws otherwise. Each chapter
                    // name gets the TextUtil.orderNum value for its 1-based index as a prefix.
                    for (i in response?.list?.indices!!) {
                        response.list[i].name = 
                            TextUtil.orderNum(
                                i + 1
                            ) + response.list[i].name
                        
                        // Each lesson is prefixed "chapter-lesson", both 1-based. Type "1" is
                        // downloadable only with status "3" and a positive video_size, and then
                        // also gets 【回看】; so lesson 3 of chapter 2 becomes "2-3 【回看】name". Type
                        // "3" gets 【资料】 and is never downloadable; all other types are
                        // downloadable.
                        for (j in response.list[i].sections.indices) {
                            if (response.list[i].sections[j].type == "1") {
                                if (response.list[i].sections[j].status == "3") {
                                    if (response.list[i].sections[j].video!!
                                            .video_size > 0
                                    ) {
                                        response.list[i].sections[j].name = 
                                            "${i + 1}-${j + 1} 【回看】" + response.list[i].sections[j].name
                                        
                                        (response.list[i].sections[j]).is_can_download = 
                                            true
                                        
                                    } else {
                                        response.list[i].sections[j].name = 
                                            "${i + 1}-${j + 1} " + response.list[i].sections[j].name
                                        
                                        (response.list[i].sections[j]).is_can_download = 
                                            false
                                        
                                    }
                                } else {
                                    response.list[i].sections[j].name = 
                                        "${i + 1}-${j + 1} " + response.list[i].sections[j].name
                                    
                                    (response.list[i].sections[j]).is_can_download = 
                                        false
                                    
                                }

                            } else if (response.list[i].sections[j].type == "3") {
                                response.list[i].sections[j].name = 
                                    "${i + 1}-${j + 1} 【资料】" + response.list[i].sections[j].name
                                
                                (response.list[i].sections[j]).is_can_download = 
                                    false
                                
                            } else {
                                response.list[i].sections[j].name = 
                                    "${i + 1}-${j + 1} " + response.list[i].sections[j].name
                                
                                (response.list[i].sections[j]).is_can_download = 
                                    true
                                
                            }
                        }
                    }
                    // An empty reply leaves courseList and the screen untouched; otherwise the
                    // list is replaced and every row shows a checkbox and starts expanded.
                    if (response.list.size > 0) {
                        courseList.clear()
                        for (i in response.list.indices) {
                            response.list[i].is_show_check = true
                            response.list[i].isExpand = true
                            for (j in response.list[i].sections.indices) {
                                response.list[i].sections[j].is_show_check = true
                                //保存每次课数量
                                count += 1
                            }
                        }
                        //保存当前课程的课次数量
                        realm?.executeTransactionAsync({ realm ->
                            val myCoursesCatalogInfo =
                                realm.where(MyDownloadMediaInfo::class.java)
                                    .equalTo("courseId", course_id)
                                    .equalTo("userId", SPUtil.getString("userId"))
                                    .findFirst()
                            if (myCoursesCatalogInfo != null) {
                                myCoursesCatalogInfo.catalog = count.toString() + ""
                                realm.copyToRealmOrUpdate(myCoursesCatalogInfo)
                            }
                        })
                        courseList.addAll(response.list)
                        adapter.notifyDataSetChanged()
                    }
                }
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_right -> {
                val intent = Intent(mContext, DownloadCenterActivity::class.java)
                startActivity(intent)
            }
            R.id.tv_check, R.id.iv_check -> {
                checkAll()
            }
            // Repeat taps within the 1000 ms window that ButtonUtils checks are ignored, so one
            // tap cannot queue the same lessons twice. The catalogue is saved before downloads
            // begin.
            R.id.tv_download -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    return
                }
                saveCourseCatalog()
                downLoadVideo()
            }
        }
    }

    /**
     * Copies the catalogue JSON stored under "course_catalog_json" into a MyCoursesCatalogInfo for
     * this course id and name; the write runs asynchronously.
     */
    private fun saveCourseCatalog() {
        val course_catalog_json =
            SPUtil.getString("course_catalog_json")
        val myCoursesCatalogInfo = MyCoursesCatalogInfo()
        myCoursesCatalogInfo.courseId = course_id
        myCoursesCatalogInfo.courseName = name
        myCoursesCatalogInfo.catalogJs = course_catalog_json
        realm?.executeTransactionAsync { realm ->
            realm.copyToRealmOrUpdate(myCoursesCatalogInfo)
        }
    }

    /**
     * Blocks new courses once the cached course count reaches the limit, which is
     * max_cache_course_number or 5 when the config or field is null. With 5 cached courses and
     * this course among them, downloading continues; if it is not among them, a toast is shown and
     * nothing starts.
     */
    private fun downLoadVideo() {
        //先判断课程数量是否才到上限
        val maxCacheCount: Int = configBean?.max_cache_course_number ?: 5
        val courseCount = DownloadManager.getCourseCount(realm!!)

        if (courseCount.size >= maxCacheCount && !courseCount.contains(course_id)) {
            ToastUtils.showToastSafe("最多可缓存" + maxCacheCount + "个课程的视频")
            return
        } else {
            var count = 0
            val myDownloadMediaInfos = ArrayList<MyDownloadMediaInfo>()
            myDownloadMediaInfos.clear()
            for (i in courseList.indices) {
                for (j in courseList[i].sections.indices) {
                    // Only lessons that are both downloadable and selected are considered, and any
                    // lesson already in Realm for this sec_id and user is skipped.
                    if (courseList[i].sections[j].is_can_download &&
                        courseList[i].sections[j].is_check) {
                        val myDownloadMediaInfo =
                            realm?.where(MyDownloadMediaInfo::class.java)
                                ?.equalTo("secId", courseList[i].sections[j].sec_id)
                                ?.equalTo("userId", SPUtil.getString("userId"))
                                ?.findFirst()
                        if (myDownloadMediaInfo == null) {
                            //已删除的视频就不重新下载了
                            //限制并发下载数量，但是数据库都要存全 方便管理
                            count++
                            val dataSource = TXVodDownloadDataSource(
                                courseList[i].sections[j].video!!.app_id,
                                courseList[i].sections[j].video!!.file_id,
                                3, courseList[i].sections[j].video!!.sign, ""
                            )
                            // count numbers the new lessons in list order; the first
                            // MAX_DOWNLOAD_COUNT start now and the rest are marked waiting. With a
                            // limit of 3, the fourth and later new lessons get DOWNLOAD_WAIT and
                            // are still saved.
                            if (count <= MAX_DOWNLOAD_COUNT) {
                                courseList[i].sections[j].download_status = DOWNLOADING
                                downloader.startDownload(dataSource)
                            } else {
                                courseList[i].sections[j].download_status = DOWNLOAD_WAIT
                            }
                            // 存入数据库
                            val bean = MyDownloadMediaInfo()
                            // Joins the current time in milliseconds, the text "secId" and the
                            // section id.
                            bean.id = System.currentTimeMillis().toString() + "secId" + courseList[i].sections[j].sec_id
                            bean.courseId = course_id
                            bean.secId = courseList[i].sections[j].sec_id
                            bean.sectionName = courseList[i].sections[j].name
                            bean.cover = cover
                            bean.name = name
                            bean.url = ""
                            // The stored size is video_size times 1000, while getSelectSize
                            // multiplies the same field by 1024 for display.
                            bean.size =
                                courseList[i].sections[j].video!!.video_size * 1000
                            bean.appId = courseList[i].sections[j].video!!.app_id
                            bean.fileId = courseList[i].sections[j].video!!.file_id
                            bean.quality = 3
                            bean.pSign = courseList[i].sections[j].video!!.sign
                            bean.downloadStatus =
                                courseList[i].sections[j].download_status
                            bean.userId = SPUtil.getString("userId")
                            myDownloadMediaInfos.add(bean)

                        }
                    }
                }

            }
            // All new records are written in one async transaction; on success the list is
            // refreshed on the UI thread and the total number of records is logged.
            realm?.executeTransactionAsync({ realm ->
                Logger.e("BatchDownloadActivity --> 创建" + myDownloadMediaInfos.size + "条数据  ")
                realm.copyToRealmOrUpdate(myDownloadMediaInfos)

            }, Realm.Transaction.OnSuccess {
                runOnUiThread {

                    val results =
                        realm?.where(MyDownloadMediaInfo::class.java)
                            ?.findAll()
                    adapter.notifyDataSetChanged()
                    Logger.e("BatchDownloadActivity --> " + "查询到" + results?.size + "条数据  ")
                }

            })
            // The toast depends only on how many new lessons were found, shows before the write
            // finishes, and counts waiting lessons as queued.
            if (count == 0) {
                ToastUtils.showToastSafe("请选择你要下载的视频")
            } else {
                ToastUtils.showToastSafe("已加入下载列队")
            }

        }
    }

    /**
     * 启动等待队列里的视频下载
     */
    private fun startDownloadWaitVideo() {
        // Loads records whose downloadStatus is 5 and starts at most 3 minus downloadingCount of
        // them in result order. With downloadingCount 1, num is 2: five matches start the first
        // two, one match starts just that one.
        val results =
            realm?.where(MyDownloadMediaInfo::class.java)
                ?.equalTo(
                    "downloadStatus",
                    5
                )
                ?.findAll()
        var num = 3 - downloadingCount
        if (num > 0 && results != null) {
            if (results.size >= num) {
                for (i in results.indices) {
                    if (num == 0) {
                        return
                    }
                    val dataSource = TXVodDownloadDataSource(
                        results[i]?.appId!!,
                        results[i]?.fileId, 3, results[i]?.pSign, ""
                    )
                    downloader.startDownload(dataSource)
                    num--
                }
            } else {
                for (i in results.indices) {
                    val dataSource = TXVodDownloadDataSource(
                        results[i]?.appId!!,
                        results[i]?.fileId, 3, results[i]?.pSign, ""
                    )
                    downloader.startDownload(dataSource)
                }
            }
        }
    }

    /**
     * 全选/取消
     */
    private fun checkAll() {
        // The toggle state is kept in isAllCheck, not read from the rows, so the label and icon
        // change together with the flags written below.
        isAllCheck = !isAllCheck
        if (isAllCheck) {
            tv_check.text = "取消"
            iv_check.setImageResource(R.mipmap.download_select)
        } else {
            tv_check.text = "全选"
            iv_check.setImageResource(R.mipmap.download_unselect)
        }
        for (i in courseList.indices) {
            courseList[i].is_check = isAllCheck
            for (j in courseList[i].sections.indices) {
                courseList[i].sections[j].is_check = isAllCheck
            }
        }
        adapter.notifyDataSetChanged()
        getSelectSize()
    }

    /**
     * Adds video_size for each selected lesson that the manager does not yet know, multiplied by
     * 1024 before formatting; two lessons of 500 and 1500 give 2000, formatted from 2048000.
     * Lessons the manager already tracks are left out of the total.
     */
    fun getSelectSize() {
        var selectSize: Long = 0
        //统计选中且未下载的章节大小
        for (i in courseList.indices) {
            for (j in courseList[i].sections.indices) {
                val downloadMediaInfo = downloader.getDownloadMediaInfo(
                    courseList[i].sections[j].video!!.app_id,
                    courseList[i].sections[j].video!!.file_id,
                    3
                )
                if (courseList[i].sections[j].is_check && downloadMediaInfo == null) {
                    selectSize += courseList[i].sections[j].video!!.video_size
                }
            }
        }
        tv_memory.text =
            "已选" + FileUtil.FormetFileSize(selectSize * 1024) + " / 剩余可用空间" + DownloadManager.getAvailableSize(
                mContext,
                Environment.getDataDirectory().absolutePath
            )
    }

    /**
     * Clearing the field after closing makes later listener callbacks that use realm?. do nothing
     * instead of touching a closed instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        realm?.close()
        realm = null
    }
}
