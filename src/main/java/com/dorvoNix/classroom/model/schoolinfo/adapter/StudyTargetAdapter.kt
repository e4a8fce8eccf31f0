/*
 * Binds each course category to a row with its name, its loaded icon and a nested three-column
 * grid of its children. A tap on a child reaches the listener as the parent row position and the
 * child position, so the caller can find the child in the nested data.
 */
package com.dorvoNix.classroom.model.schoolinfo.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.MainCourseClassifyBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ImageUtil

class StudyTargetAdapter(mData: List<MainCourseClassifyBean>) : BaseAdapter<MainCourseClassifyBean, BaseViewHolder>(R.layout.item_study_target, mData) {
    private var childClickListener: ((Int, Int) -> Unit)? = null
    override fun onBindData(helper: BaseViewHolder, item: MainCourseClassifyBean) {
        // Captured at bind time so the child click lambda reports the row this item was bound at.
        val adapterPosition = helper.adapterPosition
        helper.setText(R.id.tv_name, item.name)
        val rvChild = helper.getView<RecyclerView>(R.id.recycler_view_child)
        val ivIcon = helper.getView<ImageView>(R.id.iv_icon)
        ImageUtil.LoadImage(mContext, item.icon, ivIcon)
        val adapter = StudyTargetChildAdapter(item.children)
        rvChild.adapter = adapter
        rvChild.layoutManager = GridLayoutManager(mContext, 3)
        adapter.setOnItemClickListener { adapter, view, position ->
            childClickListener?.invoke(adapterPosition, position)
        }
    }

    fun setOnChildClickListener(childListener: ((Int, Int) -> Unit)?) {
        this.childClickListener = childListener
    }
}
