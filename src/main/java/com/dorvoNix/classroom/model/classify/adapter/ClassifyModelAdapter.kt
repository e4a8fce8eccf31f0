/*
 * Binds one category entry into item_model: the child's name goes to the title, and its icon is
 * loaded through ImageUtil. The circular default picture fills both fallback image arguments of
 * that load.
 */
package com.dorvoNix.classroom.model.classify.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Children
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ImageUtil

/**
 * 目录模块adapter
 */
class ClassifyModelAdapter(mData:List<Children>?) : BaseAdapter<Children, BaseViewHolder>(R.layout.item_model, mData) {
    override fun onBindData(helper: BaseViewHolder, item: Children) {
        helper.setText(R.id.tv_title, item.name)
        //图标设置
        val ivIcon  = helper.getView<ImageView>(R.id.iv_icon)
        ImageUtil.LoadImage(mContext, item.icon, ivIcon,R.mipmap.default_load_pic_circle,R.mipmap.default_load_pic_circle)
    }
}
