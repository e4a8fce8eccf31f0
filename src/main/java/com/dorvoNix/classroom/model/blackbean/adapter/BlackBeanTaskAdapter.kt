package com.dorvoNix.classroom.model.blackbean.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.blackbean.bean.BlackBeanTask

/**
 * The black-bean tasks: title and what the task gives; a tap goes where the task's params say.
 */
class BlackBeanTaskAdapter(mData: MutableList<BlackBeanTask>?) :
    BaseAdapter<BlackBeanTask, BaseViewHolder>(R.layout.item_black_bean_task, mData) {
    override fun onBindData(helper: BaseViewHolder, item: BlackBeanTask) {
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_remark, item.remark)
    }
}
