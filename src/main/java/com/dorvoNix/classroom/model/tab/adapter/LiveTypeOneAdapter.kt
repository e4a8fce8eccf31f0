package com.dorvoNix.classroom.model.tab.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.TodayLiveBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.StringUtils
import com.dorvoNix.classroom.utils.TimeUtil

/**
 * Today's live lessons when there are three or more: narrow cards in a horizontal strip. Like the two-
 * and one-card layouts, tv_type shows the card's action and stores it in item.type (0 nothing, 2 free
 * sign-up when logged in, 3 log in first); its taps go to the item-child click listener.
 */
class LiveTypeOneAdapter(mData: List<TodayLiveBean>?) :
    BaseAdapter<TodayLiveBean, BaseViewHolder>(R.layout.item_live_type_one, mData) {

    override fun onBindData(helper: BaseViewHolder, item: TodayLiveBean) {
        val tvType = helper.getView<TextView>(R.id.tv_type)
        helper.setText(R.id.tv_title, item.course_name)
        helper.setText(R.id.tv_catalogue_name, item.section_name)
        helper.setText(R.id.tv_study_people, "最近在学${StringUtils.showMoreThan1W(item.sale_number)}人")
        helper.setText(R.id.tv_live_time, "今天 ${TimeUtil.unixTimestamp2BeijingTime(item.start_at * 1000L, "HH:mm")} 直播")
        helper.getView<TextView>(R.id.tv_study_people).visibility =
            if (item.is_show_sale == "0") View.INVISIBLE else View.VISIBLE
        ImageUtil.LoadImage(mContext, item.cover, helper.getView<ImageView>(R.id.img_cover))
        val llLiving = helper.getView<LinearLayoutCompat>(R.id.ll_living)
        if (item.status == "1") {
            llLiving.visibility = View.VISIBLE
            ImageUtil.loadGif(helper.getView(R.id.iv_live), "file:///android_asset/course_catalog_living_white.gif")
        } else {
            llLiving.visibility = View.GONE
        }

        var type = 0
        if (item.is_buy == "0") {
            if (item.is_free == "0") {
                showAction(tvType, "免费试看", true)
            } else {
                showAction(tvType, "免费报名", true)
                type = if (SPUtil.getBoolean("is_login")) 2 else 3
            }
        } else if (item.status == "1") {
            showAction(tvType, "马上看", true)
        } else {
            showAction(tvType, "已报名", false)
        }
        item.type = type
        helper.addOnClickListener(R.id.tv_type)
    }

    private fun showAction(tvType: TextView, text: String, highlighted: Boolean) {
        tvType.text = text
        if (highlighted) {
            tvType.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            tvType.setBackgroundResource(R.drawable.shape_corner_25_base_green)
        } else {
            tvType.setTextColor(ContextCompat.getColor(mContext, R.color.text_level3))
            tvType.setBackgroundResource(R.drawable.shape_corner_25_efefef)
        }
    }
}
