/*
 * Binds one special-practice topic row: title, where the user last stopped, correct count and
 * accuracy, an answered/total progress label and a progress bar. The row background and the
 * rank-list text are registered as child click targets. Taps on them therefore reach the adapter's
 * item-child click listener instead of being handled here.
 */
package com.dorvoNix.classroom.model.question.adapter

import android.widget.ProgressBar
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.NameAndIdBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

class QuestionSpecialPracticeAdapter(mDate: MutableList<NameAndIdBean>) :
    BaseAdapter<NameAndIdBean, BaseViewHolder>(
        R.layout.item_special_practice_no_children,
        mDate
    ) {
    override fun onBindData(helper: BaseViewHolder, item: NameAndIdBean) {
        val tv_title = helper.getView<TextView>(R.id.tv_title)
        val tv_rank_list = helper.getView<TextView>(R.id.tv_rank_list)
        val tv_start_time = helper.getView<TextView>(R.id.tv_start_time)
        val tv_content = helper.getView<TextView>(R.id.tv_content)
        val tv_progress = helper.getView<TextView>(R.id.tv_progress)
        val progress_bar = helper.getView<ProgressBar>(R.id.progress_bar)

        tv_title.text = item.name
        // A current_index of 0 means there is no saved position, so the resume line is blanked; a
        // value of 7 shows 上次练到第7题.
        if (item.current_index == 0) {
            tv_start_time.text = ""
        } else {
            tv_start_time.text = "上次练到第" + item.current_index + "题"
        }
        tv_content.text =
            "正确数：" + item.right_number + "      正确率：" + item.right_ratio + "%"
        tv_progress.text = "进度" + item.answer_number + "/" + item.total_number
        // A zero total is treated as 100 for the bar only, to avoid dividing by zero. 30
        // answered of 120 gives 25, and 30 of 0 gives 30.
        var total = item.total_number
        if (total == 0) {
            total = 100
        }
        // Integer division drops the fraction, so 1 answered of 3 gives 33.
        progress_bar.progress = (item.answer_number * 100) / total

        helper.addOnClickListener(R.id.cl_no_children_bg)
        helper.addOnClickListener(R.id.tv_rank_list)
    }
}
