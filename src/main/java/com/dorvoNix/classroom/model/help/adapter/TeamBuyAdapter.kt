package com.dorvoNix.classroom.model.help.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.help.bean.TeamBuyList
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.ImageUtil

/**
 * 可组队领取的课程: cover, name, original price, and the team size and time limit. ll_get (组队领取)
 * goes to the item-child click listener.
 */
class TeamBuyAdapter(mData: MutableList<TeamBuyList>) :
    BaseAdapter<TeamBuyList, BaseViewHolder>(R.layout.item_team_buy, mData) {

    override fun onBindData(helper: BaseViewHolder, item: TeamBuyList) {
        ImageUtil.LoadImage(mContext, item.course.cover, helper.getView<ImageView>(R.id.iv_cover))
        helper.setText(R.id.tv_course_name, item.course.name)
            .setText(R.id.tv_price, "￥" + ArithUtil.subZero(item.course.price))
            .setText(R.id.tv_limit, "${item.limit_count}人成团 · ${item.validity}小时内有效")
        helper.addOnClickListener(R.id.ll_get)
    }
}
