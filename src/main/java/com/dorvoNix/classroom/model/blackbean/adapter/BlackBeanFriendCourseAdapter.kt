/*
 * Binds each course offered for invitation: cover through ImageUtil, name, teachers, a
 * sales-and-lessons line and the invitation reward. Only tv_inivte is registered for child clicks,
 * so the list's item-child click handler receives taps on that view.
 */
package com.dorvoNix.classroom.model.blackbean.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.blackbean.bean.CourseInviteBean
import com.dorvoNix.classroom.utils.ImageUtil

/**
 * The courses to invite friends to: cover, name, teachers, sales and the beans an invitation
 * earns; tv_inivte opens the share popup.
 */
class BlackBeanFriendCourseAdapter(mData: MutableList<CourseInviteBean>?) :
    BaseAdapter<CourseInviteBean, BaseViewHolder>(R.layout.item_black_bean_friend_course, mData) {
    override fun onBindData(helper: BaseViewHolder, item: CourseInviteBean) {
        ImageUtil.LoadImage(mContext, item.cover, helper.getView<ImageView>(R.id.iv_cover))
        helper.setText(R.id.tv_name, item.name)
        // Teachers are joined with a space: ["A","B"] reads "A B", and an empty list leaves the
        // text empty.
        helper.setText(R.id.tv_teacher, item.teachers.joinToString(" "))
        // Example: sale_number 120 and section_count 8 read "120人已购  课时:8节".
        helper.setText(R.id.tv_sale_number, "${item.sale_number}人已购  课时:${item.section_count}节")
        helper.setText(R.id.tv_beans, "邀请得${item.beans}黑豆")
        helper.addOnClickListener(R.id.tv_inivte)
    }
}
