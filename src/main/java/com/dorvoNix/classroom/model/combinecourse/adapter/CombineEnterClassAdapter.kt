package com.dorvoNix.classroom.model.combinecourse.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.combinecourse.bean.CombineCourseBean
import com.dorvoNix.classroom.utils.ImageUtil

/**
 * The courses of a combined purchase in the "enter class" popup: cover, name, order number (copied
 * by tv_copy_courseCode) and the enter-class button (tv_enter_class; hidden for source "0").
 */
class CombineEnterClassAdapter(mData: MutableList<CombineCourseBean>?) :
    BaseAdapter<CombineCourseBean, BaseViewHolder>(R.layout.item_combine_enter_class, mData) {
    override fun onBindData(helper: BaseViewHolder, item: CombineCourseBean) {
        ImageUtil.LoadImage(mContext, item.cover, helper.getView<ImageView>(R.id.iv_cover))
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_order_no, "订单号：${item.order_no}")
        val enter = helper.getView<View>(R.id.tv_enter_class)
        enter.visibility = if (item.source == "0") View.GONE else View.VISIBLE
        helper.setText(R.id.tv_enter_class, if (item.source == "2") "添加助教" else "加入班群")
        helper.addOnClickListener(R.id.tv_copy_courseCode, R.id.tv_enter_class)
    }
}
