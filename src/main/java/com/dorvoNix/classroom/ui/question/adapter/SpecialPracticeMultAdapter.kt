/*
 * Shows practice topics as a two-type list. Type 0 rows are leaf topics showing the name, last
 * position, right count, rate and a progress bar. Type 1 rows are groups that expand to a nested
 * list of child topics, and each group row builds its own SpecialPracticeChildAdapter over
 * bean.children on every bind. Taps on a row's registered views go to the base adapter's
 * child-click listener. Taps inside a nested list are forwarded to the setOnChildClickListener
 * callback as the group's position and the child's index.
 */
package com.dorvoNix.classroom.ui.question.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.model.question.bean.UserQuestionInfo
import com.dorvoNix.classroom.model.question.bean.QuestionPracticeMultBean

class SpecialPracticeMultAdapter(mData: List<QuestionPracticeMultBean<*>?>) : BaseMultiItemQuickAdapter<QuestionPracticeMultBean<*>, BaseViewHolder>(mData) {
    /**
     * 子item点击回调
     */
    private var childClickListener: ((Int, Int) -> Unit)? = null

    /**
     * The base adapter inflates the layout registered for each item's itemType: 0 for leaf topics
     * and 1 for groups.
     */
    init {
        // 0: no children, 1: has children
        addItemType(0, R.layout.item_special_practice_no_children)
        addItemType(1, R.layout.item_special_practice_has_children)
    }

    override fun convert(helper: BaseViewHolder, item: QuestionPracticeMultBean<*>?) {
        // A null item, or any type other than 0 and 1, binds nothing.
        when (item?.itemType) {
            0 -> {

                val bean = item?.t as UserQuestionInfo
                val nameTv = helper.getView<TextView>(R.id.tv_name)
                val practiceTv = helper.getView<TextView>(R.id.tv_practice)
                val successTv = helper.getView<TextView>(R.id.tv_success)
                val progressTv = helper.getView<TextView>(R.id.tv_progress)
                val pb = helper.getView<ProgressBar>(R.id.pb)

                nameTv.text = bean.name
                // No hint is shown before the first question or once current_index reaches
                // total_number. Otherwise the zero-based index is shown one higher, so
                // current_index 4 reads as question 5.
                if (bean.current_index == 0) {
                    practiceTv.text = ""
                } else if ((bean.current_index == bean.total_number)) {
                    practiceTv.text = ""
                } else {
                    practiceTv.text = "上次练到第" + (bean.current_index + 1) + "题"
                }

                successTv.text = "正确数：" + bean.right_number + "  正确率：" + bean.right_ratio + "%"
                progressTv.text = "进度" + bean.answer_number + "/" + bean.total_number
                // As in SpecialPracticeChildAdapter: the label above keeps the real total, and the
                // 100 is used locally only so the division never divides by zero.
                var total = bean.total_number
                // Only the bar uses this substitute. For 6 answered of 20 the bar is 600 / 20 =
                // 30, and with a zero total, 3 answered gives 3.
                if (total == 0) {
                    total = 100
                }
                pb.progress = (bean.answer_number ?: 0) * 100 / (total ?: 100)

                // Registers the row background so taps reach the base adapter's item-child click
                // listener.
                helper.addOnClickListener(R.id.cl_no_children_bg)

            }
            1 -> {

                // The position is captured at bind time, so a nested click reports the row's
                // position as of this bind.
                val currentPosition = helper.bindingAdapterPosition
                val bean = item?.t as UserQuestionInfo

                val nameTv = helper.getView<TextView>(R.id.tv_name)
                val iconIv = helper.getView<ImageView>(R.id.iv_icon)
                val successTv = helper.getView<TextView>(R.id.tv_success)
                val correctTv = helper.getView<TextView>(R.id.tv_correct)
                val recycler = helper.getView<RecyclerView>(R.id.rv_children)

                if (bean.isExpand) {
                    iconIv.setImageResource(R.mipmap.question_green_arrow_up)
                    recycler.visibility = View.VISIBLE
                } else {
                    iconIv.setImageResource(R.mipmap.question_green_arrow_down)
                    recycler.visibility = View.GONE
                }

                nameTv.text = bean.name

                successTv.text = "总题数：" + bean.total_number + "  答题数：" + bean.answer_number + "  正确数："
                correctTv.text = bean.right_number.toString() + ""


                //子Adapter
                val childrenAdapter = SpecialPracticeChildAdapter(bean.children)
                // A new child adapter and layout manager are set on every bind, so the nested list
                // always shows the current bean.children.
                recycler.adapter = childrenAdapter
                recycler.layoutManager = LinearLayoutManager(mContext)

                //item点击事件
                helper.addOnClickListener(R.id.iv_icon)
                helper.addOnClickListener(R.id.cl_has_children_bg)
                //孩子的item点击事件
                childrenAdapter.setOnItemClickListener { _, _, position ->
                    childClickListener?.invoke(currentPosition, position)
                }
            }
        }
    }

    /**
     * item child is click.
     *
     * @param childListener Returns the index of the father, the index of the child
     */
    fun setOnChildClickListener(childListener: ((Int, Int) -> Unit)?) {
        // Passing null stops nested clicks from being forwarded.
        this.childClickListener = childListener
    }
}
