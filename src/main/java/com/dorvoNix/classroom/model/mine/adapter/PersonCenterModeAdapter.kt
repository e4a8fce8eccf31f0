/*
 * Binds a BannerBean to a personal-centre menu tile: it sets the title and, by matching the name,
 * picks either a bundled icon or one loaded from item.icon.
 */
package com.dorvoNix.classroom.model.mine.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.BannerBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ImageUtil

class PersonCenterModeAdapter(mData: MutableList<BannerBean>) : BaseAdapter<BannerBean,BaseViewHolder>(R.layout.item_person_center_mode, mData)
{
    /**
     * The icon depends only on the exact name text, so a name that differs by even one character
     * falls through to loading item.icon.
     */
    override fun onBindData(helper: BaseViewHolder, item: BannerBean) {

        helper.setText(R.id.tv_title,item.name)

        val mIvIcon = helper.getView<ImageView>(R.id.iv_icon)

        // For the seven known names a bundled icon is set; any other name loads item.icon.
        when (item.name) {
            "上课提醒" -> {
                mIvIcon.setImageResource(R.mipmap.person_center1)
            }
            "我的账号" -> {
                mIvIcon.setImageResource(R.mipmap.person_center2)
            }
            "拼团订单" -> {
                mIvIcon.setImageResource(R.mipmap.person_center3)
            }
            "客服帮助" -> {
                mIvIcon.setImageResource(R.mipmap.person_center4)
            }
            "意见反馈" -> {
                mIvIcon.setImageResource(R.mipmap.person_center5)
            }
            "设置" -> {
                mIvIcon.setImageResource(R.mipmap.person_center6)
            }
            "我的预约" -> {
                mIvIcon.setImageResource(R.mipmap.person_center7)
            }
            else -> {
                // In this branch default_load_pic_circle is passed for both of LoadImage's
                // trailing image arguments.
                ImageUtil.LoadImage(mContext, item.icon, mIvIcon, R.mipmap.default_load_pic_circle, R.mipmap.default_load_pic_circle)
            }
        }

    }



}
