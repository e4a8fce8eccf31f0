/*
 * Binds a phone number to an account after a third-party login. The user requests an SMS code and
 * may first have to pass a graphical captcha, then submits the phone number and code to register.
 * Tapping the code button either calls startPicVer, whose success listener stores the captcha
 * result and calls getVerCode(true), or calls getVerCode(false) directly. A successful send saves
 * an expiry timestamp in SPUtil and starts mHandler's one-second countdown, which
 * initVerCodeCountDown resumes when the screen is reopened. Confirming calls thirdRegisterPad,
 * which stores the returned token and then calls getUserDetail to cache the user and close the
 * screen.
 */
package com.dorvoNix.classroom.model.login.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.alicom.gtcaptcha4.AlicomCaptcha4Client
import com.alicom.gtcaptcha4.AlicomCaptcha4Config
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import com.umeng.message.PushAgent
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.LoginInfo
import com.dorvoNix.classroom.bean.PicVerResBean
import com.dorvoNix.classroom.bean.UserDetailBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.DeviceOnlyIdUtil
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.PhoneUtils
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import unnamed.MyCallBack

class BindPhoneActivity : BaseActivity(), View.OnClickListener {
    /**
     * Seconds left before the code button is usable again. It starts from captcha_time_limit, or
     * 60 when the config is missing.
     */
    var codeTime = 60
    private var type = ""
    private var client: AlicomCaptcha4Client? = null
    private var configBean: ConfigBean? = null
    private var resultBean: PicVerResBean? = null

    @SuppressLint("HandlerLeak")
    val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                if (codeTime == 0) {
                    findViewById<TextView>(R.id.tv_get_ver_code).isClickable = true
                    findViewById<TextView>(R.id.tv_get_ver_code).text = "获取验证码"
                    // Drops any other pending tick, so a second chain started while one was
                    // running also stops here.
                    removeMessages(1)
                    codeTime = configBean?.captcha_time_limit ?: 60
                } else {
                    codeTime -= 1
                    findViewById<TextView>(R.id.tv_get_ver_code).text = "${codeTime}s后重发"
                    sendEmptyMessageDelayed(1, 1000)
                }
            }
        }
    }

    override fun loadViewLayout() {
        setHead_title(8)
        setContentView(R.layout.activity_bind_phone)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_get_ver_code).setOnClickListener(this)
        type = SPUtil.getString("third_login_type")
        configBean = CacheUtil.getConfigBean()
        // Set before initVerCodeCountDown, which may replace it with the seconds left from an
        // earlier send.
        codeTime = configBean?.captcha_time_limit ?: 60
        initVerCodeCountDown()
        // startPicVer uses client through safe calls, so if this has not run, a tap on the code
        // button does nothing.
        initPicVer()
    }

    override fun loadData() {

    }

    override fun onDestroy() {
        // Clears pending ticks so the handler does not keep updating views after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun initImmersionBar(colorId: Int) {
        ImmersionBar.with(this).statusBarColor(R.color.transparent).navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> {
                finish()
            }

            R.id.tv_get_ver_code -> {
                // Repeated taps that ButtonUtils flags are ignored.
                if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    return
                }
                if (!PhoneUtils.isPhoneSimple(findViewById<EditText>(R.id.et_phone).text.toString())) {
                    ToastUtils.showToastSafe("请输入正确的手机号")
                    return
                }
                // The graphical check runs only when app_check_graph_switch equals 1. A null
                // config sends the SMS without it.
                var isOpenPicVer = configBean?.app_check_graph_switch == 1
                if (isOpenPicVer) {
                    startPicVer()
                } else {
                    getVerCode(false)
                }
            }

            R.id.tv_confirm -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    return
                }
                if (!PhoneUtils.isPhoneSimple(findViewById<EditText>(R.id.et_phone).text.toString())) {
                    ToastUtils.showToastSafe("请输入正确的手机号")
                    return
                }
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_ver_code).text.toString())) {
                    ToastUtils.showToastSafe("请输入验证码")
                    return
                }
                thirdRegisterPad()
            }
        }
    }


    private fun thirdRegisterPad() {
        val params = JSONObject()
        // type was stored under "third_login_type" before this screen opened. Only "1" sends the
        // stored third_code; any other value sends type "2" without a code.
        if (type == "1") {
            params["type"] = "1"
            params["code"] = SPUtil.getString("third_code")
        } else {
            params["type"] = "2"
        }
        params["openid"] = SPUtil.getString("open_id")
        // Reads the value stored under "Tokegn". On success the same key is overwritten with the
        // newly issued token.
        params["access_token"] = SPUtil.getString("Tokegn")
        params["source"] = "pad_android"
        params["phone"] = findViewById<EditText>(R.id.et_phone).text.toString()
        params["sms_code"] = findViewById<EditText>(R.id.et_ver_code).text.toString()
        params["client_os"] = DeviceOnlyIdUtil.getSystemVersion()
        params["client_device"] = DeviceOnlyIdUtil.getSystemModel()
        params["client_version"] = DeviceOnlyIdUtil.getAppVersion(this)
        val thirdLogin = Api.getInstance().thirdRegisterPad(params)
        HttpClient.request(thirdLogin, object : MyCallBack<LoginInfo>(mContext) {
            override fun onSuccess(data: LoginInfo?) {
                val token = data?.access_token
                val tokenType = data?.token_type
                val expiresIn = data?.expires_in
                SPUtil.put("Tokegn", token)
                SPUtil.put("tokenType", tokenType)
                SPUtil.put("expiresIn", expiresIn)
                SPUtil.put("is_login", true)
                // Runs only after the new token is saved, so the detail request is made after the
                // registration has succeeded.
                getUserDetail()
            }
        })
    }


    /**
     * When isPicVer is true, the four captcha fields are copied from resultBean. If resultBean is
     * null, those fields are null.
     */
    private fun getVerCode(isPicVer: Boolean) {
        val params = JSONObject()
        params["phone"] = findViewById<EditText>(R.id.et_phone).text.toString()
        params["type"] = "6"
        params["client_os"] = DeviceOnlyIdUtil.getSystemVersion()
        params["client_device"] = DeviceOnlyIdUtil.getSystemModel()
        params["client_version"] = DeviceOnlyIdUtil.getAppVersion(this)
        if (isPicVer) {
            params["lot_number"] = resultBean?.lot_number
            params["captcha_output"] = resultBean?.captcha_output
            params["pass_token"] = resultBean?.pass_token
            params["gen_time"] = resultBean?.gen_time
        }
        val sendSms = Api.getInstance().sendSms(params)
        HttpClient.request(sendSms, object : MyCallBack<Void?>(this) {
            override fun onSuccess(data: Void?) {
                // Stores an absolute expiry rather than a duration. At time T ms with codeTime 60,
                // it saves T + 60000.
                SPUtil.putLong("phone_bind_countdown_time", System.currentTimeMillis() + codeTime * 1000)
                findViewById<TextView>(R.id.tv_get_ver_code).isClickable = false
                findViewById<TextView>(R.id.tv_get_ver_code).text = "${codeTime}s后重发"
                // The countdown starts only after the server accepts the send, so a failed request
                // leaves the button usable.
                mHandler.sendEmptyMessageDelayed(1, 1000)
                ToastUtils.showToastSafe("验证码发送成功")
            }
        })
    }

    fun getUserDetail() {
        val userDetail = Api.getInstance().userDetail()
        HttpClient.request(loading, userDetail, object : MyCallBack<UserDetailBean>(this) {
            override fun onSuccess(data: UserDetailBean?) {
                // With null data nothing is cached and the screen stays open.
                if (null != data) {
                    CacheUtil.setUserDetailBean(data)
                    SPUtil.put("userId", data.user_id)
                    //友盟绑定化
                    PushAgent.getInstance(mContext).addAlias(data.user_id, "xhkt")
                    { p0, p1 -> }
                    // Both events are posted before finish, so any subscribers hear of the login
                    // while this screen is closing.
                    EventBus.getDefault().post(MyEvent(7))
                    EventBus.getDefault().post(MyEvent(11))
                    finish()
                }
            }
        })
    }


    /**
     * Remaining seconds = (stored expiry − now) / 1000, truncated. An expiry 45,500 ms ahead gives
     * 45. A missing key reads as 0 and gives a negative value, so nothing is restored.
     */
    private fun initVerCodeCountDown() {
        //初始化验证码倒计时
        val lastCountDownTime = ((SPUtil.getLong("phone_bind_countdown_time",
                0) - System.currentTimeMillis()) / 1000).toInt()
        // Only a positive remainder locks the button, which continues the countdown left by an
        // earlier visit.
        if (lastCountDownTime > 0) {
            codeTime = lastCountDownTime
            findViewById<TextView>(R.id.tv_get_ver_code).isClickable = false
            findViewById<TextView>(R.id.tv_get_ver_code).text = "${codeTime}s后重发"
            mHandler.sendEmptyMessageDelayed(1, 1000)
        }
    }

    private fun initPicVer() {
        // 初始化captcha4
        val config = AlicomCaptcha4Config.Builder()
                .setDebug(false)
                .setLanguage("zh")
                .setTimeOut(10000)
                .setCanceledOnTouchOutside(true)
                .build()
        // The captcha client is built with captcha_app_id from the cached config. It is kept in
        // client for startPicVer.
        client = AlicomCaptcha4Client.getClient(mContext).init(CacheUtil.getConfigBean()?.captcha_app_id, config)
    }

    private fun startPicVer() {
        // The listeners are attached on each tap before verifyWithCaptcha runs. p0 reports whether
        // the check passed, and p1 is parsed into resultBean before the SMS request that carries
        // it.
        client?.addOnSuccessListener { p0, p1 ->
            if (p0) {
                Logger.e("startPicVer response--》$p1")
                val jsonObject = GsonUtil.GsonToBean(p1, PicVerResBean::class.java)
                resultBean = jsonObject
                getVerCode(true)
            } else {
                ToastUtils.showToastSafe("验证码错误")
            }
        }?.addOnFailureListener {
            // A failed or aborted captcha only shows a toast. No SMS is requested.
            ToastUtils.showToastSafe("图形验证失败，请重试")
        }?.verifyWithCaptcha()
    }
}
