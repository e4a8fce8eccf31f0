/*
 * Lays out a course catalog as one list row per chapter, with the chapter's sections inflated by
 * hand inside that row. Binding reads each section's download record from the TXVodDownloadManager
 * singleton to show its state. Clicks flow out through the two lambdas as a chapter index and a
 * section index. Screens must call notifyChildItem after a section changes, because a section has
 * no adapter position of its own.
 */
package com.dorvoNix.classroom.ui.download.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tencent.rtmp.downloader.TXVodDownloadManager
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.CourseCatalogBean
import com.dorvoNix.classroom.model.download.DOWNLOAD_FINISH
import com.dorvoNix.classroom.model.download.DOWNLOADING
import com.dorvoNix.classroom.model.download.DOWNLOAD_STOP

/**
 * Chapters of a course with their sections, for choosing what to download. A chapter row has a
 * check box (child click iv_check) and expands to its sections; a section that can be downloaded has
 * a check box (child-click listener) and, once queued, its download state (download-click listener).
 */
class BatchDownloadAdapter(data: MutableList<CourseCatalogBean>?) :
    BaseQuickAdapter<CourseCatalogBean, BaseViewHolder>(R.layout.item_batch_download, data) {

    /**
     * Section row click: receives (chapter index, section index); null until the setter is called,
     * in which case taps do nothing.
     */
    private var onChildClick: ((Int, Int) -> Unit)? = null
    /**
     * Status label click, with the same indices; only wired on sections that already have a
     * download record.
     */
    private var onDownloadClick: ((Int, Int) -> Unit)? = null

    fun setOnChildClickListener(listener: (position: Int, childPosition: Int) -> Unit) {
        onChildClick = listener
    }

    fun setOnDownloadClickListener(listener: (position: Int, childPosition: Int) -> Unit) {
        onDownloadClick = listener
    }

    /** Redraws one section row (its group row, which holds it). */
    fun notifyChildItem(position: Int, childPosition: Int) {
        // Sections live inside their chapter's row, so the whole chapter row is rebound and
        // childPosition is unused; header rows are added back, e.g. chapter 2 with one header
        // becomes adapter position 3.
        notifyItemChanged(position + headerLayoutCount)
    }

    override fun convert(helper: BaseViewHolder, item: CourseCatalogBean) {
        // Chapter index without headers, captured by the click lambdas below: adapter position 4
        // with one header gives 3, the index into the data list.
        val groupPosition = helper.adapterPosition - headerLayoutCount
        helper.setText(R.id.tv_name, item.name)
        helper.getView<ImageView>(R.id.iv_check).setImageResource(
            if (item.is_check) R.mipmap.download_select else R.mipmap.download_unselect
        )
        // Registers the chapter check box with BaseQuickAdapter's own child-click mechanism,
        // separate from the onChildClick lambda used for sections.
        helper.addOnClickListener(R.id.iv_check)
        val children = helper.getView<LinearLayout>(R.id.ll_children)
        // Holders are recycled, so old section rows must be cleared or they would pile up on each
        // rebind.
        children.removeAllViews()
        children.visibility = if (item.isExpand) View.VISIBLE else View.GONE
        // A collapsed chapter stops here, inflating no sections and making no downloader lookups.
        if (!item.isExpand) return
        val downloader = TXVodDownloadManager.getInstance()
        item.sections.forEachIndexed { childPosition, section ->
            val row = LayoutInflater.from(mContext).inflate(R.layout.item_batch_download_child, children, false)
            row.findViewById<TextView>(R.id.tv_section_name).text = section.name
            val ivCheck = row.findViewById<ImageView>(R.id.iv_section_check)
            val tvStatus = row.findViewById<TextView>(R.id.tv_status)
            // INVISIBLE rather than GONE keeps the check box's space, so section names stay
            // aligned across rows.
            ivCheck.visibility = if (section.is_can_download) View.VISIBLE else View.INVISIBLE
            ivCheck.setImageResource(if (section.is_check) R.mipmap.download_select else R.mipmap.download_unselect)
            val video = section.video
            val info = if (video != null && section.is_can_download)
                // The download record is looked up only for a downloadable section that has a
                // video. The third argument is passed to the manager as is.
                downloader.getDownloadMediaInfo(video.app_id, video.file_id, 3) else null
            // A missing record or an unlisted state falls to else: blank if the section is
            // downloadable, otherwise the not-supported text.
            tvStatus.text = when (info?.downloadState) {
                DOWNLOADING -> "下载中"
                DOWNLOAD_STOP -> "已暂停"
                DOWNLOAD_FINISH -> "已下载"
                else -> if (section.is_can_download) "" else "不支持下载"
            }
            if (info != null) {
                tvStatus.setOnClickListener { onDownloadClick?.invoke(groupPosition, childPosition) }
            }
            if (section.is_can_download) {
                // Only downloadable sections respond to a tap, which toggles them in the host.
                row.setOnClickListener { onChildClick?.invoke(groupPosition, childPosition) }
            }
            children.addView(row)
        }
    }
}
