/*
 * Binds each child item as a tile with its name and an icon loaded by ImageUtil. The tile
 * background is a green stroked rounded shape when isSelect is true, and a transparent rounded
 * shape otherwise, including when isSelect is null.
 */
package com.dorvoNix.classroom.ui.question.adapter

import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Children
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ImageUtil

class QuestionRightAdapter(mData: List<Children>?) : BaseAdapter<Children, BaseViewHolder>(R.layout.item_question_right, mData) {
    override fun onBindData(helper: BaseViewHolder, item: Children) {
        helper.setText(R.id.tv_name, item.name)
        val icon = helper.getView<ImageView>(R.id.iv_icon)
        ImageUtil.LoadImage(mContext, item.icon, icon)
        val llLayout = helper.getView<LinearLayoutCompat>(R.id.ll_layout)
        // Setting the background in both branches keeps recycled tiles from showing a stale
        // selection.
        if (item.isSelect == true) {
            llLayout.setBackgroundResource(R.drawable.shape_corner_8_stroke_green)
        } else {
            llLayout.setBackgroundResource(R.drawable.shape_corner_8_tran)
        }
    }
}
