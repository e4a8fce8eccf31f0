package com.dorvoNix.classroom.model.course.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.thirdext.superplayer.model.NoteInfo

/**
 * The common mistakes of a video, side by side: number, time in the video and text; the selected one
 * is green.
 */
class MistakeListAdapter(data: MutableList<NoteInfo>?) :
    BaseAdapter<NoteInfo, BaseViewHolder>(R.layout.item_mistake_list, data) {

    override fun onBindData(helper: BaseViewHolder, item: NoteInfo) {
        helper.setText(R.id.tv_index, "易错点" + (helper.adapterPosition + 1))
        helper.setText(R.id.tv_time, formatTime(item.progress))
        val content = helper.getView<TextView>(R.id.tv_content)
        content.text = item.content
        content.setTextColor(ContextCompat.getColor(mContext, if (item.isSelect) R.color.base_green else android.R.color.black))
    }
}
