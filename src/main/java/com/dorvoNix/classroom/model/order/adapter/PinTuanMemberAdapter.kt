/*
 * Binds one group-buy member slot for each RecordX. An empty nickname marks an unfilled slot,
 * drawn as a grey invite placeholder with the add icon. A filled slot shows the nickname, loads
 * the avatar and shows the leader tag only when is_host is 1.
 */
package com.dorvoNix.classroom.model.order.adapter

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

class PinTuanMemberAdapter(mDate: List<RecordX>?) :
    BaseAdapter<RecordX, BaseViewHolder>(R.layout.item_pintuan_member, mDate) {
    override fun onBindData(helper: BaseViewHolder, item: RecordX) {
        helper.setText(R.id.tv_name, item.nickname)
        val tv_name = helper.getView<TextView>(R.id.tv_name)
        val iv_avatar = helper.getView<ImageView>(R.id.iv_avatar)
        val tv_tuanzhang = helper.getView<TextView>(R.id.tv_tuanzhang)
        // TextUtils.isEmpty treats null and "" alike, so either one yields the placeholder. The
        // leader tag is hidden there too, so a reused row cannot keep it.
        if (TextUtils.isEmpty(item.nickname)) {
            tv_tuanzhang.visibility = View.GONE
            tv_name.text = "待邀请"
            tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.base_light_black))
            iv_avatar.setImageResource(R.mipmap.pintuan_add)
        } else {
            tv_name.text = item.nickname
            tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.text_color))
            ImageUtil.LoadImage(
                mContext, item.avatar, iv_avatar
            )
            // Only is_host exactly 1 marks the group leader; any other value hides the tag.
            if (item.is_host == 1) {
                tv_tuanzhang.visibility = View.VISIBLE
            } else {
                tv_tuanzhang.visibility = View.GONE
            }
        }
    }
}
