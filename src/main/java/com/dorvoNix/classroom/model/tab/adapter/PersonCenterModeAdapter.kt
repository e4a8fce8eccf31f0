package com.dorvoNix.classroom.model.tab.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.BannerBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ImageUtil

class PersonCenterModeAdapter(mData: MutableList<BannerBean>) : BaseAdapter<BannerBean, BaseViewHolder>(R.layout.item_person_center_mode, mData) {

    override fun onBindData(helper: BaseViewHolder, item: BannerBean) {
        helper.setText(R.id.tv_title, item.name)
        val iv_icon = helper.getView<ImageView>(R.id.iv_icon)
        // The remote load is started only for rows that have no bundled icon below.
        // Names are matched by exact text, so any change to a label drops its bundled icon. A name
        // that matches none keeps only the icon requested from item.icon.
        when (item.name) {
            "上课提醒" -> {
                iv_icon.setImageResource(R.mipmap.person_center1)
            }
            "我的账号" -> {
                iv_icon.setImageResource(R.mipmap.person_center2)
            }
            "拼团订单" -> {
                iv_icon.setImageResource(R.mipmap.person_center3)
            }
            "客服帮助" -> {
                iv_icon.setImageResource(R.mipmap.person_center4)
            }
            "意见反馈" -> {
                iv_icon.setImageResource(R.mipmap.person_center5)
            }
            "设置" -> {
                iv_icon.setImageResource(R.mipmap.person_center6)
            }
            "我的预约" -> {
                iv_icon.setImageResource(R.mipmap.person_center7)
            }
            "中奖记录" -> {
                iv_icon.setImageResource(R.mipmap.person_center17)
            }
            else -> {
                ImageUtil.LoadImage(mContext, item.icon, iv_icon, R.mipmap.default_load_pic_circle, R.mipmap.default_load_pic_circle)
            }
        }
    }
}
