package com.dorvoNix.classroom.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A chat row for the multi-type chat adapters. itemType: 0 text, 1 member joined, 3 notice, 4 @ message.
 */
data class MultiMsgBean(
    private val type: Int = 0,
    var msg: MsgBean = MsgBean()
) : MultiItemEntity {
    override fun getItemType(): Int = type
}
