/*
 * Binds a ranked list of courses, showing each row's 1-based rank and name and styling the top
 * three rows apart from the rest.
 */
package com.dorvoNix.classroom.model.search.adapter

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.CourseCommonBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

class HotSearchAdapter(mData: List<CourseCommonBean>) : BaseAdapter<CourseCommonBean, BaseViewHolder>(R.layout.item_hot_search, mData) {

    override fun onBindData(helper: BaseViewHolder, item: CourseCommonBean) {
        val iv_icon = helper.getView<ImageView>(R.id.iv_icon)

        // Position 0 gets the hot icon and positions 1 and 2 the recommend icon, all three in red.
        // From position 3 on, the icon is hidden and the rank uses the normal text colour. Every
        // branch sets both colour and visibility so recycled views do not keep an earlier row's
        // style.
        if (helper.adapterPosition == 0) {
            helper.setTextColor(R.id.tv_level, ContextCompat.getColor(mContext, R.color.base_red))
            iv_icon.visibility = View.VISIBLE
            iv_icon.setImageResource(R.mipmap.icon_hot)
        } else if (helper.adapterPosition == 1) {
            helper.setTextColor(R.id.tv_level, ContextCompat.getColor(mContext, R.color.base_red))
            iv_icon.visibility = View.VISIBLE
            iv_icon.setImageResource(R.mipmap.icon_recommend)
        } else if (helper.adapterPosition == 2) {
            helper.setTextColor(R.id.tv_level, ContextCompat.getColor(mContext, R.color.base_red))
            iv_icon.visibility = View.VISIBLE
            iv_icon.setImageResource(R.mipmap.icon_recommend)
        } else {
            helper.setTextColor(R.id.tv_level, ContextCompat.getColor(mContext, R.color.text_color))
            iv_icon.visibility = View.GONE
        }

        helper.setText(R.id.tv_level, (helper.adapterPosition + 1).toString())
        helper.setText(R.id.tv_name, item.name)
    }
}
