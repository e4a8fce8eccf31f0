package com.dorvoNix.classroom.model.luckbag.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.luckbag.bean.Order

/**
 * The lucky-bag prizes won: the goods, when, and how far its delivery has gone.
 */
class AwardRecordAdapter(mData: MutableList<Order>?) :
    BaseAdapter<Order, BaseViewHolder>(R.layout.item_award_record, mData) {
    override fun onBindData(helper: BaseViewHolder, item: Order) {
        helper.setText(R.id.tv_title, "${item.goods_title} ×${item.number}")
        helper.setText(R.id.tv_time, item.created_at)
        helper.setText(R.id.tv_status, statusText(item))
    }

    companion object {
        /** type "3" prizes are claimed through customer service; the others are shipped. */
        fun statusText(item: Order): String = when {
            item.type == "3" -> "联系客服领取"
            item.status == "1" -> "待发货"
            item.status == "2" -> "已发货"
            else -> "已签收"
        }
    }
}
