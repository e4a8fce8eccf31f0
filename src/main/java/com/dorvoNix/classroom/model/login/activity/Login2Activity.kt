/*
 * Runs a login screen with two modes, password login and SMS verification-code login, and opens in
 * code mode. The get-code button checks the phone number and the agreement box, then either runs a
 * graphical captcha through AlicomCaptcha4Client or asks the view model for a code directly. When
 * the view model's sendsms value emits, a Handler counts down once per second through the shared
 * codeTime field. The deadline is also saved with SPUtil, so reopening the screen resumes the
 * countdown. Confirm checks the inputs and calls the view model's login for the current mode, and
 * an EventBus event of type 11 closes the screen.
 */
package com.dorvoNix.classroom.model.login.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alicom.gtcaptcha4.AlicomCaptcha4Client
import com.alicom.gtcaptcha4.AlicomCaptcha4Config
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import com.tencent.tauth.Tencent
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.PicVerResBean
import com.dorvoNix.classroom.common.base.activity.BaseActivity
import com.dorvoNix.classroom.databinding.ActivityLogin2Binding
import com.dorvoNix.classroom.model.login.viewmodel.SMSLoginViewModel
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.PhoneUtils
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.web.XWebView2Activity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Login2Activity : BaseActivity<SMSLoginViewModel, ActivityLogin2Binding>(), View.OnClickListener {
    /**
     * Must be true before a code can be requested or either login can run. It is toggled only by
     * the iv_agree button.
     */
    private var isAgree = false
    /**
     * Decides which check runs when confirm is pressed. It is set by initAccountLogin and
     * initVerCodeLogin.
     */
    private var type = TYPE_PSD
    private var isShowPsd = false
    /**
     * Seconds left in the resend countdown. The sendsms observer, the Handler and
     * initVerCodeCountDown all share it. When it reaches 0 it is reset to captcha_time_limit, or
     * 60 if that is missing.
     */
    var codeTime = 60

    private var mTencent: Tencent? = null

    private var configBean: ConfigBean? = null

    /**
     * Parsed captcha result passed to getVerCode. It is null until a captcha succeeds, and a later
     * direct request passes whatever value it holds.
     */
    private var resultBean: PicVerResBean? = null

    override fun initView(savedInstanceState: Bundle?) {
        initListener()
    }

    override fun initData() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.application, "com.dorvoNix.classroom.android7.fileprovider")
        configBean = CacheUtil.getConfigBean()
        // Sets the full countdown length. initVerCodeCountDown, which runs two lines later, can
        // replace it with the remaining time from an earlier run.
        codeTime = configBean?.captcha_time_limit ?: 60
        initVerCodeLogin()
        initVerCodeCountDown()

        viewModel.getAreaTree(context)

        initPicVer()
    }

    override fun createObserver() {
        viewModel.sendsms.observe(this){
            // Saves an absolute deadline rather than a duration. With codeTime 60, it stores now
            // plus 60000 ms, which lets initVerCodeCountDown work out the remaining time on the
            // next open.
            SPUtil.putLong("phone_login_countdown_time",System.currentTimeMillis()+codeTime*1000)
            bind.tvGetVerCode.isClickable =false
            bind.tvGetVerCode.text = codeTime.toString()+"s后重发"
            // The first tick comes one second later, and each tick schedules the next.
            mHandler.sendEmptyMessageDelayed(1, 1000)
            ToastUtils.showToastSafe("验证码发送成功")
        }

    }

    @SuppressLint("SetTextI18n")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only message 1 is handled; it is the countdown tick.
            if (msg.what == 1) {
                // At zero, the button becomes clickable again, any queued tick is removed and the
                // length is restored for the next send.
                if (codeTime == 0) {//如果定时减到0
                    findViewById<TextView>(R.id.tv_get_ver_code).isClickable = true
                    findViewById<TextView>(R.id.tv_get_ver_code).text = "获取验证码"
                    removeMessages(1)
                    codeTime = configBean?.captcha_time_limit ?: 60
                } else {
                    // Decrements before showing the value. From 60, the first tick shows "59s后重发",
                    // and the label never shows 0 before it resets.
                    codeTime--
                    findViewById<TextView>(R.id.tv_get_ver_code).text = codeTime.toString() + "s后重发"
                    sendEmptyMessageDelayed(1, 1000)
                }
            }
        }
    }

    private fun initListener() {
        // The check stops a second register call for this same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        findViewById<TextView>(R.id.tv_regist).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_eye).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_get_ver_code).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_psd_login).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_ver_code_login).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_forget_psd).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_agreement).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_privacy).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_agree).setOnClickListener(this)
    }

    /**
     * Switches the tabs to password mode: it shows the password field, forgot-password and
     * register links, hides the code field, and changes the confirm text.
     */
    private fun initAccountLogin() {
        bind.tvPsdLogin.setTextColor(ContextCompat.getColor(context, R.color.text_level1))
        bind.tvVerCodeLogin.setTextColor(ContextCompat.getColor(context, R.color.base_gray3))
        bind.tvPsdLogin.textSize = 24f
        bind.tvVerCodeLogin.textSize = 20f
        bind.viewPsdLogin.visibility = View.VISIBLE
        bind.viewVerCodeLogin.visibility = View.INVISIBLE
        type = TYPE_PSD
        bind.tvConfirm.text = "立即登录"
        bind.clPsd.visibility = View.VISIBLE
        bind.clVerCode.visibility = View.GONE
        bind.tvForgetPsd.visibility = View.VISIBLE
        bind.tvRegist.visibility = View.VISIBLE
        bind.viewMiddleLine.visibility = View.VISIBLE
    }

    /**
     * Reverses initAccountLogin to show code mode. initData calls it, so this is the starting
     * mode.
     */
    private fun initVerCodeLogin() {
        bind.tvPsdLogin.setTextColor(ContextCompat.getColor(context, R.color.base_gray3))
        bind.tvVerCodeLogin.setTextColor(ContextCompat.getColor(context, R.color.text_level1))
        bind.tvPsdLogin.textSize = 20f
        bind.tvVerCodeLogin.textSize = 24f
        bind.viewPsdLogin.visibility = View.INVISIBLE
        bind.viewVerCodeLogin.visibility = View.VISIBLE
        type = TYPE_VER_CODE
        bind.tvConfirm.text = "登录/注册"
        bind.clPsd.visibility = View.GONE
        bind.clVerCode.visibility = View.VISIBLE
        bind.tvForgetPsd.visibility = View.GONE
        bind.tvRegist.visibility = View.GONE
        bind.viewMiddleLine.visibility = View.GONE
    }

    private fun initVerCodeCountDown() {
        val currentTimeMillis = System.currentTimeMillis()
        // Remaining seconds are truncated toward zero. A deadline 45500 ms ahead gives 45. With no
        // saved value, the default of 0 minus the current time is negative, so nothing is
        // restored.
        val codeTimeTemp =
            ((SPUtil.getLong("phone_login_countdown_time", 0) - currentTimeMillis) / 1000).toInt()
        // A restored countdown disables the button and starts ticks, just as a fresh send does.
        if (codeTimeTemp > 0) {
            codeTime = codeTimeTemp
            findViewById<TextView>(R.id.tv_get_ver_code).isClickable = false
            findViewById<TextView>(R.id.tv_get_ver_code).text = "$codeTime" + "s后重发"
            mHandler.sendEmptyMessageDelayed(1, 1000)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_left -> {
                finish()
            }
            R.id.tv_regist, R.id.tv_forget_psd -> {
            }
            R.id.iv_eye -> {
                isShowPsd = !isShowPsd
                if (isShowPsd) {
                    bind.ivEye.setImageResource(R.mipmap.eye_open)
                    bind.etPsd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    bind.ivEye.setImageResource(R.mipmap.eye_close)
                    bind.etPsd.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                bind.etPsd.setSelection(bind.etPsd.text.length)
            }
            R.id.tv_get_ver_code -> {//获取验证码
                // Returns early when ButtonUtils.isFastDoubleClick reports a fast repeat.
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) {
                    return
                }
                if (!PhoneUtils.isPhoneSimple(findViewById<EditText>(R.id.et_phone).text.toString())) {
                    ToastUtils.showToastSafe("请输入正确的手机号")
                    return
                }
                if (!isAgree) {
                    ToastUtils.showToastSafe("请阅读并同意用户服务协议与隐私策略")
                    return
                }

                // When the switch is 1, the code is requested only from the captcha success
                // listener with true. Otherwise it is requested now with false.
                if (configBean?.app_check_graph_switch == 1) {
                    startPicVer()
                } else {
                    viewModel.getVerCode(bind.etPhone.text.toString(), context, false,resultBean)
                }
            }
            R.id.tv_psd_login -> {
                initAccountLogin()
            }
            R.id.tv_ver_code_login -> {
                initVerCodeLogin()
            }
            R.id.tv_confirm -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) {
                    return
                }
                if (type == TYPE_PSD) {//密码登录
                    checkPsdLogin()
                } else {//验证码登录
                    checkVerCodeLogin()
                }
            }
            R.id.iv_agree -> {
                // Selecting the box also hides the hint image that the login checks show when the
                // box is unticked.
                isAgree = !isAgree
                if (isAgree) {
                    bind.ivAgree.setImageResource(R.mipmap.login_agree_selected)
                    bind.ivAgreeIntro.visibility = View.GONE
                } else {
                    bind.ivAgree.setImageResource(R.drawable.login_agree_unselected)
                }
            }
            R.id.tv_agreement -> {//用户协议
                val intent = Intent(context, XWebView2Activity::class.java)
                // The URL comes from the cached config and is null if no config was cached.
                intent.putExtra("url", configBean?.pad_service_agreement)
                intent.putExtra("title", "服务协议")
                startActivity(intent)
            }
            R.id.tv_privacy -> {//隐私协议
                val intent2 = Intent(context, XWebView2Activity::class.java)
                intent2.putExtra("url", configBean?.pad_privacy_agreement)
                intent2.putExtra("title", "隐私协议")
                startActivity(intent2)
            }
        }
    }

    /**
     * 密码登录
     */
    private fun checkPsdLogin() {
        // Without agreement, the login paths show the iv_agree_intro hint image, while the
        // get-code path shows a toast.
        if (!isAgree) {
            findViewById<ImageView>(R.id.iv_agree_intro).visibility = View.VISIBLE
            return
        }
        if (!PhoneUtils.isPhoneSimple(findViewById<EditText>(R.id.et_phone).text.toString())) {
            ToastUtils.showToastSafe("请输入正确的手机号")
            return
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_psd).text.toString())) {
            ToastUtils.showToastSafe("请输入密码")
            return
        }
        // The view model gets the loading view, phone, password, context and this activity; what
        // happens after a login is up to the view model.
        viewModel.psdLogin(
            loading,
            findViewById<EditText>(R.id.et_phone).text.toString(),
            findViewById<EditText>(R.id.et_psd).text.toString(),
            context, this
        )
    }

    /**
     * 验证码登录
     */
    private fun checkVerCodeLogin() {
        if (!isAgree) {
            findViewById<ImageView>(R.id.iv_agree_intro).visibility = View.VISIBLE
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
        // Same order as psdLogin, with the typed code in place of the password.
        viewModel.verCodeLogin(
            loading, findViewById<EditText>(R.id.et_phone).text.toString(),
            findViewById<EditText>(R.id.et_ver_code).text.toString(), context, this
        )
    }

    /**
     * The color argument is ignored; the status and navigation bars are always set to white.
     */
    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        when (event.type) {
            // Type 11 closes this screen; all other types are ignored.
            11 -> {
                finish()
            }

        }
    }

    private fun initPicVer() {
        //预初始化验证码插件
        val config = AlicomCaptcha4Config.Builder().setDebug(false)
            .setLanguage("zh")
            .setTimeOut(10000)
            .setCanceledOnTouchOutside(true)
            .build()

        // The captcha app id is read again from CacheUtil rather than from configBean, and can be
        // null.
        client = AlicomCaptcha4Client.getClient(context).init(CacheUtil.getConfigBean()?.captcha_app_id,config)
    }
    private var client: AlicomCaptcha4Client? = null
    /**
     * Does nothing if client is null. Otherwise it attaches success and failure listeners and then
     * starts verification.
     */
    private fun startPicVer(){
        client?.let {
            it.addOnSuccessListener{result,s->
                if (result){
                    Logger.e("startPicVer response--》" + s)
                     resultBean = GsonUtil.GsonToBean(s, PicVerResBean::class.java)
                    viewModel.getVerCode(bind.etPhone.text.toString(), context, true,resultBean)
                }else{
                    ToastUtils.showToastSafe("验证码错误")
                }
            }?.addOnFailureListener {
                ToastUtils.showToastSafe("图形验证失败，请重试")

            }?.verifyWithCaptcha()
        }
    }

    override fun onDestroy() {
        // Drops any queued countdown ticks, so the Handler does not touch views after the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        /**
         * Values for type: 1 is password login, 2 is code login.
         */
        const val TYPE_PSD = 1
        const val TYPE_VER_CODE = 2
    }
}
