/*
 * Shows a list of practice experiences, each with the user, score ratio, question count, time
 * used, update time and a foldable experience text. The folding code waits for the TextView's
 * layout through post. It then shows two lines or all lines depending on item.expand. It also
 * hides the expand or collapse row when the text has fewer than two lines. Taps on that row are
 * passed out by adapter position. The adapter reads item.expand but never changes it, so the view
 * changes only after the field is updated and the row is rebound.
 */
package com.dorvoNix.classroom.model.companion.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.companion.bean.CompainionPracticeBean
import com.dorvoNix.classroom.utils.ImageUtil

class CompanionExperienceAdapter(
    mData: List<CompainionPracticeBean>
) :
    BaseAdapter<CompainionPracticeBean, BaseViewHolder>(R.layout.item_companion_experience, mData) {
    private var statusClickListener: ((position: Int) -> Unit)? = null

    override fun onBindData(helper: BaseViewHolder, item: CompainionPracticeBean) {
        val iv_user_avatar = helper.getView<ImageView>(R.id.iv_user_avatar)
        val tv_experience = helper.getView<TextView>(R.id.tv_experience)
        val tv_status = helper.getView<TextView>(R.id.tv_status)
        val iv_up_arrow = helper.getView<ImageView>(R.id.iv_up_arrow)
        val tv_time_used = helper.getView<TextView>(R.id.tv_time_used)
        val tv_time = helper.getView<TextView>(R.id.tv_time)
        val tv_time_type = helper.getView<TextView>(R.id.tv_time_type)
        val ll_status = helper.getView<LinearLayoutCompat>(R.id.ll_status)
        helper.setText(R.id.tv_user_name,item.nickname)
        helper.setText(R.id.tv_scoring_rate, item.answer_ratio.toString())
        helper.setText(R.id.tv_total_number,item.total_number.toString())
        // Above 60 seconds the time is shown in whole minutes by integer division: for example,
        // 125 becomes 2 min. Exactly 60 stays as 60 s.
        if (item.take_time > 60) {
            tv_time.text = (item.take_time / 60).toString()
            tv_time_type.text = "min"
        } else {
            tv_time.text = item.take_time.toString()
            tv_time_type.text = "s"
        }
        helper.setText(R.id.tv_updated_at, item.updated_at.toString())
        ImageUtil.LoadImage3(mContext, item.avatar, iv_user_avatar)
        tv_experience.text = item.experience
        // Posted because the layout, and with it the line count, is not ready until the view has
        // been measured; the null check skips the case where it still is not ready.
        tv_experience.post(Runnable {
            if (tv_experience.layout != null) {
                if (item.expand) {
                    tv_experience.maxLines = Integer.MAX_VALUE
                    tv_status.text = "收起"
                    iv_up_arrow.setImageResource(R.mipmap.arrow_gray_up)
                } else {
                    tv_experience.maxLines = 2
                    tv_status.text = "展开全部"
                    iv_up_arrow.setImageResource(R.mipmap.arrow_gray_down)
                }
                if (item.experience != "") {
                    tv_experience.visibility = View.VISIBLE
                } else {
                    tv_experience.visibility = View.GONE
                }
                // Fewer than two lines means nothing is cut off at the two-line limit, so the
                // toggle row is hidden.
                if (tv_experience.layout.lineCount < 2) {
                    ll_status.visibility = View.GONE
                } else {
                    ll_status.visibility = View.VISIBLE
                }
            }
        })
        ll_status.setOnClickListener {
            // The position is read when the row is tapped, not when it was bound.
            statusClickListener?.invoke(helper.adapterPosition)
        }
    }

    fun setOnStatusClickListener(listener: ((position: Int) -> Unit)?) {
        this.statusClickListener = listener
    }
}
