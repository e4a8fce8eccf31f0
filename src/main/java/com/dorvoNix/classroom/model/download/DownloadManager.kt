/*
 * Keeps track of TXVodDownloadManager video downloads for the user whose id is stored under
 * "userId" in SPUtil, joining the downloader's task list with MyDownloadMediaInfo records in
 * Realm. Each record holds a video's app id, file id, signature, size, course and section. The
 * download state comes either from the record's downloadStatus field or from the downloader
 * itself. startDownloadWaitVideo starts waiting records up to MAX_DOWNLOAD_COUNT, and
 * upDateDownload rewrites the stored video fields from a course catalog.
 */
package com.dorvoNix.classroom.model.download

import android.content.Context
import android.os.StatFs
import android.text.format.Formatter
import com.tencent.rtmp.downloader.TXVodDownloadDataSource
import com.tencent.rtmp.downloader.TXVodDownloadManager
import com.tencent.rtmp.downloader.TXVodDownloadMediaInfo
import com.dorvoNix.classroom.bean.CourseCatalogBean
import com.dorvoNix.classroom.model.download.bean.MyDownloadMediaInfo
import com.dorvoNix.classroom.utils.SPUtil
import io.realm.Realm

object DownloadManager {

    /**
     * 从Downloader获取正在下载的视频 排除已经结束的
     */
    fun getDownloadingFromDownloadManager(downloader: TXVodDownloadManager): List<TXVodDownloadMediaInfo>? {
        val downLoadingInfo = ArrayList<TXVodDownloadMediaInfo>()
        val realDownLoadingInfo = ArrayList<TXVodDownloadMediaInfo>()
        val info = downloader.downloadMediaInfoList

        // Returns null when the downloader has no tasks at all. It returns an empty list when
        // tasks exist but all are finished or belong to another user name.
        if (info != null && info.isNotEmpty()) {
            for (i in info) {
                if ("default" == i.userName) { //只取用户名为default的下载记录
                    downLoadingInfo.add(i)
                }
            }

            for (i in downLoadingInfo.indices) {
                // Example: "default" tasks in states 1, 4 and 5 leave the two tasks in states 1
                // and 5.
                if (downLoadingInfo[i].downloadState != DOWNLOAD_FINISH) {
                    realDownLoadingInfo.add(downLoadingInfo[i])
                }
            }
            return realDownLoadingInfo
        }
        return null
    }

    /**
     * 获取正在下载和已停止的视频
     */
    fun getDownloadingFromDatabase(realm: Realm): List<MyDownloadMediaInfo> {
        val list = ArrayList<MyDownloadMediaInfo>()
        val dataDownloadingList = realm.where(MyDownloadMediaInfo::class.java)
            .equalTo("userId", SPUtil.getString("userId"))
            .equalTo("downloadStatus", DOWNLOADING)
            .findAll()
        val dataWaitList = realm.where(MyDownloadMediaInfo::class.java)
            .equalTo("userId", SPUtil.getString("userId"))
            .equalTo("downloadStatus", DOWNLOAD_STOP)
            .findAll()
        // Downloading records come before stopped ones in the result.
        dataDownloadingList?.let { list.addAll(dataDownloadingList) }
        dataWaitList?.let { list.addAll(dataWaitList) }
        return list
    }

    /**
     * 获取课程数量
     */
    fun getCourseCount(realm: Realm): Set<Int> {
        var courseIdSet: MutableSet<Int> = mutableSetOf()
        val queryCourseId = realm.where(MyDownloadMediaInfo::class.java)
            .equalTo("userId", SPUtil.getString("userId"))
            .findAll()
        queryCourseId?.let {
            for (i in it.indices) {
                // Each record must carry a courseId, because !! throws otherwise; the set drops
                // repeats, so its size is the number of distinct courses.
                courseIdSet.add(queryCourseId[i]?.courseId!!)
            }
        }
        return courseIdSet
    }

    /**
     * 开始下载等待中的
     * @param downloadingCount 正在下载的文件数量
     */
    fun startDownloadWaitVideo(
        realm: Realm,
        downloader: TXVodDownloadManager,
        downloadingCount: Int
    ) {
        val downWaitResult = realm.where(MyDownloadMediaInfo::class.java)
            .equalTo("downloadStatus", DOWNLOAD_WAIT)
            .equalTo("userId", SPUtil.getString("userId"))
            .findAll()
        // Example: with MAX_DOWNLOAD_COUNT 3 and one download running, count is 2, so of five
        // waiting records only the first two start; with three or more running, nothing starts.
        var count = MAX_DOWNLOAD_COUNT - downloadingCount //计算还允许下载的视频数量
        if (count > 0 && downWaitResult != null) {
            if (downWaitResult.size >= count) { //等待下载的当前课程数量超过或等于允许下载的数量
                for (i in downWaitResult.indices) {
                    if (count == 0) {
                        break
                    }
                    // Only the downloader is told to start; this method does not change the
                    // record's downloadStatus.
                    downloader.startDownload(
                        TXVodDownloadDataSource(
                            downWaitResult[i]?.appId!!,
                            downWaitResult[i]?.fileId,
                            3,
                            downWaitResult[i]?.pSign,
                            ""
                        )
                    )
                    count--
                }
            } else {
                for (i in downWaitResult.indices) {
                    downloader.startDownload(
                        TXVodDownloadDataSource(
                            downWaitResult[i]?.appId!!,
                            downWaitResult[i]?.fileId,
                            3,
                            downWaitResult[i]?.pSign,
                            ""
                        )
                    )
                }
            }
        }
    }

    /**
     * 获取当前路径下的存储空间
     */
    fun getAvailableSize(context: Context, path: String): String {
        val stat = StatFs(path)
        // Both factors are widened to Long before multiplying so the product cannot overflow Int:
        // 3,000,000 blocks of 4096 bytes is 12,288,000,000 bytes.
        val blocks = stat.availableBlocks.toLong() //空闲的内存块的数量
        val size = stat.blockSize.toLong() //每个内存块的大小
        return Formatter.formatFileSize(context, blocks * size)
    }

    /**
     * 获取下载完成的视频大小
     *return 返回数据为字节，请使用Android.text.format.Formatter进行格式化
     */
    fun getDownfinishVideoSize(realm: Realm, downloader: TXVodDownloadManager): Long {
        var videoSize = 0L
        val queryResult = realm.where(MyDownloadMediaInfo::class.java)
            .equalTo("userId", SPUtil.getString("userId"))
            .findAll()

        for (i in queryResult.indices) {
            // If the downloader does not know a record's video, this gives null, which is not
            // DOWNLOAD_FINISH, so the size is not counted; the 3 matches the value passed when
            // downloads are started.
            val isDownFinish =
                downloader.getDownloadMediaInfo(
                    queryResult[i]?.appId!!,
                    queryResult[i]?.fileId,
                    3
                )?.downloadState == DOWNLOAD_FINISH
            if (isDownFinish) {
                // Example: finished records of 100 MB and 40 MB plus a stopped one of 60 MB give
                // the byte count of 140 MB.
                videoSize += queryResult[i]?.size!!
            }
        }
        return videoSize
    }

    /**
     * Brings the user's download records up to date with a course catalog: each record of a section
     * in the catalog takes the section's current name and video (file id, app id, signature), so a
     * waiting download starts with a valid signature.
     */
    fun upDateDownload(list: List<CourseCatalogBean>?, realm: Realm) {
        if (list == null) return
        // If two sections share a sec_id, associateBy keeps the last one.
        val sections = list.flatMap { it.sections }.filter { it.video != null }.associateBy { it.sec_id }
        realm.executeTransaction {
            val records = it.where(MyDownloadMediaInfo::class.java)
                .equalTo("userId", SPUtil.getString("userId"))
                .findAll()
            for (record in records) {
                // Records whose section is not in this catalog, or whose section has no video,
                // keep their old values.
                val section = sections[record.secId] ?: continue
                val video = section.video ?: continue
                record.sectionName = section.name
                record.appId = video.app_id
                record.fileId = video.file_id
                record.pSign = video.sign
            }
        }
    }
}
