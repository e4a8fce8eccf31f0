/*
 * Binds one child row of an expanded collection group. Each row shows the item's name, a "total
 * questions / collected" label, and the collected count in its own view.
 */
package com.dorvoNix.classroom.ui.question.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.model.question.bean.UserQuestionInfo
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

class QuestionCollectionChildAdapter(mData: List<UserQuestionInfo>?) :
    BaseAdapter<UserQuestionInfo, BaseViewHolder>(
        R.layout.item_question_collection_has_children_children,
        mData
    ) {

    override fun onBindData(helper: BaseViewHolder, item: UserQuestionInfo) {
        val tvName = helper.getView<TextView>(R.id.tv_name)
        val tvWrongNumber = helper.getView<TextView>(R.id.tv_collection_number)//收藏数量

        val tvTotal = helper.getView<TextView>(R.id.tv_content)

        tvName.text = item.name
        // The label ends at "收藏数：" and the count goes into a separate view, so the two can be
        // styled apart. For example, a total of 30 and 5 collected shows "总题数：30  收藏数：" followed
        // by "5".
        val total = "总题数：${item.total_number}  收藏数："
        tvTotal.text = total
        tvWrongNumber.text = "${item.collect_number}"
    }
}
