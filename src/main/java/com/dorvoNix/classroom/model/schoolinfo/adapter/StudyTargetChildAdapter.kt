/*
 * Shows each Children entry as a label whose text colour and background mark whether it is
 * selected.
 */
package com.dorvoNix.classroom.model.schoolinfo.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Children
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

class StudyTargetChildAdapter(mData: List<Children>?) : BaseAdapter<Children, BaseViewHolder>(R.layout.item_study_target_child, mData) {

    override fun onBindData(helper: BaseViewHolder, item: Children) {
        val tvName = helper.getView<TextView>(R.id.tv_name)
        tvName.text = item.name
        // The comparison with true sends a null isSelect to the unselected style, the same as
        // false.
        if (item.isSelect == true) {
            tvName.setTextColor(ContextCompat.getColor(mContext,R.color.base_green))
            tvName.setBackgroundResource(R.drawable.shape_corner_8_year_select)

        } else {
            tvName.setTextColor(ContextCompat.getColor(mContext,R.color.text_level3))
            tvName.setBackgroundResource(R.drawable.shape_corner_8_stroke_efefef)
        }
    }

}
