package com.dorvoNix.classroom.model.course.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.thirdext.superplayer.model.NoteInfo
import com.dorvoNix.classroom.utils.ImageUtil

/**
 * The notes of a video, side by side: cover, time in the video and text; the selected one is green.
 * Taps on the text and the cover come back as child clicks.
 */
class NoteListAdapter(data: MutableList<NoteInfo>?) :
    BaseAdapter<NoteInfo, BaseViewHolder>(R.layout.item_note_list, data) {

    override fun onBindData(helper: BaseViewHolder, item: NoteInfo) {
        ImageUtil.LoadImage(mContext, item.cover, helper.getView<ImageView>(R.id.img_cover))
        helper.setText(R.id.tv_time, formatTime(item.progress))
        val content = helper.getView<TextView>(R.id.tv_content)
        content.text = item.content
        content.setTextColor(ContextCompat.getColor(mContext, if (item.isSelect) R.color.base_green else android.R.color.black))
        helper.addOnClickListener(R.id.tv_content, R.id.img_cover)
    }
}

/** mm:ss of a second count, e.g. 75 → "01:15". */
internal fun formatTime(seconds: Long): String = String.format("%02d:%02d", seconds / 60, seconds % 60)
