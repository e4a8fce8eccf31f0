package com.dorvoNix.classroom.model.mine.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.fancy.rxretrofit.HttpClient
import org.greenrobot.eventbus.EventBus
import unnamed.MyCallBack

/**
 * 设置: account and security (signed in; otherwise the login screen), about us, and signing out
 * (shown only when signed in): after the server accepts the logout the local login state is
 * cleared, the mine tab shows the signed-out look (MyEvent 13) and the screen closes.
 */
class SettingActivity : BaseActivity(), View.OnClickListener {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_setting)
        setTitle("设置")
        findViewById<View>(R.id.ll_account_security).setOnClickListener(this)
        findViewById<View>(R.id.ll_about_us).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_login_out).setOnClickListener(this)
        toggleView(findViewById(R.id.tv_login_out), SPUtil.getBoolean("is_login"))
    }

    override fun loadData() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_account_security -> startActivity(
                Intent(mContext, if (SPUtil.getBoolean("is_login")) AccountSecurityActivity::class.java else LoginActivity::class.java)
            )
            R.id.ll_about_us -> startActivity(Intent(mContext, AboutUsActivity::class.java))
            R.id.tv_login_out -> loginOut()
        }
    }

    private fun loginOut() {
        HttpClient.request(loading, Api.getInstance().logout(), object : MyCallBack<Void?>(mContext) {
            override fun onSuccess(data: Void?) {
                CacheUtil.setUserDetailBean(null)
                SPUtil.put("Tokegn", "")
                SPUtil.put("tokenType", "")
                SPUtil.put("userId", "")
                SPUtil.put("is_login", false)
                EventBus.getDefault().post(MyEvent(13))
                finish()
            }
        })
    }
}
