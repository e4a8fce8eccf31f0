/*
 * Binds one replay chat line per message: the nickname with a full-width colon, then the content.
 */
package com.dorvoNix.classroom.model.record.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.record.bean.LivePlayBackMsgBean

/**
 * Chat messages of a live replay, shown as "nickname：content"; user_type other than 0 marks staff.
 */
class LiveChatAdapter(data: MutableList<LivePlayBackMsgBean>?) :
    BaseAdapter<LivePlayBackMsgBean, BaseViewHolder>(R.layout.item_live_chat, data) {

    override fun onBindData(helper: BaseViewHolder, item: LivePlayBackMsgBean) {
        // Any user_type other than 0 gets the [老师] prefix.
        helper.setText(R.id.tv_nickname, if (item.user_type != 0) "[老师] ${item.nickname}：" else "${item.nickname}：")
        helper.setText(R.id.tv_content, item.content)
    }
}
