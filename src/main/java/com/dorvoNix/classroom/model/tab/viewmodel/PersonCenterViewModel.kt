/*
 * Backs the personal-center tab with three independent requests. commonFunctions publishes the
 * function-entry list. getUserDetail caches the user profile in CacheUtil and the user id in
 * SPUtil, then publishes the profile. getUserTags publishes nothing, but it may open
 * EnterSchoolStepOneActivity when every tag field comes back unset.
 */
package com.dorvoNix.classroom.model.tab.viewmodel

import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.dorvoNix.classroom.bean.BannerBean
import com.dorvoNix.classroom.bean.UserDetailBean
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.model.schoolinfo.activity.EnterSchoolStepOneActivity
import com.dorvoNix.classroom.bean.UserTagBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.SPUtil

import unnamed.MyCallBack

/**
 * Both LiveData fields are written only in success callbacks, so a request that does not succeed
 * leaves the earlier value in place.
 */
class PersonCenterViewModel : BaseViewModel() {
    /**
     * 功能入口
     */
    var functionList = MutableLiveData<BaseListBean<BannerBean>>()

    var userDetailBean = MutableLiveData<UserDetailBean>()

    /* 功能入口*/
    fun commonFunctions(context: Context) {
        val obj = JSONObject()
        obj["type"] = "5"
        HttpClient.request(
            Api.getInstance().commonFunctions(obj),
            object : MyCallBack<BaseListBean<BannerBean>>(context) {
                override fun onSuccess(data: BaseListBean<BannerBean>?) {
                    functionList.value = data
                }
            })
    }

    /* 是否存在用户标签，没有就进入用户标签页面*/
    fun getUserTags(context: Context) {
        HttpClient.request(Api.getInstance().getUserTags(), object : MyCallBack<UserTagBean>(context) {
            override fun onSuccess(data: UserTagBean?) {
                data?.let {
                    // 如果 year 为 0，学历、专业、学校 id 为 0，且课程分类为空，则引导用户设置标签
                    if (data.year == "0" && data.education_level?.id == 0 && data.major?.id == 0 && data.school?.id == 0 && (data.course_category?.size == 0)) {
                        // After a 1500 ms delay, "is_jump_user_tag" is stored as true before the
                        // activity is started, so the flag is already set when the tag screen
                        // opens.
                        BackgroundTasks.getInstance().postDelayed({
                            SPUtil.put("is_jump_user_tag", true)
                            context.startActivity(Intent(context, EnterSchoolStepOneActivity::class.java))
                        }, 1500)
                    }
                }
            }
        })
    }

    /**
     * 用户信息
     */
    fun getUserDetail(context: Context) {
        HttpClient.request(Api.getInstance().userDetail(), object : MyCallBack<UserDetailBean>(context) {
            override fun onSuccess(data: UserDetailBean?) {
                // Both caches are written before the LiveData, so code that reads CacheUtil or
                // "userId" from an observer already gets this reply.
                CacheUtil.setUserDetailBean(data)
                SPUtil.put("userId", data?.user_id)
                userDetailBean.value = data
            }
        })
    }
}
