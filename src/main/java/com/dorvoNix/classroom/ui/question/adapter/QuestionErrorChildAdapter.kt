/*
 * Binds one child row of an expanded wrong-question group. Each row shows the item's name, a
 * "total questions / wrong" label, and the wrong-question count in its own view.
 */
package com.dorvoNix.classroom.ui.question.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.model.question.bean.UserQuestionInfo
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

class QuestionErrorChildAdapter(mData: List<UserQuestionInfo>?) :
    BaseAdapter<UserQuestionInfo, BaseViewHolder>(
        R.layout.item_question_error_has_children_children,
        mData
    ) {

    override fun onBindData(helper: BaseViewHolder, item: UserQuestionInfo) {
        val tvName = helper.getView<TextView>(R.id.tv_name)
        val tvWrongNumber = helper.getView<TextView>(R.id.tv_wrong_number) //错题数量

        val tvTotal = helper.getView<TextView>(R.id.tv_content)

        tvName.text = item.name
        // The label ends at "错题数：" and the wrong count fills a separate view. For example, a total
        // of 40 and 7 wrong shows "总题数：40  错题数：" then "7".
        val total = "总题数：${item.total_number}  错题数："
        tvTotal.text = total
        tvWrongNumber.text = "${item.wrong_number}"
    }
}
