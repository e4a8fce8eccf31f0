/*
 * Runs two requests in a fixed order. accountClose starts only when the box is ticked, and logout
 * starts only from its success. Only logout's success clears the local login, posts event 27 and
 * finishes the screen. The notice page is loaded once in loadViewLayout from the cached config,
 * and loadData does nothing.
 */
package com.dorvoNix.classroom.model.login.activity

import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.umeng.message.PushAgent
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import unnamed.MyCallBack

/**
 * Closing the account (from account security): the close-account notice from the config, a box to
 * accept it, and the button that closes the account, logs out, clears the local login and closes the
 * account-security screen behind it (event 27).
 */
class LogOffMainActivity : BaseActivity(), View.OnClickListener {

    /**
     * Read only when tv_cancel_close is tapped; nothing in this screen sets it.
     */
    private lateinit var cbLogOff: CheckBox

    override fun loadViewLayout() {
        setContentView(R.layout.activity_log_off_main)
        title = "注销账号"
        cbLogOff = findViewById(R.id.cb_log_off)
        findViewById<TextView>(R.id.tv_cancel_close).setOnClickListener(this)
        val url = CacheUtil.getConfigBean()?.pad_close_account_agreement
        // With no cached config or an empty link the WebView stays blank, but the box and button
        // still work.
        if (!url.isNullOrEmpty()) {
            findViewById<WebView>(R.id.web_view).loadUrl(url)
        }
    }

    override fun loadData() {
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_cancel_close) {
            if (!cbLogOff.isChecked) {
                ToastUtils.showToastSafe("请先阅读并同意用户注销协议")
            } else {
                accountClose()
            }
        }
    }

    private fun accountClose() {
        // This request passes loading; the logout request below passes none.
        HttpClient.request(loading, Api.getInstance().accountClose(), object : MyCallBack<Void?>(mContext) {
            override fun onSuccess(response: Void?) {
                loginOut()
            }
        })
    }

    private fun loginOut() {
        HttpClient.request(Api.getInstance().logout(), object : MyCallBack<Void?>(mContext) {
            // Nothing in this block runs unless logout succeeds, even though the account close has
            // already gone through by then.
            override fun onSuccess(response: Void?) {
                val userId = SPUtil.getString("userId")
                // The alias is removed using the id read just above, before userId is blanked
                // below, so this call must stay ahead of that put. Its result callback ignores
                // both values.
                PushAgent.getInstance(mContext).deleteAlias(userId, "xhkt") { _, _ -> }
                CacheUtil.setUserDetailBean(null)
                SPUtil.put("Tokegn", "")
                SPUtil.put("tokenType", "")
                SPUtil.put("userId", "")
                // LauncherActivity reads is_login to decide whether to refresh the token, so after
                // this it skips that request.
                SPUtil.put("is_login", false)
                ToastUtils.showToastSafe("账号已注销")
                EventBus.getDefault().post(MyEvent(27))
                finish()
            }
        })
    }

    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }
}
