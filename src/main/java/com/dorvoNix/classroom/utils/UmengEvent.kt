/*
 * Sends user action events to Umeng analytics, each as a map of properties under a fixed event id
 * through MobclickAgent.onEventObject. Banner clicks also go to the app server: recordBanner turns
 * the banner position label into a numeric location code and calls adClick, which posts the ad id,
 * location, page type and a fixed style through Api.adClick and HttpClient.request. Every method
 * needs a Context for the analytics call or for the request callback.
 */
package com.dorvoNix.classroom.utils

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.umeng.analytics.MobclickAgent
import com.dorvoNix.classroom.net.Api
import unnamed.MyCallBack

object UmengEvent {

    fun recordBanner(
        bannderId: Int,
        bannerName: String,
        position: String,
        page: String,
        style: String,
        context: Context
    ) {
        val map = mutableMapOf<String, Any>()
        map["bannderId"] = bannderId
        map["bannerName"] = bannerName
        map["position"] = position
        map["page"] = page
        // The analytics event is recorded before the location is worked out, so it is sent even
        // for an unknown position.
        MobclickAgent.onEventObject(context, "bannerEventId", map)
        // Each known position label maps to a code from 1 to 7; any other label sends an empty
        // location.
        val location = when (position) {
            "首页轮播广告" -> {
                "1"
            }
            "首页中部广告" -> {
                "2"
            }
            "二级类目广告" -> {
                "3"
            }
            "弹窗广告" -> {
                "4"
            }
            "闪屏广告" -> {
                "5"
            }
            "个人中心" -> {
                "6"
            }
            "首页浮窗" -> {
                "7"
            }
            else -> {
                ""
            }
        }
        // Only style 2 passes the page on as page_type; every other style sends an empty
        // page_type.
        if (style == "2") {
            adClick(bannderId, location, page, context)
        } else {
            adClick(bannderId, location, "", context)
        }
    }

    /**
     * 广告点击接口
     */
    private fun adClick(bannderId: Int, location: String, page_type: String, context: Context) {
        val jsonObject = JSONObject()
        jsonObject["ad_id"] = bannderId
        jsonObject["location"] = location
        jsonObject["page_type"] = page_type
        // Sent as 2 whatever style recordBanner was given.
        jsonObject["style"] = "2"
        HttpClient.request(
            Api.getInstance().adClick(jsonObject),
            object : MyCallBack<Void>(context) {
                // The response has no body and nothing is done with it on success.
                override fun onSuccess(response: Void?) {

                }
            }
        )
    }

    /**
     *  课程购买
     */
    fun recordCouresBuy(courseId: Int, courseName: String, typeName: String, context: Context) {
        val map = mutableMapOf<String, Any>()
        map["courseId"] = courseId
        map["courseName"] = courseName
        map["typeName"] = typeName
        // The map keys are the property names Umeng receives, so renaming one changes the reported
        // data.
        MobclickAgent.onEventObject(context, "courseBuyEventId", map)
    }

    /**
     *  分享
     */
    fun recordShare(typeName: String, context: Context) {
        val map = mutableMapOf<String, Any>()
        map["typeName"] = typeName
        MobclickAgent.onEventObject(context, "shareEventId", map)
    }

    /**
     *  搜索
     */
    fun recordSearch(keyword: String, context: Context) {
        val map = mutableMapOf<String, Any>()
        map["keyword"] = keyword
        // The keyword is reported exactly as passed in, with no trimming.
        MobclickAgent.onEventObject(context, "searchEventId", map)
    }

    /**
     *  加群
     */
    fun recordGroup(number: String, context: Context) {
        val map = mutableMapOf<String, Any>()
        map["number"] = number
        // The group number is sent as a string, so leading zeros are kept.
        MobclickAgent.onEventObject(context, "joinGroupEventId", map)
    }

    /**
     *  分类Menu
     */
    fun recordCategory(categoryId: Int, categoryName: String, context: Context) {
        val map = mutableMapOf<String, Any>()
        map["categoryId"] = categoryId
        map["categoryName"] = categoryName
        MobclickAgent.onEventObject(context, "categoryMenuEventId", map)
    }

    /**
     *  个人中心Menu
     */
    fun recordPersonCenter(centerMenuName: String, context: Context) {
        val map = mutableMapOf<String, Any>()
        map["centerMenuName"] = centerMenuName
        MobclickAgent.onEventObject(context, "centerMenuEventId", map)
    }

    /**
     *  题库Menu
     */
    fun recordQuestion(categoryName: String, menuName: String, context: Context) {
        val map = mutableMapOf<String, Any>()
        map["categoryName"] = categoryName
        map["menuName"] = menuName
        MobclickAgent.onEventObject(context, "questionMenuEventId", map)
    }

}
