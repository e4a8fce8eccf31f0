/*
 * Fills a today's-live course card from item_live_type_two with the same rules as the type-three
 * card. Text fields, cover and live badge are set first. The enrolment flags then choose the
 * button style, and that choice records an action code in the shared type field. This code is
 * stored on the item so that the tv_type click listener can be registered with it in place.
 */
package com.dorvoNix.classroom.model.tab.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.TodayLiveBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.StringUtils
import com.dorvoNix.classroom.utils.TimeUtil

class LiveTypeTwoAdapter(mData: List<TodayLiveBean>?) : BaseAdapter<TodayLiveBean, BaseViewHolder>(R.layout.item_live_type_two, mData) {
    override fun onBindData(helper: BaseViewHolder, item: TodayLiveBean) {
        val img_cover = helper.getView<ImageView>(R.id.img_cover)
        val cl_clivelue = helper.getView<ConstraintLayout>(R.id.cl_clivelue)
        val tv_type = helper.getView<TextView>(R.id.tv_type)
        val iv_live = helper.getView<ImageView>(R.id.iv_live)
        var tv_study_people = helper.getView<TextView>(R.id.tv_study_people)
        val tv_live_time = helper.getView<TextView>(R.id.tv_live_time)
        val ll_living = helper.getView<LinearLayoutCompat>(R.id.ll_living)

        helper.setText(R.id.tv_title, item.course_name)
        helper.setText(R.id.tv_catalogue_name, item.section_name)
        helper.setText(R.id.tv_study_people, "最近在学${StringUtils.showMoreThan1W(item.sale_number)}人")
        // The seconds value is multiplied by 1000L, so the product is computed as a Long; a
        // missing start_at makes the !! throw and stops the bind.
        helper.setText(R.id.tv_live_time, "今天 ${TimeUtil.unixTimestamp2BeijingTime(item.start_at!! * 1000L, "HH:mm")} 直播")

        // Only the exact string "0" hides the count, and INVISIBLE keeps its space in the layout.
        if (item.is_show_sale == "0") {
            tv_study_people.visibility = View.INVISIBLE
        } else {
            tv_study_people.visibility = View.VISIBLE
        }
        ImageUtil.LoadImage(mContext, item.cover, img_cover)
        // status "1" shows the living row with the bundled asset GIF; any other status hides it
        // completely with GONE.
        if (item.status == "1") {   //直播状态
            ll_living.visibility = View.VISIBLE
            ImageUtil.loadGif(iv_live, "file:///android_asset/course_catalog_living_white.gif")
        } else {
            ll_living.visibility = View.GONE
        }

        // Not enrolled: is_free "0" gives the trial button with type 0, and any other is_free
        // gives the sign-up button whose type depends on login.
        if (item.is_buy == "0") { //未购买---------未报名
            //判断是否支持学员品鉴
            if (item.is_free == "0") {    //不需要学员品鉴
                showTestLook(tv_type)
            } else {
                showBuyCourse(tv_type)
                // This branch sets type itself because showBuyCourse does not.
                if (SPUtil.getBoolean("is_login")) {    //已登录--购课
                    type = 2
                } else {
                    type = 3
                }
            }
        } else {
            if (item.status == "1") {   //直播状态
                showLive(tv_type)
            } else {
                showAlreadyBuy(tv_type)
            }
        }
        // The field is overwritten on every path above, so the value copied here always belongs to
        // this row.
        item.type = type
        helper.addOnClickListener(R.id.tv_type)
    }

    private var type = 0 //0什么都不做 1播放直播 2拼团购课 3登录
    private fun showBuyCourse(tvType: TextView) {
        tvType.text = "免费报名"
        tvType.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        tvType.setBackgroundResource(R.drawable.shape_corner_25_base_green)
    }

    private fun showAlreadyBuy(tvType: TextView) {
        tvType.text = "已报名"
        tvType.setTextColor(ContextCompat.getColor(mContext, R.color.text_level3))
        tvType.setBackgroundResource(R.drawable.shape_corner_25_efefef)
        type = 0
    }

    private fun showTestLook(tvType: TextView) {
        tvType.text = "免费试看"
        tvType.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        tvType.setBackgroundResource(R.drawable.shape_corner_25_base_green)
        type = 0
    }

    private fun showLive(tvType: TextView) {
        tvType.text = "马上看"
        tvType.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        tvType.setBackgroundResource(R.drawable.shape_corner_25_base_green)
        type = 0
    }
}
