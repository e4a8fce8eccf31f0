/*
 * Fills each recent-watch row with the entry's name as its title and its cover image.
 */
package com.dorvoNix.classroom.model.mine.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.mine.bean.WatchHistoryBean
import com.dorvoNix.classroom.utils.ImageUtil

/**
 * 观看历史
 */
class WatchHistoryAdapter(mData: MutableList<WatchHistoryBean>) : BaseAdapter<WatchHistoryBean, BaseViewHolder>(R.layout.item_recent_watch, mData)
{
    /**
     * The title text is replaced on every bind, and the cover goes to ImageUtil.LoadImage without
     * the placeholder arguments used in PersonCenterModeAdapter.
     */
    override fun onBindData(helper: BaseViewHolder, item: WatchHistoryBean) {
        helper.setText(R.id.tv_title,item.name)

        val mIvCover = helper.getView<ImageView>(R.id.iv_cover)

        ImageUtil.LoadImage(mContext, item.cover, mIvCover)
    }


}
