/*
 * Binds one watch-history entry in item_recent_watch, showing its name and loading its cover image
 * into img_cover.
 */
package com.dorvoNix.classroom.model.tab.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.mine.bean.WatchHistoryBean
import com.dorvoNix.classroom.utils.ImageUtil

class WatchHistoryAdapter(mData: MutableList<WatchHistoryBean>) : BaseAdapter<WatchHistoryBean, BaseViewHolder>(R.layout.item_recent_watch, mData) {

    override fun onBindData(helper: BaseViewHolder, item: WatchHistoryBean) {
        helper.setText(R.id.tv_title,item.name)
       val img_cover = helper.getView<ImageView>(R.id.img_cover)
        // default_load_pic is passed for both resource arguments, instead of the circular variant
        // used for category and person-centre icons.
        ImageUtil.LoadImage(mContext,item.cover,img_cover,R.mipmap.default_load_pic,R.mipmap.default_load_pic)
    }
}
