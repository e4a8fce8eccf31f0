/*
 * Renders a mixed list of course evaluations in two item types. Type 1 is a summary row with a
 * tappable tag filter and an averaged star score. Type 2 is one user review with its tags, a
 * whole-number star score, an optional reply block and a study-time note. Each convert call reads
 * one MultEvaluateBean and picks its branch by itemType. The highlighted tag index lives in
 * selectPosition: the tag click handler and setSelectPosion write it, and the summary tag adapter
 * reads it when it inflates chips; clicks are then passed to the listener set through
 * setOnTagClickListener.
 */
package com.dorvoNix.classroom.model.course.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.EvaluateTagBean
import com.dorvoNix.classroom.bean.MultEvaluateBean
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.TextUtil
import com.dorvoNix.classroom.utils.TimeUtil
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class CoursesEvaluateMultAdapter(mData: MutableList<MultEvaluateBean>, activity: FragmentActivity) :
    BaseMultiItemQuickAdapter<MultEvaluateBean, BaseViewHolder>(mData) {
    /**
     * Callback that receives the clicked tag's evaluate_tag_id as a string and the clicked index;
     * while it is null, a tap only moves the highlight.
     */
    private var onTagClickListener: ((String, Int) -> Unit)? = null
    /**
     * Index of the highlighted tag chip in the summary row. It starts at 0, so the first tag is
     * highlighted until another is chosen, and every type-1 row this adapter binds shares it.
     */
    private var selectPosition = 0

    /**
     * Item type 1 maps to the summary layout and type 2 to the single-review layout; any other
     * itemType gets no layout registered here.
     */
    init {
        addItemType(1, R.layout.item_score_and_tag)
        addItemType(2, R.layout.item_courses_evaluate)

    }

    fun setOnTagClickListener(listener: ((tagId: String, position: Int) -> Unit)?) {
        onTagClickListener = listener
    }

    /**
     * A null item, or an itemType other than 1 or 2, matches no branch, so nothing is bound for
     * that row.
     */
    override fun convert(helper: BaseViewHolder, item: MultEvaluateBean?) {
        when (item?.itemType) {
            1 -> {
                val evaluateTotal = item.evaluateBean.evaluateTotalBean
                val flowTag = helper.getView<TagFlowLayout>(R.id.flow_tag)
                val llHighEvaluate = helper.getView<ConstraintLayout>(R.id.ll_high_evaluate)
                val tvTotalEvaluate = helper.getView<TextView>(R.id.tv_total_evaluate)
                val tvFullScore = helper.getView<TextView>(R.id.tv_full_score)
                val tvAverage = helper.getView<TextView>(R.id.tv_average_score)
                val ivStar1 = helper.getView<ImageView>(R.id.iv_star1)
                val ivStar2 = helper.getView<ImageView>(R.id.iv_star2)
                val ivStar3 = helper.getView<ImageView>(R.id.iv_star3)
                val ivStar4 = helper.getView<ImageView>(R.id.iv_star4)
                val ivStar5 = helper.getView<ImageView>(R.id.iv_star5)
                tvAverage.typeface = TextUtil.getBoldDin(mContext)
                tvFullScore.typeface = TextUtil.getMediumDin(mContext)
                // A new TagAdapter is built over the summary's tag list on every bind, so the
                // chips always reflect the selectPosition current at bind time.
                flowTag.adapter = object : TagAdapter<EvaluateTagBean>(evaluateTotal?.list) {

                    override fun getView(
                        parent: FlowLayout,
                        position: Int,
                        s: EvaluateTagBean?
                    ): View {

                        // The chip at selectPosition inflates the selected background layout and
                        // every other chip the unselect layout; the highlight is drawn this way,
                        // with no selected state kept on the view.
                        val textView: View = if (position == selectPosition) {
                            LayoutInflater.from(mContext)
                                .inflate(R.layout.item_flowlayout_e0e0e0_bg, flowTag, false)
                        } else {
                            LayoutInflater.from(mContext).inflate(
                                R.layout.item_flowlayout_e0e0e0_bg_unselect,
                                flowTag,
                                false
                            )
                        }
                        val tvLabelName = textView.findViewById<TextView>(R.id.tv_content)
                        if (s != null) {
                            val count = s.count
                            tvLabelName.text = s.name + "(" + s.count + ")"
                            // Counts are capped in the label. 150 becomes name(99+); 1500 first
                            // matches the 99 check and is then overwritten with name(999+). Counts
                            // of 99 or less are shown exactly.
                            if (count>99){
                                tvLabelName.text = s.name +"(99+)"
                            }
                            if (count>999){
                                tvLabelName.text = s.name +"(999+)"
                            }
                        }

                        return textView
                    }
                }
                // On a tap the index is stored first and the chips are re-inflated, so the new
                // chip is highlighted before the listener runs. Returning true marks the click as
                // consumed.
                flowTag.setOnTagClickListener { view, position, parent ->
                    selectPosition = position
                    flowTag.adapter.notifyDataChanged()
                    onTagClickListener?.let { listener ->
                        val tagId = evaluateTotal?.list?.get(position)?.evaluate_tag_id
                        listener(tagId.toString(), selectPosition)
                    }
                    true
                }
                // The score widgets are set only when both the summary and its score_data are
                // present.
                if (evaluateTotal != null) {
                    val score_data = evaluateTotal.score_data
                    if (score_data != null) {

                        // The high-evaluation block shows only for an average of 3.0 or more, the
                        // same threshold at which star 3 turns full below.
                        if (score_data.average_score >= 3.0) {
                            llHighEvaluate.visibility = View.VISIBLE
                        } else {
                            llHighEvaluate.visibility = View.GONE
                        }
                        // The rating count is followed by a fixed suffix, and full_score is shown
                        // as given.
                        tvTotalEvaluate.text = score_data.count.toString() + "人评分"
                        tvFullScore.text = score_data.full_score
                        tvAverage.text = score_data.average_score.toString()
                        // Thresholds rise in half steps, and a later full image replaces an
                        // earlier half image on the same star. For 3.7, stars 1 to 3 end full,
                        // star 4 is half and star 5 stays empty.
                        ivStar1.setImageResource(R.mipmap.star_empty)
                        ivStar2.setImageResource(R.mipmap.star_empty)
                        ivStar3.setImageResource(R.mipmap.star_empty)
                        ivStar4.setImageResource(R.mipmap.star_empty)
                        ivStar5.setImageResource(R.mipmap.star_empty)
                        if (score_data.average_score >= 0.5) {
                            ivStar1.setImageResource(R.mipmap.star_half)
                        }
                        if (score_data.average_score >= 1.0) {
                            ivStar1.setImageResource(R.mipmap.star_full)
                        }
                        if (score_data.average_score >= 1.5) {
                            ivStar2.setImageResource(R.mipmap.star_half)
                        }
                        if (score_data.average_score >= 2.0) {
                            ivStar2.setImageResource(R.mipmap.star_full)
                        }
                        if (score_data.average_score >= 2.5) {
                            ivStar3.setImageResource(R.mipmap.star_half)
                        }
                        if (score_data.average_score >= 3.0) {
                            ivStar3.setImageResource(R.mipmap.star_full)
                        }
                        if (score_data.average_score >= 3.5) {
                            ivStar4.setImageResource(R.mipmap.star_half)
                        }
                        if (score_data.average_score >= 4.0) {
                            ivStar4.setImageResource(R.mipmap.star_full)
                        }
                        if (score_data.average_score >= 4.5) {
                            ivStar5.setImageResource(R.mipmap.star_half)
                        }
                        if (score_data.average_score >= 5.0) {
                            ivStar5.setImageResource(R.mipmap.star_full)
                        }
                    }
                }
            }
            2 -> {
                // Type 2 reads the single review; when it is null, this bind leaves the row's
                // views unchanged.
                val evaluateBean = item.evaluateBean.evaluateBean
                if (evaluateBean != null) {

                    val ivStar1 = helper.getView<ImageView>(R.id.iv_star1)
                    val ivStar2 = helper.getView<ImageView>(R.id.iv_star2)
                    val ivStar3 = helper.getView<ImageView>(R.id.iv_star3)
                    val ivStar4 = helper.getView<ImageView>(R.id.iv_star4)
                    val ivStar5 = helper.getView<ImageView>(R.id.iv_star5)
                    val view = helper.getView<View>(R.id.view_2)
                    val tvName = helper.getView<TextView>(R.id.updated_at)
                    val tvFromCourse = helper.getView<TextView>(R.id.tv_from_course)
                    val tvEvaluateTime = helper.getView<TextView>(R.id.tv_evaluate_time)
                    val tvReplyContent = helper.getView<TextView>(R.id.tv_reply_content)
                  val   clKefu = helper.getView<ConstraintLayout>(R.id.cl_kefu)
                    // Name, content and creation time are written directly from the review through
                    // chained setText calls.
                    helper.setText(R.id.tv_name, evaluateBean.nickname)
                        .setText(R.id.tv_content, evaluateBean.content)
                        .setText(R.id.tv_time, evaluateBean.created_at)
                    // The source-course line shows only for a non-empty old_course_name, prefixed
                    // with a fixed label.
                    if (evaluateBean.old_course_name.isNotEmpty()) {
                        tvFromCourse.visibility = View.VISIBLE
                        helper.setText(R.id.tv_from_course, "来自:"+evaluateBean.old_course_name)
                    } else {
                        tvFromCourse.visibility = View.GONE
                    }
                    val img = helper.getView<ImageView>(R.id.img)
                    // Avatar loading is handed to ImageUtil with the review's avatar value.
                    ImageUtil.LoadImage(mContext, evaluateBean.avatar, img)
                    val flowTag = helper.getView<TagFlowLayout>(R.id.flow_tag)

                    val tags = evaluateBean.tags
                    // Review tags all use one background layout; unlike the summary chips, they
                    // have no selection state.
                    flowTag.adapter = object : TagAdapter<String>(tags) {

                        override fun getView(
                            parent: FlowLayout,
                            position: Int,
                            s: String?
                        ): View {

                            val textView: View =
                                LayoutInflater.from(mContext)
                                    .inflate(R.layout.item_flowlayout_ffc45c_bg, flowTag,false)

                            val tvLabelName = textView.findViewById<TextView>(R.id.tv_content)
                            tvLabelName.text = s

                            return textView
                        }
                    }
                    // The tag flow is hidden when the review has no tags, so an empty chip area
                    // takes no space.
                    if (evaluateBean.tags.isEmpty()) {
                        flowTag.visibility = View.GONE
                    } else {
                        flowTag.visibility = View.VISIBLE
                    }
                    // When a reply exists, the view with id updated_at gets the reply's updated_at
                    // and tv_reply_content gets the reply text; otherwise the whole block is GONE.
                    if (evaluateBean.reply != null) {
                        clKefu.visibility = View.VISIBLE
                        tvName.text = evaluateBean.reply.updated_at
                        tvReplyContent.text =evaluateBean.reply.reply_content
                    } else {
                        clKefu.visibility = View.GONE
                    }

                    // Each range from 1..1 to 4..4 holds a single value, so scores 1 to 5 each
                    // fill that many stars from the left. 0, negative values and anything above 5
                    // fall through to the last branch and show five empty stars. Every branch sets
                    // all five images, so a recycled row does not keep stars from an earlier
                    // review.
                    val score = evaluateBean.score
                    if (score in 1..1) {
                        ivStar1.setImageResource(R.mipmap.star_full)
                        ivStar2.setImageResource(R.mipmap.star_empty)
                        ivStar3.setImageResource(R.mipmap.star_empty)
                        ivStar4.setImageResource(R.mipmap.star_empty)
                        ivStar5.setImageResource(R.mipmap.star_empty)
                    } else if (score in 2..2) {
                        ivStar1.setImageResource(R.mipmap.star_full)
                        ivStar2.setImageResource(R.mipmap.star_full)
                        ivStar3.setImageResource(R.mipmap.star_empty)
                        ivStar4.setImageResource(R.mipmap.star_empty)
                        ivStar5.setImageResource(R.mipmap.star_empty)
                    } else if (score in 3..3) {
                        ivStar1.setImageResource(R.mipmap.star_full)
                        ivStar2.setImageResource(R.mipmap.star_full)
                        ivStar3.setImageResource(R.mipmap.star_full)
                        ivStar4.setImageResource(R.mipmap.star_empty)
                        ivStar5.setImageResource(R.mipmap.star_empty)
                    } else if (score in 4..4) {
                        ivStar1.setImageResource(R.mipmap.star_full)
                        ivStar2.setImageResource(R.mipmap.star_full)
                        ivStar3.setImageResource(R.mipmap.star_full)
                        ivStar4.setImageResource(R.mipmap.star_full)
                        ivStar5.setImageResource(R.mipmap.star_empty)
                    } else if (score == 5) {
                        ivStar1.setImageResource(R.mipmap.star_full)
                        ivStar2.setImageResource(R.mipmap.star_full)
                        ivStar3.setImageResource(R.mipmap.star_full)
                        ivStar4.setImageResource(R.mipmap.star_full)
                        ivStar5.setImageResource(R.mipmap.star_full)
                    } else {
                        ivStar1.setImageResource(R.mipmap.star_empty)
                        ivStar2.setImageResource(R.mipmap.star_empty)
                        ivStar3.setImageResource(R.mipmap.star_empty)
                        ivStar4.setImageResource(R.mipmap.star_empty)
                        ivStar5.setImageResource(R.mipmap.star_empty)
                    }

                    // A study time of 0 hides the note, but its text is still set below.
                    if (evaluateBean.evaluate_study_time == 0) {
                        tvEvaluateTime.visibility = View.GONE
                    } else {
                        tvEvaluateTime.visibility = View.VISIBLE

                    }
                    // TimeUtil converts the study time, which is placed between a fixed prefix and
                    // a fixed suffix.
                    tvEvaluateTime.text = "已上课"+TimeUtil.timeToDayOrHourOrMin(
                        evaluateBean.evaluate_study_time
                    ) +"时评价"

                    // The view_2 divider is hidden when the holder's binding position equals the
                    // last index of mData and shown at every other position.
                    if (helper.bindingAdapterPosition == mData.size - 1) {
                        view.visibility = View.GONE
                    } else {
                        view.visibility = View.VISIBLE
                    }
                }

            }
        }
    }

    /**
     * This only stores the index and notifies nothing. The highlight changes the next time the
     * summary row is bound and its tag adapter is rebuilt.
     */
    fun setSelectPosion(position: Int) {
        selectPosition = position
    }
}
