package com.dorvoNix.classroom.model.mine.activity

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.UserDetailBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.PhoneUtils
import com.dorvoNix.classroom.utils.ToastUtils
import com.fancy.rxretrofit.HttpClient
import org.greenrobot.eventbus.EventBus
import unnamed.MyCallBack

/**
 * 个人资料: the signed-in user's avatar, nickname, introduction and (masked) phone, first from
 * the cached profile, then as the server has it (the fresh profile is cached again). The nickname
 * and introduction are edited in place; once the server keeps them (modifyUserDetail) the cached
 * profile takes them and the screens showing the profile refresh (MyEvent 15).
 */
class PersonInfoSettingActivity : BaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_person_info_setting)
        setTitle("个人资料")
        showUser(CacheUtil.getUserDetailBean())
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener { save() }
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

    private fun save() {
        val nickname = findViewById<EditText>(R.id.et_nickname).text.toString().trim()
        val intro = findViewById<EditText>(R.id.et_intro).text.toString().trim()
        val json = JSONObject()
        json["nickname"] = nickname
        json["intro"] = intro
        HttpClient.request(loading, Api.getInstance().modifyUserDetail(json), object : MyCallBack<Void?>(mContext) {
            override fun onSuccess(data: Void?) {
                CacheUtil.setUserDetailBean(CacheUtil.getUserDetailBean()?.copy(nickname = nickname, intro = intro))
                EventBus.getDefault().post(MyEvent(15))
                ToastUtils.showToastSafe("保存成功")
                finish()
            }
        })
    }

    private fun showUser(user: UserDetailBean?) {
        if (user == null) return
        ImageUtil.LoadImage(mContext, user.avatar, findViewById<ImageView>(R.id.iv_avatar))
        findViewById<EditText>(R.id.et_nickname).setText(user.nickname)
        findViewById<EditText>(R.id.et_intro).setText(user.intro)
        findViewById<TextView>(R.id.tv_phone).text = PhoneUtils.hidePhoneNo(user.phone)
    }
}
