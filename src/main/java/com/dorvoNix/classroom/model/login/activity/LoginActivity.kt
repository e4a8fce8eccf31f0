/*
 * Shows a third-party login screen with WeChat and QQ sign-in, gated on an agreement checkbox the
 * user must tick first. initData creates the QQ client and loads the cached config. The click
 * handler routes each button, and the login buttons check the agreement flag and whether the
 * client app is installed before starting an SDK auth flow. The QQ result returns through
 * onActivityResult to the shared listener, which stores openid and token and passes them to the
 * view model's thirdLoginPad. An EventBus subscription lets another part of the app close this
 * screen.
 */
package com.dorvoNix.classroom.model.login.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.common.base.activity.BaseActivity
import com.dorvoNix.classroom.databinding.ActivityLoginThirdBinding
import com.dorvoNix.classroom.model.login.viewmodel.ThirdLoginViewModel
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.web.XWebView2Activity
import com.dorvoNix.classroom.wxapi.WeChatUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class LoginActivity :
    BaseActivity<ThirdLoginViewModel, ActivityLoginThirdBinding>(),
    View.OnClickListener {

    private var iwxapi: IWXAPI? = null

    private var mTencent: Tencent? = null

    /**
     * Starts false for each new instance. While it is false, both login branches stop early and
     * reveal the iv_agree_intro hint instead.
     */
    private var isAgree: Boolean = false

    /**
     * Read in initData. If it is null, the agreement and privacy links start the web screen with a
     * null url extra.
     */
    private var configBean: ConfigBean? = null

    override fun initView(savedInstanceState: Bundle?) {
        initListener()

    }

    private fun initListener() {
        // EventBus throws if the same subscriber registers twice, so this check makes repeat calls
        // harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)     //订阅事件
        }
        bind.ivLeft.setOnClickListener(this)
        bind.wechatLogin.setOnClickListener(this)
        bind.qqLogin.setOnClickListener(this)
        bind.tvAgreement.setOnClickListener(this)
        bind.tvPrivacy.setOnClickListener(this)
        bind.ivAgree.setOnClickListener(this)
        bind.ivPhone.setOnClickListener(this)

        // Only the matching button is made visible here. For the default 0, or any other value,
        // neither button's visibility is changed.
        val judgeType: Int = SPUtil.getInt("login_type", 0) //1微信登录，2Qq登录
        when (judgeType) {
            1 -> bind.wechatLogin.visibility = View.VISIBLE
            2 -> bind.qqLogin.visibility = View.VISIBLE
            else -> {} //不做实现
        }

    }

    override fun initData() {
        // onClick dereferences this with !! on a QQ click, so QQ login depends on initData having
        // run first. The third argument is the FileProvider authority handed to the SDK.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", application, "com.dorvoNix.classroom.android7.fileprovider")

        configBean = CacheUtil.getConfigBean()

        viewModel.getAreaTree(context)
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.wechat_login -> {      //微信一键登录
                if (!isAgree) {
                    findViewById<ImageView>(R.id.iv_agree_intro).visibility = View.VISIBLE
                    return
                }
                wxLogin()
            }

            R.id.qq_login -> {
                if (!isAgree) {
                    findViewById<ImageView>(R.id.iv_agree_intro).visibility = View.VISIBLE
                    return
                }
                if(!JudgeApplicationIsExistUtils.isQQClientAvailable(context)) {
                    Toast.makeText(context, "未安装QQ应用", Toast.LENGTH_SHORT).show()
                    return
                }

                // If the session is still valid, login is skipped, so no new openid or token is
                // stored or sent.
                if(!mTencent!!.isSessionValid) {
                    loginQQ()
                }

            }

            R.id.tv_agreement -> {
                val bundle = Intent(context, XWebView2Activity::class.java)
                bundle.putExtra("url", configBean?.pad_service_agreement)
                bundle.putExtra("title", "服务协议")
                startActivity(bundle)
            }

            R.id.tv_privacy -> {
                val bundle = Intent(context, XWebView2Activity::class.java)
                bundle.putExtra("url", configBean?.pad_privacy_agreement)
                bundle.putExtra("title", "隐私协议")
                startActivity(bundle)
            }

            R.id.iv_agree -> {
                // Each tap flips the flag and swaps the checkbox image. Ticking it also hides the
                // hint that the login buttons reveal.
                isAgree = !isAgree
                if (isAgree) {
                    findViewById<ImageView>(R.id.iv_agree).setImageResource(R.mipmap.login_agree_selected)
                    findViewById<ImageView>(R.id.iv_agree_intro).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.iv_agree).setImageResource(R.drawable.login_agree_unselected)
                }
            }

            R.id.iv_phone -> {
                startActivity(Intent(context,Login2Activity::class.java))
            }
            R.id.iv_left -> {
                finish()
            }
        }
    }

    /**
     * 微信登录
     * */
    private fun wxLogin() {
        iwxapi = WeChatUtil.regToWx(context)
        val booleanValue = iwxapi?.isWXAppInstalled!!
        // The auth request is sent only when the app is installed. The scope asks for user profile
        // access, and the state string is returned with the auth response so it can be matched.
        if (booleanValue) {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "skit_wx_login"
            iwxapi?.sendReq(req)
        } else {
            Toast.makeText(this,"您还未安装微信客户端",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Qq登录
     */
    private fun loginQQ() {
        mTencent?.login(this, "all", listener)
    }

    /**
     * loginQQ and onActivityResult share this listener, so the SDK result reaches one handler.
     * onComplete casts the response to JSONObject and reads openid and access_token, storing both
     * before the view model call. Errors, cancels and warnings do nothing, leaving the screen
     * unchanged.
     */
    private val listener: IUiListener = object : IUiListener {
        override fun onComplete(p0: Any?) {
            val json = p0 as JSONObject
            val openId = json["openid"].toString()
            val token = json["access_token"].toString()

            SPUtil.put("open_id", openId)
            SPUtil.put("Tokegn", token)

            viewModel.thirdLoginPad(loading, openId, token, context,this@LoginActivity)
        }

        override fun onError(p0: UiError?) {
        }

        override fun onCancel() {
        }

        override fun onWarning(p0: Int) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The QQ SDK delivers its login result through this forward, so without it the listener is
        // never called.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener)
    }


    /**
     * The color argument is ignored and both bars are always white. autoDarkModeEnable lets the
     * bar icons turn dark on the light background.
     */
    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }


    /**
     * Delivered on the main thread, so finish runs on the UI thread. Type 11 closes this screen
     * and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        when (event.type) {
            11 -> finish()
            else -> {
            }
        }
    }
}
