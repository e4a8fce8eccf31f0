package com.dorvoNix.classroom.model.blackbean.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.LocalData
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

/**
 * A one-choice option list of the invite filters (pay type, order); the selected option is green
 * with a tick.
 */
class BlackBeanPayTypeAdapter(mData: List<LocalData>?) :
    BaseAdapter<LocalData, BaseViewHolder>(R.layout.item_black_bean_pay_type, mData) {
    override fun onBindData(helper: BaseViewHolder, item: LocalData) {
        helper.setText(R.id.tv_name, item.name)
        val selected = item.selected == true
        val color = if (selected) R.color.base_green else R.color.text_level3
        helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, color))
        helper.getView<View>(R.id.iv_check).visibility = if (selected) View.VISIBLE else View.GONE
    }
}
