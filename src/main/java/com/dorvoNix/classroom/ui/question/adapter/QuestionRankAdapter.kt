/*
 * Binds one leaderboard row per user: the right count over the answered count, the right rate with
 * a percent sign, the nickname and the avatar image. The rank area shows a medal picture for the
 * first three rows and the numeric rank text for every later row.
 */
package com.dorvoNix.classroom.ui.question.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.UserQuestionInfo
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ImageUtil

class QuestionRankAdapter(mData: List<UserQuestionInfo>?) : BaseAdapter<UserQuestionInfo, BaseViewHolder>(R.layout.item_question_rank, mData) {
    override fun onBindData(helper: BaseViewHolder, item: UserQuestionInfo) {

        val imgHead = helper.getView<ImageView>(R.id.iv_head)
        val ivRank = helper.getView<ImageView>(R.id.iv_rank)
        val rankTv = helper.getView<TextView>(R.id.tv_rank)
        // For right_number 8 and answer_number 10, this shows 8/10.
        helper.setText(R.id.tv_total, item.right_number.toString() + "/" + item.answer_number)//正确数/答题数
        helper.setText(R.id.tv_right_rate, item.right_ratio.toString() + "%")//正确率
        helper.setText(R.id.tv_name, item.nickname.toString())//nickName

        //头像
        ImageUtil.LoadImage(mContext, item.avatar, imgHead)
        // The medal follows the row's adapter position, not item.rank, so list order decides who
        // gets one. Every branch sets both views' visibility because a recycled holder keeps
        // whatever its last bind left.
        if (helper.bindingAdapterPosition == 0) {
            rankTv.visibility= View.GONE
            ivRank.visibility= View.VISIBLE
            ivRank.setImageResource(R.mipmap.question_rank1)
        } else if (helper.bindingAdapterPosition == 1) {
            rankTv.visibility= View.GONE
            ivRank.visibility= View.VISIBLE
            ivRank.setImageResource(R.mipmap.question_rank2)
        } else if (helper.bindingAdapterPosition == 2) {
            rankTv.visibility= View.GONE
            ivRank.visibility= View.VISIBLE
            ivRank.setImageResource(R.mipmap.question_rank3)
        } else{
            rankTv.visibility= View.VISIBLE
            ivRank.visibility= View.GONE
            helper.setText(R.id.tv_rank, item.rank.toString())//排名
        }
    }
}
