/*
 * Binds each day of the check-in week. The reward always shows as "+beans", and the day label
 * reads 已签 in green once signed, or 第N天 in level-3 colour otherwise.
 */
package com.dorvoNix.classroom.model.blackbean.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.ui.blackbean.bean.CheckinBean

/**
 * The check-in week: each day's beans, and "已签" in green once signed.
 */
class SignDayAdapter(mData: MutableList<CheckinBean>?) :
    BaseAdapter<CheckinBean, BaseViewHolder>(R.layout.item_sign_day, mData) {
    override fun onBindData(helper: BaseViewHolder, item: CheckinBean) {
        helper.setText(R.id.tv_beans, "+${item.beans}")
        // Only the string "1" counts as signed; any other value, null included, takes the unsigned
        // branch. Both branches set text and colour, so recycled cells do not keep the other look.
        if (item.is_checkin == "1") {
            helper.setText(R.id.tv_day, "已签")
            helper.setTextColor(R.id.tv_day, ContextCompat.getColor(mContext, R.color.base_green))
        } else {
            // Example: day 3 reads "第3天".
            helper.setText(R.id.tv_day, "第${item.day}天")
            helper.setTextColor(R.id.tv_day, ContextCompat.getColor(mContext, R.color.text_level3))
        }
    }
}
