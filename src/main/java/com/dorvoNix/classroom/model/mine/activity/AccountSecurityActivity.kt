/*
 * Shows the signed-in user's account settings: the password and masked phone rows come from the
 * cached user detail, and the WeChat and QQ binding rows come from a server query. loadViewLayout
 * fills the rows from the cache and registers for EventBus. loadData then refreshes those rows and
 * asks the server which third-party accounts are bound. Row labels double as state: onClick reads
 * the bind-status text to decide whether to start a WeChat or QQ authorization, and reads the
 * password text to pick the screen to open. A QQ result flows from onActivityResult into listener
 * and then into thirdBind, while account closing runs accountClose and then loginOut, which clears
 * stored login data and finishes the screen.
 */
package com.dorvoNix.classroom.model.mine.activity

import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.umeng.message.PushAgent
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.ThirdBindInfo
import com.dorvoNix.classroom.bean.UserDetailBean
import com.dorvoNix.classroom.model.login.activity.LogOffMainActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.PhoneUtils
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.web.XWebView2Activity
import com.dorvoNix.classroom.widget.ConfirmDialog
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import com.dorvoNix.classroom.wxapi.WeChatUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import unnamed.MyCallBack

/**
 * The activity itself is the click listener for all five rows, so onClick tells them apart by view
 * id.
 */
class AccountSecurityActivity : BaseActivity(),View.OnClickListener {

    /**
     * Type codes sent as the server's "type" field by thirdUnBind; its success branch uses them to
     * pick which row to reset, "1" for WeChat and "2" for QQ.
     */
    companion object {
        const val TYPE_WECHAT = "1"
        const val TYPE_QQ = "2"
    }

    /**
     * Read from the cache once in loadViewLayout; getUserDetail reads the cache into a local
     * instead and leaves this field as it was.
     */
    private var userDetailBean: UserDetailBean? = null
    /**
     * Cached app config; showLogOffPow takes the deletion-agreement URL from it, and that URL is
     * null when no config is cached.
     */
    private var configBean: ConfigBean? = null
    /**
     * Kept as a field because loginOut dismisses it after a successful logout, long after
     * showLogOffPow has returned.
     */
    var mPopWindow: CustomPopWindow? = null

    /**
     * Receives the QQ SDK login result, whether it arrives from tencent.login or through
     * Tencent.onActivityResultData; errors, warnings and cancels do nothing, so the QQ row keeps
     * its bind label.
     */
    private val listener: IUiListener = object : IUiListener {
        override fun onError(p0: UiError?) {
        }

        override fun onWarning(p0: Int) { }

        override fun onCancel() { }

        override fun onComplete(response: Any?) {
            // The cast assumes the SDK hands back an org.json.JSONObject, and the index operator
            // maps to JSONObject.get, which throws if a key is absent.
            val jsonObject = response as JSONObject
            val openId = jsonObject["openid"].toString()
            val accessToken = jsonObject["access_token"].toString()
            // The open id is stored before the server call, so it stays saved even if binding then
            // fails.
            SPUtil.put("open_id", openId)
            thirdBind(openId,accessToken)
        }

    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_account_security)
        val isLogin = SPUtil.getBoolean("is_login")
        // The deletion row is visible only while the stored is_login flag is true.
        if (isLogin) findViewById<ConstraintLayout>(R.id.ll_log_off).visibility = View.VISIBLE else findViewById<ConstraintLayout>(R.id.ll_log_off).visibility = View.GONE
        // The guard matters because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        configBean = CacheUtil.getConfigBean()
        userDetailBean = CacheUtil.getUserDetailBean()
        title = "我的账户"
        val phone = userDetailBean?.phone
        // Only isset_pwd equal to "0" gives the set-password label; any other value gives the
        // change-password label, including null when no user is cached, since null == "0" is
        // false.
        if(userDetailBean?.isset_pwd == "0") findViewById<TextView>(R.id.tv_psd).text = "设置密码"
        else findViewById<TextView>(R.id.tv_psd).text = "修改密码"
        // Only a phone of exactly 11 characters is masked and shown; a 10-character number, or a
        // null one, leaves tv_phone as the layout had it.
        if(phone!=null && phone.length == 11) findViewById<TextView>(R.id.tv_phone).text = PhoneUtils.hidePhoneNo(phone)
        findViewById<LinearLayoutCompat>(R.id.ll_person_info).setOnClickListener(this)
        findViewById<LinearLayoutCompat>(R.id.ll_modify_psd).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.ll_log_off).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.ll_wechat).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.ll_qq).setOnClickListener(this)
    }

    /**
     * Refreshes the password and phone rows from the cache, then asks the server for the binding
     * state of both third-party rows.
     */
    override fun loadData() {
        getUserDetail()
        isUserThirdBind()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ll_person_info ->{
                // Each branch is gated by ButtonUtils.isFastDoubleClick with the same arguments
                // (-1, 1000); when it returns true the tap is dropped.
                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) startActivity(Intent(mContext, PersonInfoSettingActivity::class.java))
            }
            R.id.ll_modify_psd ->{
                 if (!ButtonUtils.isFastDoubleClick(-1, 1000)){
                     // The label written by loadViewLayout or getUserDetail picks the screen: the
                     // set-password label opens SettingPsdActivity and the change-password label
                     // opens ModifyPsdActivity; if the text matches neither, nothing opens.
                     if(findViewById<TextView>(R.id.tv_psd).text  == "设置密码") startActivity(Intent(mContext, SettingPsdActivity::class.java))
                     if(findViewById<TextView>(R.id.tv_psd).text  == "修改密码") startActivity(Intent(mContext, ModifyPsdActivity::class.java))
                }
            }
            R.id.ll_log_off ->{
                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) startActivity(Intent(mContext, LogOffMainActivity::class.java))
            }
            R.id.ll_wechat ->{
                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    // This label, written by isUserThirdBind, thirdBind and thirdUnBind, is the
                    // only binding state the screen keeps; text matching neither label makes the
                    // tap do nothing.
                    val text = findViewById<TextView>(R.id.tv_wechat_bind_status).text
                    if(text == "去绑定"){
                        val api = WeChatUtil.regToWx(mContext);

                        // Without the WeChat client a toast is shown and the return leaves onClick
                        // before any request is built.
                        if (!api.isWXAppInstalled) {
                            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show()
                            return
                        }
                        // The request asks for snsapi_userinfo scope with a fixed state string; no
                        // WeChat reply is handled in this activity, so this branch does not change
                        // the row label.
                        val req = SendAuth.Req()
                        req.scope = "snsapi_userinfo"
                        req.state = "skit_wx_band"
                        api.sendReq(req)
                    }else if(text == "已绑定"){
                        ToastUtils.showToastSafe("请联系客服解绑第三方账号")
                    }
                }
            }
            R.id.ll_qq ->{
                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    val text = findViewById<TextView>(R.id.tv_qq_bind_status).text
                    if(text == "去绑定"){
                        // QQ presence is checked before the SDK instance is created; without the
                        // client only a toast appears.
                        if(!JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)) Toast.makeText(mContext, "未安装QQ应用", Toast.LENGTH_SHORT)
                            .show()
                        else{
                            //申请QQ登录 sdk
                            val tencent =
                                Tencent.createInstance("YOUR_QQ_APP_ID", application, "com.dorvoNix.classroom.android7.fileprovider")
                            // Login starts only when the instance has no valid session; with a
                            // valid session the tap does nothing and listener is not called.
                            if (!tencent.isSessionValid) tencent.login(this, "all",listener)
                        }
                    }else if(text == "已绑定"){
                        ToastUtils.showToastSafe("请联系客服解绑第三方账号")
                    }
                }
            }
        }
    }

    /**
     * Asks for confirmation before unbinding: the right button calls thirdUnBind with type and
     * then dismisses, while the left button only dismisses. A type other than TYPE_WECHAT or
     * TYPE_QQ still sends the request but updates no row.
     */
    private fun showUnBindPop(type: String) {
        val dialog = ConfirmDialog(mContext)
        dialog.setTitle("解除第三方账号")
        dialog.setContent("解绑后将无法使用此微信（QQ）访问当前账号，请确认是否解绑？")
        dialog.setLeftBtn("取消", R.color.base_green, R.drawable.shape_corner_25_e7fbef)
        dialog.setRightBtn("确定", R.color.white, R.drawable.shape_corner_25_base_green)
        dialog.setOnLeftClickListener {
            dialog.dismiss()
        }
        dialog.setOnRightClickListener {
            thirdUnBind(type)
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results to the QQ SDK so that a login finished in the QQ app reaches
        // listener.onComplete; without this step the QQ bind flow would never reach thirdBind.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }

    /**
     * Shows a centered popup with a dimmed background, anchored to rootView, that confirms account
     * deletion. Its confirm button acts only once the agreement checkbox is ticked: an unticked
     * tap shows a toast and a ticked tap calls accountClose.
     */
    private fun showLogOffPow() {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_logoff, null)
        mPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true).setAnimationStyle(R.style.dialog_zoom)
            .setView(inflate)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f) // 控制亮度
            .create()
            .showAtLocation(
                findViewById<LinearLayoutCompat>(R.id.rootView),
                Gravity.CENTER,
                0,
                0
            )
        val tv_pop_paper = inflate.findViewById<TextView>(R.id.tv_pop_paper)
        val tvPop_cancel_close = inflate.findViewById<TextView>(R.id.tv_pop_cancel_close)
        val iv_pop_close = inflate.findViewById<ImageView>(R.id.iv_pop_close)
        val cb_log_off = inflate.findViewById<CheckBox>(R.id.cb_log_off)
        // This only restyles the confirm button, red when ticked and gray when not; the confirm
        // click handler reads isChecked again on its own.
        cb_log_off.setOnCheckedChangeListener { _, _ ->
            if(cb_log_off.isChecked){
                tvPop_cancel_close.setBackgroundResource(R.drawable.shape_corner_25_stroke_red)
                tvPop_cancel_close.setTextColor(ContextCompat.getColor(mContext, R.color.base_red))
            }else{
                tvPop_cancel_close.setBackgroundResource(R.drawable.shape_corner_25_stroke_gray)
                tvPop_cancel_close.setTextColor(ContextCompat.getColor(mContext, R.color.base_gray))
            }
        }
        tvPop_cancel_close.setOnClickListener {
            if(!cb_log_off.isChecked) ToastUtils.showToastSafe("请先阅读并同意用户注销协议")
            else accountClose()
        }
        tv_pop_paper.setOnClickListener {
            // Opens the deletion agreement in XWebView2Activity; the url extra is null when
            // configBean is null.
            val intent1 = Intent(mContext, XWebView2Activity::class.java)
            intent1.putExtra("url", configBean?.pad_close_account_agreement)
            intent1.putExtra("title", "账户注销需知")
            startActivity(intent1)
        }
        iv_pop_close.setOnClickListener {
            mPopWindow?.dissmiss()
        }
    }

    /**
     * Sets each row's label, arrow and colour from the server reply: a value of "0" means unbound
     * (bind label, arrow shown, green), and any other value, null included, means bound (bound
     * label, arrow hidden, gray). For example, bind_wx "0" with bind_qq "1" invites WeChat binding
     * and shows QQ as bound. A null response leaves both rows untouched.
     */
    private fun isUserThirdBind() {
        HttpClient.request(loading, Api.getInstance().isUserThirdBind(),
            object : MyCallBack<ThirdBindInfo?>(this) {
                override fun onSuccess(response: ThirdBindInfo?) {
                    if(response!=null){
                        if(response.bind_wx=="0"){
                            findViewById<TextView>(R.id.tv_wechat_bind_status).text = "去绑定"
                            findViewById<ImageView>(R.id.iv_wechat_arrow).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_wechat_bind_status).setTextColor(ContextCompat.getColor(mContext!!,R.color.base_green))
                        }else{
                            findViewById<TextView>(R.id.tv_wechat_bind_status).text = "已绑定"
                            findViewById<ImageView>(R.id.iv_wechat_arrow).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_wechat_bind_status).setTextColor(ContextCompat.getColor(mContext!!,R.color.text_999999))
                        }
                        if(response.bind_qq=="0"){
                            findViewById<TextView>(R.id.tv_qq_bind_status).text = "去绑定"
                            findViewById<ImageView>(R.id.iv_qq_arrow).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_qq_bind_status).setTextColor(ContextCompat.getColor(mContext!!,R.color.base_green))
                        }else{
                            findViewById<TextView>(R.id.tv_qq_bind_status).text = "已绑定"
                            findViewById<ImageView>(R.id.iv_qq_arrow).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_qq_bind_status).setTextColor(ContextCompat.getColor(mContext!!,R.color.text_999999))
                        }
                    }
                }
            })
    }

    /**
     * Sends the QQ open id and access token with type "2", the same code as TYPE_QQ, and source
     * "2". On success it rereads the cached rows, broadcasts MyEvent(17) and marks the QQ row as
     * bound in gray.
     */
    private fun thirdBind(openid: String, accessToken: String) {
        val map = com.alibaba.fastjson.JSONObject()
        map["type"] = "2"
        map["openid"] = openid
        map["source"] = "2"
        map["access_token"] = accessToken
        val call = Api.getInstance().userThirdBind(map)
        HttpClient.request(call, object : MyCallBack<Void?>(mContext) {
            override fun onSuccess(any: Void?) {
                getUserDetail();
                EventBus.getDefault().post(MyEvent(17))
                findViewById<TextView>(R.id.tv_qq_bind_status).text = "已绑定"
                findViewById<TextView>(R.id.tv_qq_bind_status).setTextColor(ContextCompat.getColor(mContext!!,R.color.text_999999))
                ToastUtils.showTextToast("QQ绑定成功")
            }
        })
    }
    /**
     * Posts only the type code to the unbind endpoint; on success the matching row goes back to
     * the bind label in green, so a later tap starts binding again.
     */
    private fun thirdUnBind(type: String) {
        val map = com.alibaba.fastjson.JSONObject()
        map["type"] = type
        val call = Api.getInstance().userThirdUnbind(map)
        HttpClient.request(call, object : MyCallBack<Void?>(mContext) {
            override fun onSuccess(any: Void?) {
                when(type){
                    TYPE_WECHAT ->{
                        findViewById<TextView>(R.id.tv_wechat_bind_status).text = "去绑定"
                        findViewById<TextView>(R.id.tv_wechat_bind_status).setTextColor(ContextCompat.getColor(mContext!!,R.color.base_green))
                        ToastUtils.showTextToast("微信解绑成功")
                    }
                    TYPE_QQ ->{
                        findViewById<TextView>(R.id.tv_qq_bind_status).text = "去绑定"
                        findViewById<TextView>(R.id.tv_qq_bind_status).setTextColor(ContextCompat.getColor(mContext!!,R.color.base_green))
                        ToastUtils.showTextToast("QQ解绑成功")
                    }
                }
            }
        })
    }

    /**
     * Reads only the local cache and makes no network call, so it reflects whatever another screen
     * last saved there; the label and masking rules match loadViewLayout.
     */
    fun getUserDetail() {
        val userDetailBean = CacheUtil.getUserDetailBean()
        if(userDetailBean?.isset_pwd == "0") findViewById<TextView>(R.id.tv_psd).text = "设置密码"
        else findViewById<TextView>(R.id.tv_psd).text = "修改密码"
        val phone = userDetailBean?.phone
        if(phone!=null && phone.length == 11) findViewById<TextView>(R.id.tv_phone).text = PhoneUtils.hidePhoneNo(phone)
    }

    /**
     * Closing takes two requests: this one shows the loading indicator, and loginOut runs only if
     * it succeeds, so a failure leaves the user signed in and the popup open.
     */
    private fun accountClose() {
        val call = Api.getInstance().accountClose()
        HttpClient.request(loading, call, object : MyCallBack<Void?>(mContext) {
            override fun onSuccess(response: Void?) {
                loginOut()
            }
        })
    }

    fun loginOut() {
        val call = Api.getInstance().logout()
        HttpClient.request(call,
            object : MyCallBack<Void?>(mContext) {
                override fun onSuccess(response: Void?) {
                    mPopWindow?.dissmiss()
                    // userId is read before it is cleared below; reading it after the reset would
                    // remove the push alias for an empty id.
                    val userId = SPUtil.getString("userId")
                    //删除alias
                    PushAgent.getInstance(mContext).deleteAlias(
                        userId,
                        "xhkt"
                    ){ isSuccess, message -> }

                    // The stored token, token type, user id and login flag are reset before
                    // finish, so the next screen sees a signed-out state.
                    CacheUtil.setUserDetailBean(null)
                    SPUtil.put("Tokegn", "")
                    SPUtil.put("tokenType", "")
                    SPUtil.put("userId", "")
                    SPUtil.put("is_login",false)
                    finish()
                }
            })
    }

    override fun initImmersionBar(color: Int) {
        // Uses white status and navigation bars, lets the library switch the bar icons to dark
        // automatically, and fits content below the system bars.
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }

    /**
     * Runs on the main thread so it can touch views. Type 12 refreshes both the cached rows and
     * the server binding state, 15 refreshes only the cached rows, and 27 closes the screen; every
     * other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MyEvent) {
        if(messageEvent.type == 12){ getUserDetail(); isUserThirdBind(); }
        if(messageEvent.type == 15){ getUserDetail(); }
        if (messageEvent.type == 27) finish()
    }
}
