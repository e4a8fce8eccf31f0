/*
 * Binds one course row with its name, a finished-of-total count and its cover, then builds one
 * child row per download record by hand inside ll_children. Each child row gets its own tap and
 * long-press handlers, which pass that record to listeners the host screen sets. The handlers read
 * the listener fields only when tapped, so a listener set after binding still takes effect.
 */
package com.dorvoNix.classroom.model.download.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.model.download.DOWNLOADING
import com.dorvoNix.classroom.model.download.DOWNLOAD_FINISH
import com.dorvoNix.classroom.model.download.DOWNLOAD_STOP
import com.dorvoNix.classroom.model.download.DOWNLOAD_WAIT
import com.dorvoNix.classroom.model.download.bean.MyDownloadMediaInfo
import com.dorvoNix.classroom.utils.ImageUtil

/**
 * The download center's courses, each with its downloaded sections and their state; a tap on a
 * section goes to the section listener, a long press to the delete listener.
 */
class DownloadCenterAdapter(data: MutableList<DownloadCourse>?) :
    BaseQuickAdapter<DownloadCenterAdapter.DownloadCourse, BaseViewHolder>(R.layout.item_download_center, data) {

    /** One course and its download records. */
    class DownloadCourse(val courseId: Int, val name: String?, val cover: String?, val videos: List<MyDownloadMediaInfo>)

    /**
     * Stays null until setOnSectionClickListener is called, and taps before then do nothing.
     */
    private var onSectionClick: ((MyDownloadMediaInfo) -> Unit)? = null

    fun setOnSectionClickListener(listener: (MyDownloadMediaInfo) -> Unit) {
        onSectionClick = listener
    }

    private var onSectionLongClick: ((MyDownloadMediaInfo) -> Unit)? = null

    fun setOnSectionLongClickListener(listener: (MyDownloadMediaInfo) -> Unit) {
        onSectionLongClick = listener
    }

    override fun convert(helper: BaseViewHolder, item: DownloadCourse) {
        helper.setText(R.id.tv_name, item.name ?: "")
        // Counts only records whose status equals DOWNLOAD_FINISH: three records with two finished
        // read "已下载2个 / 共3个".
        val finished = item.videos.count { it.downloadStatus == DOWNLOAD_FINISH }
        helper.setText(R.id.tv_count, "已下载${finished}个 / 共${item.videos.size}个")
        ImageUtil.LoadImage(mContext, item.cover, helper.getView<ImageView>(R.id.iv_cover))
        val children = helper.getView<LinearLayout>(R.id.ll_children)
        // A recycled holder still holds the previous course's child rows, so they are cleared
        // before new rows are added.
        children.removeAllViews()
        item.videos.forEach { info ->
            val row = LayoutInflater.from(mContext).inflate(R.layout.item_batch_download_child, children, false)
            // The child layout has a check mark that this list hides.
            row.findViewById<ImageView>(R.id.iv_section_check).visibility = View.GONE
            row.findViewById<TextView>(R.id.tv_section_name).text = info.sectionName
            // A null status or one that matches none of these constants shows empty text.
            row.findViewById<TextView>(R.id.tv_status).text = when (info.downloadStatus) {
                DOWNLOADING -> "下载中"
                DOWNLOAD_STOP -> "已暂停"
                DOWNLOAD_WAIT -> "等待中"
                DOWNLOAD_FINISH -> "已下载"
                else -> ""
            }
            row.setOnClickListener { onSectionClick?.invoke(info) }
            // Returning true consumes the long press, so the tap handler does not also fire.
            row.setOnLongClickListener { onSectionLongClick?.invoke(info); true }
            children.addView(row)
        }
    }
}
