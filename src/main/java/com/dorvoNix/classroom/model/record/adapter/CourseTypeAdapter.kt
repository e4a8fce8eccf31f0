/*
 * Binds each filter entry's name, coloured by its selected flag.
 */
package com.dorvoNix.classroom.model.record.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.LocalData
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

/**
 * The catalog's type filter (all / live / recorded / materials / companion study); the selected one
 * is green.
 */
class CourseTypeAdapter(data: MutableList<LocalData>?) :
    BaseAdapter<LocalData, BaseViewHolder>(R.layout.item_course_type, data) {

    override fun onBindData(helper: BaseViewHolder, item: LocalData) {
        val tv = helper.getView<TextView>(R.id.tv_name)
        tv.text = item.name
        tv.setTextColor(
            ContextCompat.getColor(mContext, if (item.selected == true) R.color.base_green else android.R.color.black)
        )
    }
}
