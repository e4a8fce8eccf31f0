/*
 * Shows wrong-question groups in two layouts chosen by itemType. Type 0 is a flat row, and type 1
 * is an expandable row whose nested RecyclerView uses QuestionErrorChildAdapter over the group's
 * children. The payload t is cast to UserQuestionInfo, and isExpand controls the arrow icon and
 * whether the children are visible. Child clicks reach the listener set by setOnChildClickListener
 * with the parent position and the child position.
 */
package com.dorvoNix.classroom.ui.question.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.model.question.bean.UserQuestionInfo
import com.dorvoNix.classroom.model.question.bean.QuestionPracticeMultBean

class QuestionErrorMultAdapter(mData: List<QuestionPracticeMultBean<*>>) :
    BaseMultiItemQuickAdapter<QuestionPracticeMultBean<*>, BaseViewHolder>(mData) {

    /**
     * Each itemType value must have a layout registered here before binding.
     * QuestionPracticeMultBean's itemType selects among them.
     */
    init {
        addItemType(0, R.layout.item_question_error_no_children)
        addItemType(1, R.layout.item_question_error_has_children)
    }

    /**
     * This listener is optional. If it is null, clicks on child rows are ignored.
     */
    private var childClickListener : ((Int, Int) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: QuestionPracticeMultBean<*>?) {
        // A null item, or an itemType other than 0 or 1, binds nothing.
        when(item?.itemType){
            0 -> {
                // The payload t must be a UserQuestionInfo. Any other type throws
                // ClassCastException during binding.
                val userRequestData = item.t as UserQuestionInfo
                val tvName = helper.getView<TextView>(R.id.tv_name)
                val tvTotal = helper.getView<TextView>(R.id.tv_content)
                val tvWrongNumber = helper.getView<TextView>(R.id.tv_wrong_number) //错题数量

                tvName.text = userRequestData.name
                tvTotal.text = "总题数：${userRequestData.total_number}  错题数："
                tvWrongNumber.text = "${userRequestData.wrong_number}"

                helper.addOnClickListener(R.id.cl_no_children_bg)
            }
            1 -> {
                // The parent position is captured when the row is bound and is then closed over by
                // the child click lambda. It stays fixed until this row is rebound.
                val position = helper.bindingAdapterPosition
                val userRequestData = item.t as UserQuestionInfo
                val tvName = helper.getView<TextView>(R.id.tv_name)
                val ivArrow = helper.getView<ImageView>(R.id.iv_arrow)
                val tvTotal = helper.getView<TextView>(R.id.tv_content)
                val tvWrongNumber = helper.getView<TextView>(R.id.tv_wrong_number) //错题数量
                val rvChildren = helper.getView<RecyclerView>(R.id.rv_children)

                // Expansion follows the data flag, so toggling it only takes effect after the
                // screen updates isExpand and rebinds this row.
                if (userRequestData.isExpand){
                    ivArrow.setImageResource(R.mipmap.question_green_arrow_up)
                    rvChildren.visibility = View.VISIBLE
                }else{
                    ivArrow.setImageResource(R.mipmap.question_green_arrow_down)
                    rvChildren.visibility = View.GONE
                }
                tvName.text = userRequestData.name
                tvTotal.text = "总题数：${userRequestData.total_number}  错题数："
                tvWrongNumber.text = "${userRequestData.wrong_number}"

                // A fresh child adapter is built on every bind, so the nested list always reflects
                // the current children list.
                val mAdapter = QuestionErrorChildAdapter(userRequestData.children)
                rvChildren.adapter = mAdapter
                rvChildren.layoutManager = LinearLayoutManager(mContext)

                // The arrow and practice-button clicks go to the base adapter's child-click
                // callback for the screen to handle.
                helper.addOnClickListener(R.id.iv_arrow)
                helper.addOnClickListener(R.id.btn_practice)

                // For example, tapping the second child of the first group reports (0, 1).
                mAdapter.setOnItemClickListener { _, _, mPosition ->
                    childClickListener?.invoke(position, mPosition)
                }
            }
        }
    }

    /**
     * Passing null removes the listener. Lambdas that are already bound read this field at click
     * time.
     */
    fun setOnChildClickListener(childListener: ((Int, Int) -> Unit)?) {
        this.childClickListener = childListener
    }
}
