package com.dorvoNix.classroom.model.course.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.TeacherBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ImageUtil

/**
 * 课程详情 授课老师: avatar, name and what the teacher is good at; a tap opens the teacher's intro
 * (set by the detail fragments).
 */
class CourseDetailTeacherAdapter(mData: MutableList<TeacherBean>?) :
    BaseAdapter<TeacherBean, BaseViewHolder>(R.layout.item_course_detail_teacher, mData) {

    override fun onBindData(helper: BaseViewHolder, item: TeacherBean) {
        ImageUtil.LoadImage(mContext, item.avatar, helper.getView<ImageView>(R.id.iv_avatar))
        helper.setText(R.id.tv_name, item.nickname)
            .setText(R.id.tv_good_at, item.good_at)
    }
}
