/*
 * Runs the download queries for the logged-in user by combining the video SDK's
 * TXVodDownloadManager with the Realm table of MyDownloadMediaInfo records. Each Realm query is
 * filtered by the userId read from SPUtil. The object keeps no state of its own, so callers pass
 * in an open Realm or the SDK manager. Realm records and SDK entries are matched by appId, fileId
 * and the same quality value 3. Queued videos are started only up to three at a time.
 */
package com.dorvoNix.classroom.model.download.manager

import android.content.Context
import android.os.StatFs
import android.text.format.Formatter
import com.tencent.rtmp.downloader.TXVodDownloadDataSource
import com.tencent.rtmp.downloader.TXVodDownloadManager
import com.tencent.rtmp.downloader.TXVodDownloadMediaInfo
import com.dorvoNix.classroom.model.download.bean.MyDownloadMediaInfo
import com.dorvoNix.classroom.utils.SPUtil
import io.realm.Realm

object DownloadManager {
    /**
     * 获取正在下载或等待的列表（下载管理器）
     */
    fun  getDownloadingFromDownloadManager(mVodDownloadManager: TXVodDownloadManager): MutableList<TXVodDownloadMediaInfo>? {
        val myDownloadMediaInfo: MutableList<TXVodDownloadMediaInfo> = mutableListOf();
        val dataList: MutableList<TXVodDownloadMediaInfo> = mutableListOf();
        val  videoList = mVodDownloadManager.downloadMediaInfoList;
        // Returns null only when the SDK list is null or empty. A non-empty list whose entries are
        // all finished, or that has none for "default", gives an empty list.
        if(!videoList.isNullOrEmpty() && videoList!!.size>0){
            videoList.forEach {
                // Only SDK entries whose userName is exactly "default" are kept.
                if(it.userName == "default"){
                    myDownloadMediaInfo.add(it);
                }
            }
            // 4 = 下载完成
            for(i in myDownloadMediaInfo.indices){
                if(myDownloadMediaInfo[i].downloadState!= 4) {
                    dataList.add(myDownloadMediaInfo[i])
                }
            }
            return dataList
        }
        return null;
    }

    /**
     * 从数据库获取正在下载或等待的列表（冗余表）
     */
    fun  getDownloadingFromDatabase(realm: Realm): MutableList<MyDownloadMediaInfo> {
        var dataList: MutableList<MyDownloadMediaInfo> = mutableListOf();
        // Runs two separate queries, one for status 1 and one for status 2. The result lists all
        // status-1 records first, then all status-2 ones, copied into a plain mutable list.
        val infoList = realm.where(MyDownloadMediaInfo::class.java).equalTo("userId", SPUtil.getString("userId")).equalTo("downloadStatus", 1).findAll();
        val infoList2 = realm.where(MyDownloadMediaInfo::class.java).equalTo("userId", SPUtil.getString("userId")).equalTo("downloadStatus", 2).findAll();
        dataList.addAll(infoList);
        dataList.addAll(infoList2);
        return dataList
    }

    /**
     * 课程个数
     */
    fun getCourseCount(realm: Realm): MutableSet<Int> {
        // Every record of the user counts here, whatever its status. Adding courseIds to a set
        // drops duplicates, so the set size is the number of distinct courses. Each record needs a
        // non-null courseId.
        val finishList = realm.where(MyDownloadMediaInfo::class.java).equalTo("userId", SPUtil.getString("userId")).findAll()
        val set = mutableSetOf<Int>()
        finishList.forEach {
            set.add(it?.courseId!!)
        }
        return set;
    }

    /**
     * 启动等待的下载队列中的视频
     */
    fun startDownloadWaitVideo(realm: Realm, mVodDownloadManager: TXVodDownloadManager, downloadingCount: Int) {
        var videoCount = 0
        // Records in status 5 for this user are the waiting ones that may be started.
        var finalVideoCount = realm.where(MyDownloadMediaInfo::class.java)
                .equalTo("downloadStatus", 5)
                .equalTo("userId", SPUtil.getString("userId"))
                .findAll()
        // With three or more downloads already running, nothing is started.
        if (downloadingCount < 3) {
            // For example, a downloadingCount of 1 leaves 2 free slots.
            videoCount = 3 - downloadingCount   //计算还能存放几个下载任务
            if (videoCount > 0 && finalVideoCount != null) {
                // When there are at least as many waiting records as free slots, records start in
                // query order until the slots run out. For example, 5 waiting with 2 slots starts
                // only the first two.
                if (finalVideoCount.size >= videoCount) {
                    for (i in finalVideoCount.indices) {
                        if (videoCount == 0) {
                            break
                        }
                        // appId must be non-null. fileId and pSign are passed as they are, with
                        // quality 3 and an empty final argument.
                        var mTXVodDownloadDataSource =
                                TXVodDownloadDataSource(finalVideoCount[i]?.appId!!, finalVideoCount[i]?.fileId, 3, finalVideoCount[i]?.pSign, "")
                        mVodDownloadManager.startDownload(mTXVodDownloadDataSource)
                        videoCount--
                    }
                } else {
                    // When fewer records are waiting than there are free slots, every waiting
                    // record is started.
                    for (i in finalVideoCount.indices) {
                        var mTXVodDownloadDataSource =
                                TXVodDownloadDataSource(finalVideoCount[i]?.appId!!, finalVideoCount[i]?.fileId, 3, finalVideoCount[i]?.pSign, "")
                        mVodDownloadManager.startDownload(mTXVodDownloadDataSource)
                    }
                }
            }
        }
    }

    /**
     * 可用空间大小
     */
    fun getAvailableSize(context: Context, path: String): String{
        var totalSize=""
        val stat = StatFs(path)
        // Both values are widened to Long before multiplying, so large volumes cannot overflow an
        // Int product.
        val blockSize = stat.blockSize.toLong()
        val availableBlocks = stat.availableBlocks.toLong()
        // Free bytes equal block size times available blocks. Formatter turns that count into a
        // locale-aware readable size string.
        totalSize = Formatter.formatFileSize(context,blockSize * availableBlocks)
        return totalSize
    }

    /**
     * 已经下载的视频占用的空间大小
     */
     fun getDownfinishVideoSize(realm: Realm, mVodDownloadManager: TXVodDownloadManager): Long {
        val myCourseList = realm.where(MyDownloadMediaInfo::class.java).equalTo("userId", SPUtil.getString("userId")).findAll()
        var downCompletedSize: Long = 0;
         for (i in myCourseList.indices) {
            // A record's size is added only when the SDK reports its entry in state 4. Entries the
            // SDK does not know give a null state and are skipped. appId and size must be
            // non-null.
            if (mVodDownloadManager.getDownloadMediaInfo(myCourseList[i]?.appId!!, myCourseList[i]?.fileId, 3)?.downloadState == 4) {
                downCompletedSize += myCourseList[i]?.size!!
            }
        }
        return downCompletedSize
    }






}
