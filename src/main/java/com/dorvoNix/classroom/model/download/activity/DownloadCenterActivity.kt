/*
 * Lists the download records kept in Realm for the current user, grouped by course, and steers
 * TXVodDownloadManager from taps. refresh is the central step: it copies each file's live state
 * and play path from the downloader into its Realm record, rebuilds the course groups, and redraws
 * the list and the storage line. The realm opens in loadData and closes in onDestroy. The
 * downloader's listener is set in onResume; it writes each start, stop or finish into the matching
 * records and then calls refresh again.
 */
package com.dorvoNix.classroom.model.download.activity

import android.content.Intent
import android.os.Environment
import android.text.format.Formatter
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.rtmp.downloader.ITXVodDownloadListener
import com.tencent.rtmp.downloader.TXVodDownloadDataSource
import com.tencent.rtmp.downloader.TXVodDownloadManager
import com.tencent.rtmp.downloader.TXVodDownloadMediaInfo
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.model.download.DOWNLOADING
import com.dorvoNix.classroom.model.download.DOWNLOAD_FINISH
import com.dorvoNix.classroom.model.download.DOWNLOAD_STOP
import com.dorvoNix.classroom.model.download.DownloadManager
import com.dorvoNix.classroom.model.download.adapter.DownloadCenterAdapter
import com.dorvoNix.classroom.model.download.bean.MyDownloadMediaInfo
import com.dorvoNix.classroom.model.record.activity.RecordVideoActivity
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.widget.ConfirmDialog
import io.realm.Realm

/**
 * The user's downloaded course videos, by course. A finished video plays offline in the record
 * screen; a tap on one being downloaded pauses it, on a paused one resumes it; a long press deletes
 * one after a confirm. The foot shows the space the finished videos take and the space left.
 */
class DownloadCenterActivity : BaseActivity() {
    /**
     * Null before loadData and after onDestroy; refresh and the listener skip their Realm work
     * while it is null.
     */
    private var realm: Realm? = null
    private val downloader = TXVodDownloadManager.getInstance()
    /**
     * Cleared and refilled by refresh; the adapter holds this same list, so notifyDataSetChanged
     * is enough to redraw.
     */
    private val courses: MutableList<DownloadCenterAdapter.DownloadCourse> = mutableListOf()
    private lateinit var adapter: DownloadCenterAdapter

    override fun loadViewLayout() {
        setContentView(R.layout.activity_download_center)
        setTitle("下载管理")
        adapter = DownloadCenterAdapter(courses)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        adapter.setEmptyView(R.layout.view_custom_empty, recyclerView)
        adapter.setOnSectionClickListener { info -> onSectionClick(info) }
        adapter.setOnSectionLongClickListener { info -> confirmDelete(info) }
    }

    override fun loadData() {
        realm = Realm.getDefaultInstance()
        refresh()
    }

    private fun onSectionClick(info: MyDownloadMediaInfo) {
        // The downloader's live state comes first; the stored downloadStatus is used only when the
        // downloader has no entry for this file. appId 0 and quality 3 are the fallbacks when the
        // record lacks them.
        val mediaInfo = downloader.getDownloadMediaInfo(info.appId ?: 0, info.fileId, info.quality ?: 3)
        when (mediaInfo?.downloadState ?: info.downloadStatus) {
            DOWNLOAD_FINISH -> {
                // The flag and section id are saved in SPUtil in addition to being passed as
                // extras to the record screen.
                SPUtil.put("is_from_download_center", "1")
                SPUtil.put("sec_id", info.secId ?: -1)
                val intent = Intent(mContext, RecordVideoActivity::class.java)
                intent.putExtra("cid", info.courseId ?: -1)
                intent.putExtra("sec_id", info.secId ?: -1)
                intent.putExtra("type", "3")
                startActivity(intent)
            }
            DOWNLOADING -> downloader.stopDownload(mediaInfo)
            else -> downloader.startDownload(
                TXVodDownloadDataSource(info.appId ?: 0, info.fileId, info.quality ?: 3, info.pSign, "")
            )
        }
    }

    private fun confirmDelete(info: MyDownloadMediaInfo) {
        val dialog = ConfirmDialog(mContext)
        dialog.setTitle("删除视频")
        dialog.setContent("确定删除已下载的「" + info.sectionName + "」吗？")
        dialog.setLeftBtn("取消", R.color.text_c3c3c7, R.drawable.shape_corner_25_efefef)
        dialog.setRightBtn("删除", R.color.white, R.drawable.shape_corner_25_base_green)
        dialog.setOnLeftClickListener { dialog.dismiss() }
        dialog.setOnRightClickListener {
            // The downloader's entry is removed first, then the Realm record, and then the list is
            // read again.
            downloader.deleteDownloadMediaInfo(downloader.getDownloadMediaInfo(info.appId ?: 0, info.fileId, info.quality ?: 3))
            // Removes every record with this id in one transaction.
            realm?.executeTransaction { r ->
                r.where(MyDownloadMediaInfo::class.java).equalTo("id", info.id).findAll().deleteAllFromRealm()
            }
            dialog.dismiss()
            refresh()
        }
        dialog.show()
    }

    /** Reads the records again (with the downloader's state) and redraws. */
    private fun refresh() {
        // With no realm, nothing is read or drawn.
        val realm = realm ?: return
        val records = realm.where(MyDownloadMediaInfo::class.java)
            .equalTo("userId", SPUtil.getString("userId"))
            .findAll()
        // Managed Realm objects can only be changed inside a transaction; records with no
        // downloader entry keep their stored state.
        realm.executeTransaction { records.forEach { info ->
            downloader.getDownloadMediaInfo(info.appId ?: 0, info.fileId, info.quality ?: 3)?.let {
                info.downloadStatus = it.downloadState
                info.playPath = it.playPath
            }
        } }
        courses.clear()
        // Grouped by courseId, with -1 for a missing one; each group takes its name and cover from
        // its first record. For example, three records of course 12 make one row for course 12
        // with three videos.
        records.groupBy { it.courseId ?: -1 }.forEach { (courseId, videos) ->
            courses.add(DownloadCenterAdapter.DownloadCourse(courseId, videos[0].name, videos[0].cover, videos))
        }
        adapter.notifyDataSetChanged()
        // Used space is computed by DownloadManager from Realm and the downloader, not from the
        // list built above.
        val used = DownloadManager.getDownfinishVideoSize(realm, downloader)
        findViewById<TextView>(R.id.tv_memory).text = "已用" + Formatter.formatFileSize(mContext, used) +
                " / 剩余可用空间" + DownloadManager.getAvailableSize(mContext, Environment.getDataDirectory().absolutePath)
    }

    private val listener = object : ITXVodDownloadListener {
        override fun onDownloadStart(info: TXVodDownloadMediaInfo?) = update(info)
        // Progress ticks are ignored, which avoids a Realm write and a redraw on every tick.
        override fun onDownloadProgress(info: TXVodDownloadMediaInfo?) {}
        override fun onDownloadStop(info: TXVodDownloadMediaInfo?) = update(info)
        override fun onDownloadFinish(info: TXVodDownloadMediaInfo?) {
            update(info)
            realm?.let {
                // After a finish, waiting videos are started, given the number still downloading
                // according to Realm.
                DownloadManager.startDownloadWaitVideo(it, downloader, DownloadManager.getDownloadingFromDatabase(it).size)
            }
        }

        override fun onDownloadError(info: TXVodDownloadMediaInfo?, error: Int, reason: String?) {
            ToastUtils.showToastSafe("下载失败：" + (reason ?: ""))
        }

        override fun hlsKeyVerify(info: TXVodDownloadMediaInfo?, url: String?, data: ByteArray?): Int = 0
    }

    /** Stores the downloader's state of a file in its records, then redraws. */
    private fun update(info: TXVodDownloadMediaInfo?) {
        // Events without a file id are dropped.
        val fileId = info?.dataSource?.fileId ?: return
        // Updates all records that match the file id and the current user.
        realm?.executeTransaction { r ->
            r.where(MyDownloadMediaInfo::class.java)
                .equalTo("fileId", fileId)
                .equalTo("userId", SPUtil.getString("userId"))
                .findAll()
                .forEach {
                    it.downloadStatus = info.downloadState
                    it.playPath = info.playPath
                    it.url = info.url
                }
        }
        refresh()
    }

    override fun onResume() {
        super.onResume()
        // The downloader has one listener; the screen on top takes it.
        downloader.setListener(listener)
        // Redraws on return, since states may have changed while another screen held the listener.
        refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        realm?.close()
        // The downloader may still hold this screen's listener; a null realm makes its callbacks skip.
        realm = null
    }
}
