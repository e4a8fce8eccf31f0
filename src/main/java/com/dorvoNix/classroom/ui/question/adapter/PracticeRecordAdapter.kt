/*
 * Binds one practice-record row: its name, the number right out of the total, and the submit time.
 * The row also registers click targets for viewing the analysis and the report, which the owning
 * screen handles through the base adapter's child-click callback.
 */
package com.dorvoNix.classroom.ui.question.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.ui.question.bean.QuestionRecordBean

/**
 * 练习记录
 */
class PracticeRecordAdapter(mData: MutableList<QuestionRecordBean>?) :
    BaseAdapter<QuestionRecordBean, BaseViewHolder>(R.layout.item_practice_record, mData) {

    override fun onBindData(helper: BaseViewHolder, item: QuestionRecordBean) {
        helper.setText(R.id.tv_type,item.name.toString())
        helper.setText(R.id.tv_correct_number, item.right_number.toString())
        // The total is prefixed with "/", so this view reads as, for example, "/20" next to a
        // correct count of 15.
        helper.setText(R.id.tv_total, "/"+ item.total_number)
        helper.setText(R.id.tv_date, "提交时间："+ item.date)
        helper.addOnClickListener(R.id.ll_look_parse)
        helper.addOnClickListener(R.id.ll_look_report)
    }
}
