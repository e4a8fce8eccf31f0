/*
 * Binds one leaderboard row with avatar, nickname, correct/answered count and accuracy percentage,
 * then chooses between a medal image and a plain rank number. The medal is picked from the row's
 * position in the adapter, not from the item's rank field, so the medals follow list order.
 */
package com.dorvoNix.classroom.model.question.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.question.bean.UserQuestionInfo
import com.dorvoNix.classroom.utils.ImageUtil

class QuestionRankAdapter(mData: MutableList<UserQuestionInfo>) :
    BaseAdapter<UserQuestionInfo, BaseViewHolder>(R.layout.item_question_rank, mData) {

    override fun onBindData(helper: BaseViewHolder, item: UserQuestionInfo) {
        val iv_icon = helper.getView<ImageView>(R.id.iv_head)
        val iv_rank = helper.getView<ImageView>(R.id.iv_rank)
        val tv_no_rank = helper.getView<TextView>(R.id.tv_rank)
        // For example, 18 right out of 20 answered with a ratio of 90 shows 18/20 and 90%.
        helper.setText(R.id.tv_right_number, "${item.right_number}/${item.answer_number}")
        helper.setText(R.id.tv_right_ratio, "${item.right_ratio}%")
        helper.setText(R.id.tv_title, item.nickname.toString())
        ImageUtil.LoadImage(mContext, item.avatar, iv_icon)

        // Positions 0, 1 and 2 get rank images 1 to 3 and hide the text, while every later
        // position hides the image and shows item.rank as text. Setting both visibilities in every
        // branch keeps recycled rows consistent.
        if (helper.bindingAdapterPosition == 0) {
            tv_no_rank.visibility = View.GONE
            iv_rank.visibility = View.VISIBLE
            iv_rank.setImageResource(R.mipmap.question_rank1)
        } else if (helper.bindingAdapterPosition == 1) {
            tv_no_rank.visibility = View.GONE
            iv_rank.visibility = View.VISIBLE
            iv_rank.setImageResource(R.mipmap.question_rank2)
        } else if (helper.bindingAdapterPosition == 2) {
            tv_no_rank.visibility = View.GONE
            iv_rank.visibility = View.VISIBLE
            iv_rank.setImageResource(R.mipmap.question_rank3)
        } else {
            tv_no_rank.visibility = View.VISIBLE
            iv_rank.visibility = View.GONE
            helper.setText(R.id.tv_rank, item.rank.toString())
        }
    }
}
