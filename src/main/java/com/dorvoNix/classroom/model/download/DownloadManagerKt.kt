@file:JvmName("DownloadManagerKt")

package com.dorvoNix.classroom.model.download

/**
 * 下载相关常量
 */

//下载状态; 1:正在下载, 2:停止状态, 4:下载完成状态，5:等待中
const val DOWNLOADING = 1
const val DOWNLOAD_STOP = 2
/**
 * Compared with the downloader's downloadState, so it must match the downloader's own value.
 */
const val DOWNLOAD_FINISH = 4
const val DOWNLOAD_WAIT = 5

/**
 * startDownloadWaitVideo starts at most this many minus the running count.
 */
const val MAX_DOWNLOAD_COUNT = 3 //同时最多下载几个视频
