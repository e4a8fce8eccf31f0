package com.dorvoNix.classroom.ui.question.adapter

import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.model.question.bean.UserQuestionInfo
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

class SpecialPracticeChildAdapter(mData: List<UserQuestionInfo>?) : BaseAdapter<UserQuestionInfo, BaseViewHolder>(R.layout.item_special_practice_has_children_children, mData) {
    override fun onBindData(helper: BaseViewHolder, item: UserQuestionInfo) {

        val nameTv = helper.getView<TextView>(R.id.tv_name)
        val practiceTv = helper.getView<TextView>(R.id.tv_practice)
        val successTv = helper.getView<TextView>(R.id.tv_success)
        val progressTv = helper.getView<TextView>(R.id.tv_progress)
        val pb = helper.getView<ProgressBar>(R.id.pb)

        nameTv.text = item.name
        // No hint at index 0 or when the index equals the total. Otherwise current_index is
        // zero-based, so index 4 reads as question 5.
        if (item.current_index == 0) {
            practiceTv.text = ""
        } else if (item.current_index == item.total_number) {
            practiceTv.text = ""
        } else {
            practiceTv.text = "上次练到第" + (item.current_index + 1) + "题"
        }

        successTv.text = "正确数：" + item.right_number + " 正确率：" + item.right_ratio + "%"
        progressTv.text = "进度" + item.answer_number + "/" + item.total_number
        // The progress label is already set, so a zero total still shows as 0 there. The 100 only
        // keeps the division below from dividing by zero, and it is held in a local, not the item.
        var total = item.total_number
        if (item.total_number == 0) {
            total = 100
        }
        // Integer percentage: 7 answered of 20 gives 35. Null counts fall back to 0 answered and
        // 100 total.
        pb.progress = (item.answer_number ?: 0) * 100 / (total ?: 100)
    }
}
