/*
 * Binds each RecordX to a member slot. An empty nickname marks an open slot, shown with an invite
 * label, a muted colour and the add icon. A filled slot shows the name, an avatar loaded through
 * ImageUtil and a leader tag driven by is_host.
 */
package com.dorvoNix.classroom.ui.order.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.RecordX
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ImageUtil

class PinTuanMemberAdapter(mDate: MutableList<RecordX>) :
    BaseAdapter<RecordX, BaseViewHolder>(R.layout.item_pintuan_member, mDate) {



    override fun onBindData(helper: BaseViewHolder, item: RecordX) {
        // This text is overwritten in both branches below; the empty branch replaces it with the
        // invite label.
        helper.setText(R.id.tv_common_fighter_name,item.nickname)
        val icon = helper.getView<TextView>(R.id.tv_common_fighter_name)
        val image = helper.getView<ImageView>(R.id.iv_common_fighter_icon)
        val tvLeaderTag = helper.getView<TextView>(R.id.tv_tuanzhang)

        // TextUtils.isEmpty treats null and "" alike, so both become a placeholder slot, and the
        // leader tag is hidden there whatever is_host holds.
        if (TextUtils.isEmpty(item.nickname)){
            tvLeaderTag.visibility = View.GONE
            icon.text = "待邀请"
            icon.setTextColor(ContextCompat.getColor(mContext,R.color.base_light_black))
            image.setImageResource(R.mipmap.pintuan_add)
        } else{
            icon.text = item.nickname
            icon.setTextColor(ContextCompat.getColor(mContext,R.color.text_color))
            ImageUtil.LoadImage(mContext,item.avatar,image)
            // Any is_host other than 1 hides the tag. Setting both states keeps a recycled row
            // from showing a stale tag.
            if (item.is_host == 1){
                tvLeaderTag.visibility = View.VISIBLE
            } else {
                tvLeaderTag.visibility = View.GONE
            }

        }

    }
}
