/*
 * Lists the question groups of an answer card; each row shows the group title above a nested grid
 * of question cells. Every bind builds a fresh CompanionAnswerCardChildAdapter for the group's
 * questions. It forwards that adapter's item clicks as a group position and question position pair
 * to the listener set through setOnChildClickListener. setOrigient changes the grid's column count
 * and rebinds every row.
 */
package com.dorvoNix.classroom.model.companion.adapter

import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean

class CompanionCardAdapter(
    mData: List<ListenReadGroupQuestionBean>,
    private val nightMode: Int,    //1浅色,2深色
    private val isParsing: Boolean //false做题，true解析
) : BaseAdapter<ListenReadGroupQuestionBean, BaseViewHolder>(R.layout.item_answer_card_cet_real_exam, mData) {

    /**
     * 1 means portrait and gives 9 columns; any other value gives 12 columns.
     */
    private var orientationPortrait = 1   //1竖屏,其他横屏

    private var childClickListener: ((parentPosition: Int, childPosition: Int) -> Unit)? = null

    override fun onBindData(helper: BaseViewHolder, item: ListenReadGroupQuestionBean) {
        // Read once at bind time and captured by the child click lambda below.
        val parentadapterPosition = helper.adapterPosition

        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val recyclerViewChild = helper.getView<RecyclerView>(R.id.recycler_view_child)
        tvTitle.text = item.title

        val childCardAdapter = CompanionAnswerCardChildAdapter(item.question, nightMode, isParsing)
        recyclerViewChild.adapter = childCardAdapter
        if (orientationPortrait == 1) {     //竖屏时
            recyclerViewChild.layoutManager = GridLayoutManager(mContext, 9)
        } else {
            recyclerViewChild.layoutManager = GridLayoutManager(mContext, 12)
        }
        childCardAdapter.setOnItemClickListener { _, _, position ->
            childClickListener?.invoke(parentadapterPosition, position)
        }
    }

    fun setOnChildClickListener(childListener: ((parentPosition: Int, childPosition: Int) -> Unit)?) {
        this.childClickListener = childListener
    }

    fun setOrigient(orientationPortrait: Int) {
        this.orientationPortrait = orientationPortrait
        // A full rebind is needed because the layout manager is chosen only inside onBindData.
        notifyDataSetChanged()
    }
}
