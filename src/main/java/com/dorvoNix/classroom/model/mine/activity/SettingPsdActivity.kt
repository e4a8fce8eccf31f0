package com.dorvoNix.classroom.model.mine.activity

import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.ToastUtils
import com.fancy.rxretrofit.HttpClient
import org.greenrobot.eventbus.EventBus
import unnamed.MyCallBack

/**
 * 设置密码: the first login password, typed twice (setPassword). Once the server keeps it, the
 * cached profile has a password, account and security shows 修改密码 (MyEvent 15) and the screen
 * closes; login by password takes it from then on.
 */
class SettingPsdActivity : BaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_setting_psd)
        setTitle("设置密码")
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val psd = findViewById<EditText>(R.id.et_psd).text.toString()
            if (psd.length < 6 || psd.length > 16) {
                ToastUtils.showToastSafe("请输入6-16位密码")
                return@setOnClickListener
            }
            if (psd != findViewById<EditText>(R.id.et_psd_again).text.toString()) {
                ToastUtils.showToastSafe("两次输入的密码不一致")
                return@setOnClickListener
            }
            val json = JSONObject()
            json["password"] = psd
            HttpClient.request(loading, Api.getInstance().setPassword(json), object : MyCallBack<Void?>(mContext) {
                override fun onSuccess(data: Void?) {
                    CacheUtil.setUserDetailBean(CacheUtil.getUserDetailBean()?.copy(isset_pwd = "1"))
                    EventBus.getDefault().post(MyEvent(15))
                    ToastUtils.showToastSafe("密码设置成功")
                    finish()
                }
            })
        }
    }

    override fun loadData() {
    }
}
