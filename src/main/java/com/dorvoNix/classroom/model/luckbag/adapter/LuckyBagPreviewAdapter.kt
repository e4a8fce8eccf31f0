package com.dorvoNix.classroom.model.luckbag.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.LuckyBag
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ImageUtil

/**
 * The lucky bags of a live room: prize picture, title and state (status 0 waiting for the draw until
 * the bag ends, any other drawn, as the room's list reads them: only a drawn bag opens its result);
 * the record icon (iv_record) opens the bag's members.
 */
class LuckyBagPreviewAdapter(mData: List<LuckyBag>?) :
    BaseAdapter<LuckyBag, BaseViewHolder>(R.layout.item_lucky_bag_preview, mData) {
    override fun onBindData(helper: BaseViewHolder, item: LuckyBag) {
        ImageUtil.LoadImage(mContext, item.goods_cover, helper.getView<ImageView>(R.id.iv_cover))
        helper.setText(R.id.tv_title, item.goods_title)
        helper.setText(R.id.tv_status, if (item.status == 0) "待开奖" else "已开奖")
        helper.setText(R.id.tv_join_number, "${item.join_number}人参与")
        helper.addOnClickListener(R.id.iv_record)
    }
}
