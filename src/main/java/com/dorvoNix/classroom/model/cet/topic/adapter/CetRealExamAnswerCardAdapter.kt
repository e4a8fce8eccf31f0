/*
 * Binds each group of questions to a title and a nested grid of question cells, and reports a tap
 * on a cell to one listener as a (group position, child position) pair. Each bind builds a fresh
 * child adapter from the group's question list and passes it the night mode and parsing flag
 * unchanged. The grid has 10 columns in landscape and 7 in every other case. changeOrientation
 * stores the new value and rebinds all rows so each nested grid gets the new column count.
 */
package com.dorvoNix.classroom.model.cet.topic.adapter

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean

class CetRealExamAnswerCardAdapter(mData: MutableList<ListenReadGroupQuestionBean>?, private val nightMode: Int, private val isParsing: Boolean,
                                   private var orientation: Int?) : BaseAdapter<ListenReadGroupQuestionBean, BaseViewHolder>(R.layout.item_answer_card_cet_real_exam, mData) {

    /**
     * Null until setOnChildClickListener is called; while null, cell taps do nothing.
     */
    private var childClickListener: ((groupPosition: Int, childPosition: Int) -> Unit)? = null

    @SuppressLint("SetTextI18n")
    override fun onBindData(helper: BaseViewHolder, item: ListenReadGroupQuestionBean) {
        // Read when the row is bound and captured by the click lambda below, so a tap reports the
        // position the row had at its last bind.
        val groupPosition = helper.adapterPosition
        val tvNumber = helper.getView<TextView>(R.id.tv_title)
        val recyclerViewChild = helper.getView<RecyclerView>(R.id.recycler_view_child)
        tvNumber.text = item.title


        val tempAdapter = CetRealExamAnswerCardChildAdapter(item.question, nightMode, isParsing)
        recyclerViewChild.adapter = tempAdapter
        // A null orientation also takes this branch, so it gets 7 columns; only
        // ORIENTATION_LANDSCAPE gets 10.
        if (orientation != Configuration.ORIENTATION_LANDSCAPE)
            recyclerViewChild.layoutManager = GridLayoutManager(mContext, 7)
        else
            recyclerViewChild.layoutManager = GridLayoutManager(mContext, 10)

        tempAdapter.setOnItemClickListener { _, _, childPosition ->
            childClickListener?.invoke(groupPosition, childPosition)
        }

    }

    fun setOnChildClickListener(childListener: ((groupPosition: Int, childPosition: Int) -> Unit)?) {
        childClickListener = childListener
    }


    /**
     * Columns are set only inside onBindData, so every row must be rebound for a new orientation
     * to show.
     */
    fun changeOrientation(orientation: Int) {
        this.orientation = orientation
        notifyDataSetChanged()
    }

}
