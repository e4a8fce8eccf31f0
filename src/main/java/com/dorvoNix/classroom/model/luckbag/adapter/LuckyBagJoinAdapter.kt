package com.dorvoNix.classroom.model.luckbag.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.JoinParam
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

/**
 * The conditions to join a lucky bag: type 1 study the course, type 2 send a danmaku (its value
 * is the text to send); is_complete 0 is still to do (orange), any other value done (grey).
 */
class LuckyBagJoinAdapter(mData: List<JoinParam>?) :
    BaseAdapter<JoinParam, BaseViewHolder>(R.layout.item_lucky_bag_join, mData) {
    override fun onBindData(helper: BaseViewHolder, item: JoinParam) {
        val title = when (item.type) {
            1 -> "观看直播学习"
            2 -> "发送弹幕：" + (item.value?.firstOrNull() ?: "")
            else -> item.value?.joinToString("、") ?: ""
        }
        helper.setText(R.id.tv_title, title)
        if (item.is_complete == 0) {
            helper.setText(R.id.tv_status, "未完成")
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.base_orange4))
        } else {
            helper.setText(R.id.tv_status, "已完成")
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.text_999999))
        }
    }
}
