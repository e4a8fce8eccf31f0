/*
 * Binds one article card with its thumbnail, title and view and like counts. Both counts are
 * passed through StringUtils.showMoreThan1W, and the result is turned into text with toString
 * before it is set.
 */
package com.dorvoNix.classroom.model.information.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.ArticleBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.StringUtils

/**
 * An article card: thumbnail, title, views and likes.
 */
class InformationAdapter(mData: List<ArticleBean>) :
    BaseAdapter<ArticleBean, BaseViewHolder>(R.layout.item_information, mData) {

    override fun onBindData(helper: BaseViewHolder, item: ArticleBean) {
        ImageUtil.LoadImage(mContext, item.thumbnail, helper.getView<ImageView>(R.id.iv_cover))
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_views, StringUtils.showMoreThan1W(item.views).toString())
        helper.setText(R.id.tv_likes, StringUtils.showMoreThan1W(item.likes).toString())
    }
}
