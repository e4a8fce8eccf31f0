/*
 * Backs the home tab: each public method sends one request through HttpClient with an Api call,
 * and its MyCallBack success handler publishes the reply on a matching MutableLiveData for the
 * screen to observe. The banner, menu and question-category replies are also serialized with
 * GsonUtil into SPUtil under fixed keys, so other code can read the last result. The methods are
 * independent and can be called in any order. Only orderFree chains another request: it re-fetches
 * today's live list once a free order succeeds. Requests given a Gloading holder pass it to
 * HttpClient, and the rest go without one.
 */
package com.dorvoNix.classroom.model.tab.viewmodel

import android.content.Context
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.fancy.rxretrofit.load.Gloading
import com.dorvoNix.classroom.bean.CourseCommonBean
import com.dorvoNix.classroom.bean.HomeCoursesBean
import com.dorvoNix.classroom.bean.MainBannerBean
import com.dorvoNix.classroom.bean.MainCourseClassifyBean
import com.dorvoNix.classroom.bean.NoticeReadTypeBean
import com.dorvoNix.classroom.bean.OrderPayResultBean
import com.dorvoNix.classroom.bean.TodayCourseBean
import com.dorvoNix.classroom.bean.TodayLiveListBean
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.model.question.bean.QuestionListBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.SPUtil

import unnamed.MyCallBack

/**
 * Each LiveData here is written only from a success callback and none is ever cleared, so
 * observers keep the last value when a later request does not succeed.
 */
class HomeMainViewModel : BaseViewModel() {
    /**
     * Latest banner reply from getAddList; the same data is also cached under "ad_list_cache".
     */
    var bannerBean = MutableLiveData<MainBannerBean>()

    /**
     * Course categories from getMenu; only the list part of this reply goes to the SPUtil cache.
     */
    var classifyListBean = MutableLiveData<BaseListBean<MainCourseClassifyBean>>()

    /**
     * 首页今日直播
     */
    var todayLiveListBean = MutableLiveData<TodayLiveListBean>()

    /**
     * 首页课程推荐
     */
    var homeCoursesBean = MutableLiveData<HomeCoursesBean>()

    /**
     * 课程下单
     */
    var payResult = MutableLiveData<OrderPayResultBean>()

    /**
     * 搜索
     */
    var searchBean = MutableLiveData<BaseListBean<CourseCommonBean>>()

    /**
     * 今日课表
     */
    var todayCourseBean = MutableLiveData<TodayCourseBean>()

    /**
     * 未读通知提示的可见性
     */
    var isShowViewTips = MutableLiveData<Int>()

    /**
     * 热门搜索
     */
    fun courseSearchHot(loadHolder: Gloading.Holder?, context: Context) {
        // Fills searchBean, so that field holds the hot-search results; the caller's loading
        // holder, which may be null, is handed to HttpClient with the request.
        HttpClient.request(
            loadHolder,
            Api.getInstance().courseSearchHot(),
            object : MyCallBack<BaseListBean<CourseCommonBean>>(context) {
                override fun onSuccess(data: BaseListBean<CourseCommonBean>?) {
                    searchBean.value = data
                }
            })
    }

    /**
     * banner广告
     */
    fun getAddList(context: Context) {
        val obj = JSONObject()
        obj["type"] = "5"
        HttpClient.request(
            Api.getInstance().adList(obj),
            object : MyCallBack<MainBannerBean>(context) {
                override fun onSuccess(data: MainBannerBean?) {
                    // The cache is written before the LiveData, so an observer that reads
                    // "ad_list_cache" already sees this reply.
                    SPUtil.put("ad_list_cache", GsonUtil.GsonString(data))
                    bannerBean.value = data
                }
            })
    }

    /**
     * 获取课程分类
     */
    fun getMenu(context: Context) {
        val obj = JSONObject()
        obj["type"] = "5"
        HttpClient.request(
            Api.getInstance().getMenu(obj),
            object : MyCallBack<BaseListBean<MainCourseClassifyBean>>(context) {
                override fun onSuccess(data: BaseListBean<MainCourseClassifyBean>?) {
                    // Unlike the banner cache, only data?.list is stored, so readers of
                    // "mune_list_cache" get a bare list without the BaseListBean wrapper.
                    SPUtil.put("mune_list_cache", GsonUtil.GsonString(data?.list))
                    classifyListBean.value = data
                }
            })
    }

    /* 首页今日直播*/
    fun getHomeTodayLive(context: Context) {
        HttpClient.request(
            Api.getInstance().homeTodayLive(),
            object : MyCallBack<TodayLiveListBean>(context) {
                override fun onSuccess(data: TodayLiveListBean?) {
                    todayLiveListBean.value = data
                }
            })
    }

    /* 未读通知*/
    fun getNoticeUnread(context: Context) {
        HttpClient.request(
            Api.getInstance().userNoticeUnreadNum(),
            object : MyCallBack<NoticeReadTypeBean>(context) {
                override fun onSuccess(data: NoticeReadTypeBean?) {
                    // A null reply posts nothing, so the tip keeps its previous visibility.
                    data?.let {
                        // Any one of the three unread counts above zero shows the tip: counts 0,
                        // 3, 0 give VISIBLE, while 0, 0, 0 give GONE.
                        if (data.type_1 > 0 || data.type_2 > 0 || data.type_3 > 0) {
                            isShowViewTips.value = View.VISIBLE
                        } else {
                            isShowViewTips.value = View.GONE
                        }
                    }
                }
            })
    }

    fun homeCourses(context: Context) {
        HttpClient.request(
            Api.getInstance().homeCourses(),
            object : MyCallBack<HomeCoursesBean>(context) {
                // Recommended courses are published as they arrive, with no caching.
                override fun onSuccess(data: HomeCoursesBean?) {
                    homeCoursesBean.value = data
                }
            })
    }

    /* 提问分类列表 */
    fun questionCategory(context: Context) {
        HttpClient.request(
            Api.getInstance().questionCategory(),
            object : MyCallBack<QuestionListBean>(context) {
                override fun onSuccess(data: QuestionListBean?) {
                    // Nothing is published here; the reply only goes to SPUtil under
                    // "question_category", and a null reply leaves the earlier cached value in
                    // place.
                    data?.let {
                        SPUtil.put("question_category", GsonUtil.GsonString(data))
                    }
                }
            })
    }

    /* 课程下单免费*/
    fun orderFree(loadHolder: Gloading.Holder?, course_id: Int, context: Context) {
        val obj = JSONObject()
        // course_id is sent as a number, while source, like the type fields in the other requests,
        // is sent as a string.
        obj["course_id"] = course_id
        obj["source"] = "6"
        HttpClient.request(
            loadHolder,
            Api.getInstance().orderFree(obj),
            object : MyCallBack<OrderPayResultBean>(context) {
                override fun onSuccess(data: OrderPayResultBean?) {
                    // Re-requests today's live list after the order succeeds; that reply reaches
                    // todayLiveListBean through getHomeTodayLive's own callback, independent of
                    // payResult being set on the next line.
                    getHomeTodayLive(context)
                    payResult.value = data
                }
            })
    }

    /* 课程弹窗*/
    fun userCourseopup(loadHolder: Gloading.Holder?, context: Context) {
        HttpClient.request(
            loadHolder,
            Api.getInstance().userCourseopup(),
            object : MyCallBack<TodayCourseBean>(context) {
                // Feeds todayCourseBean, the today's-timetable data, from the course popup
                // endpoint.
                override fun onSuccess(data: TodayCourseBean?) {
                    todayCourseBean.value = data
                }
            })
    }
}
