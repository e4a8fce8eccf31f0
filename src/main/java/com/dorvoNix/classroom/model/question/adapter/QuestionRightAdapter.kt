/*
 * Binds one sub-category tile: its name, an icon loaded through ImageUtil, and a green-stroked
 * rounded background when isSelect is true, otherwise a transparent rounded one.
 */
package com.dorvoNix.classroom.model.question.adapter

import android.widget.ImageView

import androidx.appcompat.widget.LinearLayoutCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Children
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ImageUtil

class QuestionRightAdapter(mData: MutableList<Children>) :
    BaseAdapter<Children, BaseViewHolder>(R.layout.item_question_right, mData) {
    override fun onBindData(helper: BaseViewHolder, item: Children) {
        helper.setText(R.id.tv_title, item.name)
        val icon = helper.getView<ImageView>(R.id.iv_icon)
        ImageUtil.LoadImage(mContext, item.icon, icon)
        val rightCl = helper.getView<LinearLayoutCompat>(R.id.ll_bg)
        // A null isSelect falls into the transparent branch, the same as false.
        if (item.isSelect == true) {
            rightCl.setBackgroundResource(R.drawable.shape_corner_8_stroke_green)
        } else {
            rightCl.setBackgroundResource(R.drawable.shape_corner_8_tran)
        }
    }
}
