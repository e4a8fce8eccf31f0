package com.dorvoNix.classroom.model.luckbag.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

/**
 * The danmaku texts a lucky bag accepts, any one of which joins it; greyed once the condition is
 * complete (setIsComplete with a value other than 0).
 */
class LuckyBagJoinSendMsgAdapter(mData: List<String>?) :
    BaseAdapter<String, BaseViewHolder>(R.layout.item_lucky_bag_join_send_msg, mData) {
    private var isComplete = 0

    override fun onBindData(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_content, item)
        val color = if (isComplete == 0) R.color.text_333333 else R.color.text_999999
        helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, color))
    }

    fun setIsComplete(isComplete: Int) {
        this.isComplete = isComplete
        notifyDataSetChanged()
    }
}
