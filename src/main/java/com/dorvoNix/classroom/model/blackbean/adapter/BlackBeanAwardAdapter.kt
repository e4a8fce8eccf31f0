package com.dorvoNix.classroom.model.blackbean.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.blackbean.bean.BlackBeanRecord
import com.dorvoNix.classroom.utils.TimeUtil

/**
 * The rewards of finished tasks: task title, when it was done and the beans it gives. Status 2
 * shows the claim button (tv_get_task_award), status 3 shows it as claimed.
 */
class BlackBeanAwardAdapter(mData: MutableList<BlackBeanRecord>?) :
    BaseAdapter<BlackBeanRecord, BaseViewHolder>(R.layout.item_black_bean_award, mData) {
    override fun onBindData(helper: BaseViewHolder, item: BlackBeanRecord) {
        helper.setText(R.id.tv_title, item.record_title)
        helper.setText(R.id.tv_time, TimeUtil.unixTimestamp2BeijingTime(item.enter_at * 1000, "yyyy-MM-dd HH:mm"))
        helper.setText(R.id.tv_beans, "+${item.beans}")
        val button = helper.getView<TextView>(R.id.tv_get_task_award)
        if (item.status == 2) {
            button.text = "领取"
            button.isEnabled = true
            button.setBackgroundResource(R.drawable.shape_corner_25_base_green)
        } else {
            button.text = "已领取"
            button.isEnabled = false
            button.setBackgroundResource(R.drawable.shape_corner_25_efefef)
        }
        helper.addOnClickListener(R.id.tv_get_task_award)
    }
}
