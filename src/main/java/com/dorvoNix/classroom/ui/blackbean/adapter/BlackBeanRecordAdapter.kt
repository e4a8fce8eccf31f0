/*
 * Binds each black-bean order to a single text line of the order records list; the id and
 * created_at fields are not shown.
 */
package com.dorvoNix.classroom.ui.blackbean.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.ui.blackbean.bean.BeanOrderBean

/**
 * The black-bean exchange orders; a tap opens the order's detail.
 */
class BlackBeanRecordAdapter(mData: MutableList<BeanOrderBean>?) :
    BaseAdapter<BeanOrderBean, BaseViewHolder>(R.layout.item_black_bean_record, mData) {
    override fun onBindData(helper: BaseViewHolder, item: BeanOrderBean) {
        // Title, count and bean cost joined into one string: goods_title "Notebook", number "2",
        // order_beans "300" gives "Notebook ×2  300黑豆".
        helper.setText(R.id.tv_title, "${item.goods_title} ×${item.number}  ${item.order_beans}黑豆")
    }
}
