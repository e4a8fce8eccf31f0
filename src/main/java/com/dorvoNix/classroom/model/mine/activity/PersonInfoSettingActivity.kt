package com.dorvoNix.classroom.model.mine.activity

import android.widget.ImageView
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.UserDetailBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.PhoneUtils
import com.fancy.rxretrofit.HttpClient
import unnamed.MyCallBack

/**
 * 个人资料: the signed-in user's avatar, nickname, introduction and (masked) phone, first from
 * the cached profile, then as the server has it (the fresh profile is cached again).
 */
class PersonInfoSettingActivity : BaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_person_info_setting)
        setTitle("个人资料")
        showUser(CacheUtil.getUserDetailBean())
    }

    override fun loadData() {
        HttpClient.request(loading, Api.getInstance().userDetail(), object : MyCallBack<UserDetailBean>(mContext) {
            override fun onSuccess(data: UserDetailBean?) {
                if (data != null) {
                    CacheUtil.setUserDetailBean(data)
                    showUser(data)
                }
            }
        })
    }

    private fun showUser(user: UserDetailBean?) {
        if (user == null) return
        ImageUtil.LoadImage(mContext, user.avatar, findViewById<ImageView>(R.id.iv_avatar))
        findViewById<TextView>(R.id.tv_nickname).text = user.nickname
        findViewById<TextView>(R.id.tv_intro).text = user.intro
        findViewById<TextView>(R.id.tv_phone).text = PhoneUtils.hidePhoneNo(user.phone)
    }
}
