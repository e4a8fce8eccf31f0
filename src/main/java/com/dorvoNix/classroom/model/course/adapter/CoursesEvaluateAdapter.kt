/*
 * Binds one course review per row: nickname, content, creation time, avatar, tags in a
 * TagFlowLayout, an optional staff reply, a five-star score and the study time at which the review
 * was written. The visibility of each optional block (tags, reply, study time) is set on every
 * bind, and each star image is reset, so recycled rows carry no stale state.
 */
package com.dorvoNix.classroom.model.course.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.EvaluateBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.TimeUtil
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * 课程详情 课程评价的 adapter
 */
class CoursesEvaluateAdapter(mData: MutableList<EvaluateBean>) : BaseAdapter<EvaluateBean, BaseViewHolder>(R.layout.item_courses_evaluate, mData) {
    /**
     * Silences lint's SetTextI18n warning, which the concatenated study-time text below would
     * otherwise raise.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindData(helper: BaseViewHolder, item: EvaluateBean) {
        val star1 = helper.getView<ImageView>(R.id.iv_star1)
        val star2 = helper.getView<ImageView>(R.id.iv_star2)
        val star3 = helper.getView<ImageView>(R.id.iv_star3)
        val star4 = helper.getView<ImageView>(R.id.iv_star4)
        val star5 = helper.getView<ImageView>(R.id.iv_star5)
        val kefuTime = helper.getView<TextView>(R.id.updated_at)
        val time = helper.getView<TextView>(R.id.tv_evaluate_time)
        val kefuContent = helper.getView<TextView>(R.id.tv_reply_content)
        val clKefu = helper.getView<ConstraintLayout>(R.id.cl_kefu)

        helper.setText(R.id.tvUsername, item.nickname)
                .setText(R.id.tvRemarks, item.content)
                .setText(R.id.tvTime, item.created_at)
        val userHead = helper.getView<ImageView>(R.id.ivUserHead)
        ImageUtil.LoadImage(mContext, item.avatar, userHead)
        val flowLayout = helper.getView<TagFlowLayout>(R.id.flowLayoutTeacher)
        // A new TagAdapter over item.tags is set on each bind. Each tag inflates
        // item_flowlayout_ffc45c_bg with flowLayout as its parent but does not attach it, so the
        // flow layout adds the view itself.
        flowLayout.adapter = object : TagAdapter<String>(item.tags) {
            override fun getView(parent: FlowLayout, position: Int, s: String?): View {
                val tvTag = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_flowlayout_ffc45c_bg, flowLayout, false) as View
                val mTv = tvTag.findViewById<TextView>(R.id.tvLabel)
                mTv.text = s
                return tvTag
            }
        }
        // An empty tag list hides the flow layout, though the adapter above is still set.
        if (item.tags.isEmpty()){
            flowLayout.visibility = View.GONE
        }else{
            flowLayout.visibility = View.VISIBLE
        }
        // The reply block and its two text fields are filled only when a reply exists; otherwise
        // the whole block is hidden.
        if (item.reply != null){
            clKefu.visibility = View.VISIBLE
            kefuTime.text = item.reply?.updated_at
            kefuContent.text = item.reply?.reply_content
        }else{
            clKefu.visibility = View.GONE
        }
        // Stars fill cumulatively: a score of 3 sets the first three full. A score of 0 or below
        // sets none, and scores above 5 set all five. Stars past the score show the layout's
        // empty image.
        setStar(star1, item.score >= 1)

        setStar(star2, item.score >= 2)
        setStar(star3, item.score >= 3)
        setStar(star4, item.score >= 4)
        setStar(star5, item.score >= 5)
        // A study time of 0 hides the label, but its text is still set below, so it is ready if
        // the row is later rebound with a non-zero value.
        if (item.evaluate_study_time == 0)
            time.visibility = View.GONE
        else
            time.visibility = View.VISIBLE

        time.text = "已上课" + TimeUtil.timeToDayOrHourOrMin(item.evaluate_study_time) + "时评价"
    }

    /**
     * The image is set in both cases, so a star that was full on a recycled row is reset to empty.
     */
    private fun setStar(star: ImageView, full: Boolean) {
        star.setImageResource(if (full) R.mipmap.star_full else R.mipmap.star_empty)
    }
}
