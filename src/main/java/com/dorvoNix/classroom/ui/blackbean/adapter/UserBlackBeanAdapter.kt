/*
 * Binds one ledger entry to a row showing its remark, time, signed bean change and balance. Only
 * the change field depends on op_type, which picks both its sign and its color.
 */
package com.dorvoNix.classroom.ui.blackbean.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.ui.blackbean.bean.UserBlackBeanLogInfo

/**
 * The black-bean ledger: what happened, when, the change (op_type 1 earned, green "+"; otherwise
 * spent, "-") and the balance after it.
 */
class UserBlackBeanAdapter(mData: MutableList<UserBlackBeanLogInfo>?) :
    BaseAdapter<UserBlackBeanLogInfo, BaseViewHolder>(R.layout.item_user_black_bean, mData) {
    override fun onBindData(helper: BaseViewHolder, item: UserBlackBeanLogInfo) {
        helper.setText(R.id.tv_remark, item.remark)
        helper.setText(R.id.tv_time, item.created_at)
        // The balance is printed as received, with no sign or formatting.
        helper.setText(R.id.tv_balance, "余额：${item.balance_beans}")
        // Only op_type exactly 1 counts as earned; 0, 2 or any other value takes the spent branch.
        if (item.op_type == 1) {
            helper.setText(R.id.tv_beans, "+${item.beans}")
            // The color is resolved from mContext on every bind, so a theme or night-mode override
            // of base_green applies.
            helper.setTextColor(R.id.tv_beans, ContextCompat.getColor(mContext, R.color.base_green))
        } else {
            helper.setText(R.id.tv_beans, "-${item.beans}")
            // Both branches set text and color, which matters because recycled holders would
            // otherwise keep the previous entry's color.
            helper.setTextColor(R.id.tv_beans, ContextCompat.getColor(mContext, R.color.base_red))
        }
    }
}
