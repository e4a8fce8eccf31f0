/*
 * Draws the playback-speed choices, with the option's name in one view and a suffix in a second
 * view. The colours depend on two things: the nightMode value passed to the constructor, and
 * whether the item is selected. nightMode 1 uses base_green and text_333333, and any other value
 * uses text_green_dark and white.
 */
package com.dorvoNix.classroom.common.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.LocalData
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

/**
 * 几倍速Adapter
 */
class SingleSentenceSpeedAdapter(mData: MutableList<LocalData>?, private var nightMode: Int) :
    BaseAdapter<LocalData, BaseViewHolder>(R.layout.item_speed_single_sentence, mData) {
    /**
     * The selected check is `== true`, so a null selected flag is drawn as unselected.
     */
    override fun onBindData(helper: BaseViewHolder, item: LocalData) {
        val tvTitle: TextView = helper.getView(R.id.tv_speed_name)
        val tvSpeedSuf: TextView = helper.getView(R.id.tv_speed_suf)
        tvTitle.text = item.name
        // Only the value 1 picks the first palette, and 0 or any other number falls to the second.
        // The unselected suffix is text_aaaaaa in both.
        if (nightMode == 1) {
            if (item.selected == true) {
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                tvSpeedSuf.setTextColor(ContextCompat.getColor(mContext,R.color.base_green))
            } else {
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
                tvSpeedSuf.setTextColor(ContextCompat.getColor(mContext,R.color.text_aaaaaa))
            }
        } else {
            if (item.selected == true) {
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_green_dark))
                tvSpeedSuf.setTextColor(ContextCompat.getColor(mContext,R.color.text_green_dark))
            } else {
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                tvSpeedSuf.setTextColor(ContextCompat.getColor(mContext,R.color.text_aaaaaa))
            }
        }
    }
}
