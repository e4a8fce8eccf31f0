/*
 * Binds one catalog row per Section, choosing icons, labels, colours and visibility from the
 * section's type, live status, study progress and purchase state. The host passes the purchase
 * flag through the constructor and may supply a Realm instance through setRealm. onBindData then
 * reads downloaded-media records from that Realm to show a download label. Every bind rewrites the
 * visibility and colour of the row's views branch by branch, because a recycled holder keeps
 * whatever the previous section left. Download and courseware taps are only registered here as
 * child clicks for the adapter's child-click listener.
 */
package com.dorvoNix.classroom.ui.course.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.tencent.rtmp.downloader.TXVodDownloadManager
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Section
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.download.bean.MyDownloadMediaInfo
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.TimeUtil

import io.realm.Realm

/**
 * The rows come from the list handed to BaseAdapter together with the row layout. isBuy is a
 * string flag: "0" means the course is not bought and any other value is treated as bought. It is
 * a var, but rows pick up a new value only when they are bound again.
 */
class CoursesCatalogChildAdapter(
    list: List<Section>,
    var isBuy: String
) : BaseAdapter<Section, BaseViewHolder>(R.layout.item_courses_catalog_child, list) {

    /**
     * Optional Realm used only for read queries of MyDownloadMediaInfo. When it is null, every
     * query chain below short-circuits to null and the download label stays hidden. Nothing in
     * this adapter closes it.
     */
    private var realm: Realm? = null
    /**
     * Call this before rows bind so onBindData can read download records; rows already on screen
     * change only when they are rebound.
     */
    fun setRealm(realm: Realm?) {
        this.realm = realm
    }

    private var groupPosition = 0
    fun setGroupPosition(groupPosition: Int) {
        this.groupPosition = groupPosition
    }

    /**
     * Overwritten from each item at the start of onBindData, so it holds the flag of the row being
     * bound or, between binds, of the last bound row.
     */
    private var isCourseDetailCatlog: Boolean = true

    /**
     * Rebinds one row in a fixed order: name and click targets first, then the purchase block that
     * decides the test badge, lock and status label, then the branch for item.type. Later branches
     * may hide views that the purchase block just showed, so that block must stay before the type
     * switch. A type other than "1", "2" or "3" leaves the type-dependent views as the previous
     * binding set them.
     */
    override fun onBindData(helper: BaseViewHolder, item: Section) {

        isCourseDetailCatlog = item.is_course_detail_catlog

        // Every view the branches touch is fetched once here, so each branch can set it directly.
        val ivType = helper.getView<ImageView>(R.id.iv_type)
        val ivLock = helper.getView<ImageView>(R.id.iv_lock)
        val ivDownload = helper.getView<ImageView>(R.id.iv_download)
        val tvTest = helper.getView<TextView>(R.id.tv_test)
        val tvRightStatus = helper.getView<TextView>(R.id.tv_right_status)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        val viewLine1 = helper.getView<View>(R.id._view_line)
        val viewLine2 = helper.getView<View>(R.id.view_line2)
        val tvTime = helper.getView<TextView>(R.id.tv_time)
        val tvDownloadStatus = helper.getView<TextView>(R.id.tv_download_status)
        val tvStudyTime = helper.getView<TextView>(R.id.tv_study_time)


        // 设置名字
        helper.setText(R.id.tv_name, item.name)
        // 添加下载点击事件
        helper.addOnClickListener(R.id.iv_download)
        // 添加课件点击事件
        helper.addOnClickListener(R.id.tv_courseware)
        // Download and courseware are offered only in the player's catalog, not on the course
        // detail page; download needs a bought section that can be downloaded.
        ivDownload.visibility = if (!item.is_course_detail_catlog && isBuy != "0" && item.is_can_download) View.VISIBLE else View.GONE
        // The courseware entry needs the same non-detail catalog and a video whose is_courseware
        // equals 1; a missing video hides it.
        helper.getView<View>(R.id.tv_courseware).visibility = if (!item.is_course_detail_catlog && item.video?.is_courseware == 1) View.VISIBLE else View.GONE

        // For an unbought course, a trial section (is_test "1") shows the test badge, other
        // sections show the lock, and the study-status label is hidden. For a bought course, the
        // badge and lock go away and the label is shown. Both sides set all three views because
        // the holder may be reused.
        if (isBuy == "0") {
            if (item.is_test == "1") {
                tvTest.visibility = View.VISIBLE
                ivLock.visibility = View.GONE
            } else {
                tvTest.visibility = View.GONE
                ivLock.visibility = View.VISIBLE
            }
            tvRightStatus.visibility = View.GONE
        } else {
            tvTest.visibility = View.GONE
            ivLock.visibility = View.GONE
            tvRightStatus.visibility = View.VISIBLE
        }

        // Type "2" gets study progress and local download state, type "1" gets a live schedule or
        // playback, and type "3" gets a file size.
        when (item.type) {
            "2" -> {

                // study_status 0, 1 and 2 map to not studied, in progress and finished. Only the
                // in-progress state shows the second divider and the resume point, which is "上次学到"
                // followed by study_time formatted by TimeUtil.timeToMinuteOrSecond.
                when (item.study_status) {
                    0 -> {
                        viewLine2.visibility = View.GONE
                        tvStudyTime.visibility = View.GONE
                        tvRightStatus.text = "未学习"
                    }
                    1 -> {
                        viewLine2.visibility = View.VISIBLE
                        tvStudyTime.visibility = View.VISIBLE
                        tvStudyTime.text = "上次学到" + TimeUtil.timeToMinuteOrSecond(item.study_time)
                        tvRightStatus.text = "学习中"
                    }
                    2 -> {
                        viewLine2.visibility = View.GONE
                        tvStudyTime.visibility = View.GONE
                        tvRightStatus.text = "已学完"
                    }
                }

                // The duration comes from the attached video; when video is null, the time text
                // keeps whatever it held before.
                item.video?.apply {
                    tvTime.text = "${TimeUtil.timeToMinuteOrSecond(video_time)}"
                }

                // A selected row is drawn entirely in base_green. An unselected row uses
                // base_light_black for the secondary texts and dividers and picks the name and
                // status colours by progress. Finished sections use text_color for the name with a
                // light-black status; all others use text_level1 for both.
                if (item.select) {
                    ivType.setImageResource(R.mipmap.course_catalog_record_select)
                    tvName.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                    tvRightStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                    tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                    tvDownloadStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                    tvStudyTime.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                    viewLine1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.base_green))
                    viewLine2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.base_green))
                } else {
                    ivType.setImageResource(R.mipmap.course_catalog_record_unselect)
                    tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.base_light_black))
                    tvDownloadStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_light_black))
                    tvStudyTime.setTextColor(ContextCompat.getColor(mContext, R.color.base_light_black))
                    viewLine1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.base_light_black))
                    viewLine2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.base_light_black))
                    if (item.study_status == 2) {
                        tvRightStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_light_black))
                        tvName.setTextColor(ContextCompat.getColor(mContext, R.color.text_color))
                    } else {
                        tvRightStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
                        tvName.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
                    }
                }

                if (isCourseDetailCatlog) {
                    // 课程详情目录，不显示学习和下载状态
                    tvRightStatus.visibility = View.GONE
                    viewLine1.visibility = View.GONE
                    viewLine2.visibility = View.GONE
                    tvStudyTime.visibility = View.GONE
                } else {// 显示本地下载状态

                    // Looks up the first download record matching this section's sec_id and the
                    // user id stored in SPUtil under "userId". A missing Realm or no matching
                    // record gives null, which hides the first divider and the download label.
                    val realmInfo = realm?.where(MyDownloadMediaInfo::class.java)?.equalTo("secId", item.sec_id)?.equalTo("userId", SPUtil.getString("userId"))?.findFirst()

                    if (realmInfo == null) {
                        viewLine1.visibility = View.GONE
                        tvDownloadStatus.visibility = View.GONE
                    } else {
                        viewLine1.visibility = View.VISIBLE
                        tvDownloadStatus.visibility = View.VISIBLE
                        // downloadStatus 1, 2, 4 and 5 show downloading, paused, downloaded and
                        // queued. Any other value leaves the label visible with its previous text.
                        when (realmInfo.downloadStatus) {
                            1 -> {
                                tvDownloadStatus.text = "下载中"

                                // For a stored downloading state, the Tencent VOD download manager
                                // is asked for its own record. appId must be non-null here, or the
                                // !! throws. If the SDK returns null the method returns early;
                                // this only skips the check below, since nothing else follows in
                                // this bind.
                                val downloadMediaInfo = TXVodDownloadManager.getInstance().getDownloadMediaInfo(realmInfo.appId!!, realmInfo.fileId, 3) ?: return

                                // An SDK state of 4 overrides the stored status and labels the row
                                // as downloaded even while the Realm record still holds 1.
                                if (downloadMediaInfo.downloadState == 4) {
                                    tvDownloadStatus.text = "已下载"
                                }
                            }
                            2 -> {
                                tvDownloadStatus.text = "暂停中"
                            }
                            4 -> {
                                tvDownloadStatus.text = "已下载"
                            }
                            5 -> {
                                tvDownloadStatus.text = "队列中"
                            }
                        }
                    }
                }
            }

            "1" -> {

                // start_at and end_at are multiplied by 1000 before conversion, so they are read
                // as seconds. The text is the month, day and start time, a dash, then only the end
                // time. The playback branches below may overwrite it.
                tvTime.text = "${TimeUtil.unixTimestamp2BeijingTime(item.start_at * 1000, "MM月dd日 HH:mm")}-${TimeUtil.unixTimestamp2BeijingTime(item.end_at * 1000, "HH:mm")}"

                // A status of "3" is split by is_show_playback: "0" shows an ended live with no
                // replay, and "1" lays the row out like a type "2" video. All other statuses go to
                // the else block.
                if (item.status == "3") {
                    when (item.is_show_playback) {
                        "0" -> {

                            // The schedule text is replaced with "直播已结束", and every progress and
                            // download view is hidden.
                            tvTime.text = "直播已结束"
                            tvStudyTime.visibility = View.GONE
                            tvDownloadStatus.visibility = View.GONE
                            viewLine1.visibility = View.GONE
                            viewLine2.visibility = View.GONE
                            // Outside the detail catalog, the status label keeps the visibility
                            // the purchase block gave it.
                            if (isCourseDetailCatlog) tvRightStatus.visibility = View.GONE

                            when (item.study_status) {
                                0 -> {
                                    tvRightStatus.text = "未学习"
                                }
                                1 -> {
                                    tvRightStatus.text = "学习中"
                                }
                                2 -> {
                                    tvRightStatus.text = "已学完"
                                }
                            }

                            // There is no finished-section colouring here: an unselected row
                            // always uses text_level1 for the name and light black for the status
                            // and time.
                            if (item.select) {
                                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                                tvRightStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                                tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                                ivType.setImageResource(R.mipmap.course_catalog_living)
                            } else {
                                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
                                tvRightStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_light_black))
                                tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.base_light_black))
                                ivType.setImageResource(R.mipmap.course_catalog_unliveing)
                            }
                        }
                        "1" -> {

                            // This uses the same study-progress layout as the type "2" branch,
                            // with its own icon pair set below.
                            when (item.study_status) {
                                0 -> {
                                    viewLine2.visibility = View.GONE
                                    tvStudyTime.visibility = View.GONE
                                    tvRightStatus.text = "未学习"
                                }
                                1 -> {
                                    viewLine2.visibility = View.VISIBLE
                                    tvStudyTime.visibility = View.VISIBLE
                                    tvStudyTime.text = "上次学到" + TimeUtil.timeToMinuteOrSecond(item.study_time)
                                    tvRightStatus.text = "学习中"
                                }
                                2 -> {
                                    viewLine2.visibility = View.GONE
                                    tvStudyTime.visibility = View.GONE
                                    tvRightStatus.text = "已学完"
                                }
                            }

                            // When a video is attached, its duration replaces the schedule text
                            // written above.
                            item.video?.apply {
                                tvTime.text = "${TimeUtil.timeToMinuteOrSecond(video_time)}"
                            }

                            if (item.select) {
                                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                                tvRightStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                                ivType.setImageResource(R.mipmap.course_catalog_live_review_select)
                                tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                                tvDownloadStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                                tvStudyTime.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                                viewLine1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.base_green))
                                viewLine2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.base_green))
                            } else {
                                ivType.setImageResource(R.mipmap.course_catalog_live_review_unselect)
                                tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.base_light_black))
                                tvDownloadStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_light_black))
                                tvStudyTime.setTextColor(ContextCompat.getColor(mContext, R.color.base_light_black))
                                viewLine1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.base_light_black))
                                viewLine2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.base_light_black))
                                // Finished sections get the dimmer name colour, matching the type
                                // "2" rule.
                                if (item.study_status == 2) {
                                    tvName.setTextColor(ContextCompat.getColor(mContext, R.color.text_color))
                                    tvRightStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_light_black))
                                } else {
                                    tvName.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
                                    tvRightStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
                                }
                            }

                            if (isCourseDetailCatlog) {
                                // 课程详情目录，不显示学习和下载状态
                                tvRightStatus.visibility = View.GONE
                                viewLine1.visibility = View.GONE
                                viewLine2.visibility = View.GONE
                                tvStudyTime.visibility = View.GONE
                            } else {// 显示本地下载状态

                                // Local download state is read as in the type "2" branch, but a
                                // downloading record is not checked against the Tencent SDK, so
                                // the label follows the Realm value alone.
                                val realmInfo = realm?.where(MyDownloadMediaInfo::class.java)?.equalTo("secId", item.sec_id)?.equalTo("userId", SPUtil.getString("userId"))?.findFirst()

                                if (realmInfo == null) {
                                    viewLine1.visibility = View.GONE
                                    tvDownloadStatus.visibility = View.GONE
                                } else {
                                    viewLine1.visibility = View.VISIBLE
                                    tvDownloadStatus.visibility = View.VISIBLE
                                    when (realmInfo.downloadStatus) {
                                        1 -> {
                                            tvDownloadStatus.text = "下载中"
                                        }
                                        2 -> {
                                            tvDownloadStatus.text = "暂停中"
                                        }
                                        4 -> {
                                            tvDownloadStatus.text = "已下载"
                                        }
                                        5 -> {
                                            tvDownloadStatus.text = "队列中"
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Every status other than "3" reaches here. Progress, divider and download
                    // views are hidden first, then the status picks the label, colours and icon.
                    viewLine1.visibility = View.GONE
                    viewLine2.visibility = View.GONE
                    tvDownloadStatus.visibility = View.GONE
                    tvStudyTime.visibility = View.GONE
                    when (item.status) {
                        "0" -> {
                            // For a session that has not started, the label reads "未开始" outside
                            // the detail catalog and is hidden inside it.
                            if (!isCourseDetailCatlog) {
                                tvRightStatus.text = "未开始"
                                tvRightStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
                            } else {
                                tvRightStatus.visibility = View.GONE
                            }

                            if (item.select) {
                                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                                tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                                ivType.setImageResource(R.mipmap.course_catalog_living)
                            } else {
                                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
                                tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.base_light_black))
                                ivType.setImageResource(R.mipmap.course_catalog_unliveing)
                            }
                        }

                        "1" -> {
                            // While live, the icon is an animated GIF from the app assets loaded
                            // through ImageUtil, and the label "正在直播" is green. Unselected rows
                            // also keep the time green, unlike the other states.
                            ImageUtil.loadGif(ivType, "file:///android_asset/course_catalog_living.gif")
                            tvRightStatus.text = "正在直播"
                            tvRightStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                            if (item.select) {
                                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                                tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                            } else {
                                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
                                tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                            }
                        }

                        "2" -> {
                            // "即将直播" is set in both catalogs; its visibility stays as the purchase
                            // block left it, and the icon follows selection.
                            tvRightStatus.text = "即将直播"
                            tvRightStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                            if (item.select) {
                                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                                tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                                ivType.setImageResource(R.mipmap.course_catalog_living)
                            } else {
                                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
                                tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.base_light_black))
                                ivType.setImageResource(R.mipmap.course_catalog_unliveing)
                            }
                        }

                        "3" -> {
                            if (!isCourseDetailCatlog) {
                                tvRightStatus.text = "已结束"
                                tvRightStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_light_black))
                            } else {
                                tvRightStatus.visibility = View.GONE
                            }
                            if (item.select) {
                                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                                tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                                ivType.setImageResource(R.mipmap.course_catalog_living)
                            } else {
                                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
                                tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.base_light_black))
                                ivType.setImageResource(R.mipmap.course_catalog_unliveing)
                            }
                        }
                    }
                }
            }
            "3" -> {
                // A type "3" row shows no study progress or download state; only the name, icon
                // and size remain.
                tvRightStatus.visibility = View.GONE
                viewLine1.visibility = View.GONE
                viewLine2.visibility = View.GONE
                tvDownloadStatus.visibility = View.GONE
                tvStudyTime.visibility = View.GONE

                // material.size is parsed as a byte count, and null or non-numeric text gives 0.
                // Sizes of 1024 KB or more show whole megabytes and smaller ones show whole
                // kilobytes, both rounded down. For example, "2097152" is 2048 KB and shows "2M",
                // "1572864" shows "1M", "512000" shows "500KB", and 0 shows "0KB".
                if ((item.material?.size?.toLongOrNull() ?: 0L) / 1024 >= 1024) {
                    tvTime.text = "${(item.material?.size?.toLongOrNull() ?: 0L) / (1024 * 1024)}M"
                } else {
                    tvTime.text = "${(item.material?.size?.toLongOrNull() ?: 0L) / 1024}KB"
                }

                // The icon is the same in both states; selection only changes the name colour.
                if (item.select) {
                    ivType.setImageResource(R.mipmap.course_catalog_play_book)
                    tvName.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                } else {
                    ivType.setImageResource(R.mipmap.course_catalog_play_book)
                    tvName.setTextColor(ContextCompat.getColor(mContext, R.color.text_color))
                }
            }
        }
    }



}
