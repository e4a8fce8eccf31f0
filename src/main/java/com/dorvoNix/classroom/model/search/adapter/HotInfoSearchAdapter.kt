/*
 * Binds a ranked list of articles. Each row shows its 1-based rank, a hot icon only when is_hot is
 * 1, and a title shortened to fit.
 */
package com.dorvoNix.classroom.model.search.adapter

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.ArticleBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

class HotInfoSearchAdapter(mData: List<ArticleBean>) : BaseAdapter<ArticleBean, BaseViewHolder>(R.layout.item_hot_search, mData) {

    override fun onBindData(helper: BaseViewHolder, item: ArticleBean) {
        val iv_icon = helper.getView<ImageView>(R.id.iv_icon)
        iv_icon.setImageResource(R.mipmap.icon_hot)

        // The first three positions (0, 1, 2) get the red rank colour, and all others get the
        // normal text colour.
        if (helper.bindingAdapterPosition < 3) {
            helper.setTextColor(R.id.tv_level, ContextCompat.getColor(mContext, R.color.base_red))
        } else {
            helper.setTextColor(R.id.tv_level, ContextCompat.getColor(mContext, R.color.text_color))
        }
        if (item.is_hot == 1) {
            iv_icon.visibility = View.VISIBLE
        } else {
            iv_icon.visibility = View.GONE
        }
        helper.setText(R.id.tv_level, (helper.adapterPosition + 1).toString())
        // Titles longer than 22 characters keep their first 22 and gain "..", so a 30-character
        // title shows 22 characters plus the dots.
        if (item.title.length > 22) {
            helper.setText(R.id.tv_name, item.title.substring(  0, 22)+"..")
        } else {
            helper.setText(R.id.tv_name, item.title)
        }
    }
}
