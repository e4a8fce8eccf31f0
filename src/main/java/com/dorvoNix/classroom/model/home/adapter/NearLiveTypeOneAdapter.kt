/*
 * Binds one upcoming-live card: name, recent study count, formatted start time, cover, a live
 * badge while status is "1", and an action button whose text and colours follow purchase, price
 * and live state. While choosing the button, it sets the adapter-level type field, which every
 * path assigns before the value is copied onto the bean. tv_type is registered as a child-click
 * view, so taps on the button reach the item-child listener, which MainMultAdapter routes to its
 * host callback.
 */
package com.dorvoNix.classroom.model.home.adapter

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
import com.dorvoNix.classroom.utils.NearLiveTimeUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.StringUtils

/**
 * The layout parameter defaults to the type-one card, and the class is open, so other card layouts
 * can reuse this binding.
 */
open class NearLiveTypeOneAdapter(mData: List<TodayLiveBean>?, layout: Int = R.layout.item_near_live_type_one):
    BaseAdapter<TodayLiveBean,BaseViewHolder> (layout,mData){

    //写入条目的类型，全局变量
    private var type: Int = 0
    /**
     * type ends up 0 for the trial, live and already-signed-up buttons, 2 for a free unbought
     * course with a logged-in user, and 3 when logged out.
     */
    override  fun onBindData(helper: BaseViewHolder, item: TodayLiveBean) {
        val iv_course = helper.getView<ImageView>(R.id.iv)
        val ll_course = helper.getView<ConstraintLayout>(R.id.ll_course)
        val tv_type = helper.getView<TextView>(R.id.tv_type)
        val iv_live=helper.getView<ImageView>(R.id.iv_live)
        val tv_study_people=helper.getView<TextView>(R.id.tv_study_people)
        val tv_live_time=helper.getView<TextView>(R.id.tv_live_time)
        val ll_living=helper.getView<LinearLayoutCompat>(R.id.ll_living)
        helper.setText(R.id.tv_course_name,item.course_name)
        helper.setText(R.id.tv_study_people,"最近在学${StringUtils.showMoreThan1W(item.sale_number)}人")
        // start_at is multiplied by 1000 before formatting, e.g. 1700000000 becomes 1700000000000.
        helper.setText(R.id.tv_live_time,NearLiveTimeUtil.getFormattedTime(item.start_at*1000).toString())
        // Only the string "0" hides the count; INVISIBLE keeps its space, so the card height stays
        // the same.
        if (item.is_show_sale=="0"){
            tv_study_people.visibility=View.INVISIBLE
        }else{
            tv_study_people.visibility=View.VISIBLE
        }
        ImageUtil.LoadImage(mContext,item.cover, iv_course)
        if (item.status == "1") {
            ll_living.visibility=View.VISIBLE
            ImageUtil.loadGif(iv_live,"file:///android_asset/course_catalog_living_white.gif")
        } else {
            ll_living.visibility=View.GONE
        }
        //是否购买
        if (item.is_buy == "0") {
            // Unbought paid courses show the trial button, and unbought free ones show the sign-up
            // button.
            if (item.is_free == "0") {
                //未购买，付费
                showTestLook(tv_type)
            } else {
                //未购买，免费
                showBuyCourse(tv_type)
                if (SPUtil.getBoolean("is_login")) {
                    //已经登录的话
                    type = 2
                } else {
                    //未登录的话
                    type = 3
                }
            }
        } else {
            // For a bought course, a live status shows the watch button; otherwise the signed-up
            // state is shown.
            if (item.status == "1") {
                //直播中
                showLive(tv_type)
            } else {
                //已购买，未直播
                showAlreadyBuy(tv_type)
            }
        }
        // The type is copied onto the bean on every bind, so code holding the bean later can read
        // which button state was shown.
        item.type = type
        helper.addOnClickListener(R.id.tv_type)
    }

    private fun showBuyCourse(tvType: TextView) {
        //未购买，免费
        tvType.text = "免费报名"
        tvType.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        tvType.setBackgroundResource(R.drawable.shape_corner_25_base_green)
    }

    private fun showAlreadyBuy(tvType: TextView) {
        //已购买
        tvType.text = "已报名"
        tvType.setTextColor(ContextCompat.getColor(mContext, R.color.text_level3))
        tvType.setBackgroundResource(R.drawable.shape_corner_25_efefef)
        type = 0
    }

    private fun showTestLook(tvType: TextView) {
        //免费试看
        tvType.text = "免费试看"
        tvType.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        tvType.setBackgroundResource(R.drawable.shape_corner_25_base_green)
        type = 0
    }

    private fun showLive(tvType: TextView) {
        //直播中
        tvType.text = "马上看"
        tvType.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        tvType.setBackgroundResource(R.drawable.shape_corner_25_base_green)
        type = 0
    }

}
