package com.dorvoNix.classroom.common.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.TeacherBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ImageUtil

/**
 * 讲者 of the course-study popup (CommonPopUtils.showCourseStudyPop): a horizontal row of the
 * course's teachers, each avatar above the name, as TeacherVerAdapter lays them out.
 */
class TeacherVer22Adapter(mData: List<TeacherBean>?) :
    BaseAdapter<TeacherBean, BaseViewHolder>(R.layout.item_teacher_ver, mData) {

    override fun onBindData(helper: BaseViewHolder, item: TeacherBean) {
        ImageUtil.LoadImage(mContext, item.avatar, helper.getView<ImageView>(R.id.iv_avatar), R.mipmap.default_load_pic_circle, R.mipmap.default_load_pic_circle)
        helper.setText(R.id.tv_name, item.nickname)
    }
}
