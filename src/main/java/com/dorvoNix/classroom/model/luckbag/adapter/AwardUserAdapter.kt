/*
 * Binds each winner row from a RecordX, loading the avatar into iv_avatar through ImageUtil and
 * putting the nickname in tv_name.
 */
package com.dorvoNix.classroom.model.luckbag.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.RecordX
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ImageUtil

/**
 * The winners of a lucky bag: avatar and nickname.
 */
class AwardUserAdapter(mData: List<RecordX>?) :
    BaseAdapter<RecordX, BaseViewHolder>(R.layout.item_award_user, mData) {
    override fun onBindData(helper: BaseViewHolder, item: RecordX) {
        ImageUtil.LoadImage(mContext, item.avatar, helper.getView<ImageView>(R.id.iv_avatar))
        helper.setText(R.id.tv_name, item.nickname)
    }
}
