/*
 * Drives phone-number login: password login and SMS-code login each post the phone plus device
 * details, and on success cache the login info, store the tokens and login flags in preferences,
 * then chain into getUserDetail. getUserDetail caches the profile, registers the user id as a push
 * alias, posts events, may open the web view screen and finishes the given activity, so the login
 * calls need an activity that may be closed. getVerCode asks the server to send an SMS code,
 * optionally with picture-captcha results, and reports success through sendsms. getAreaTree
 * separately caches the area list.
 */
package com.dorvoNix.classroom.model.login.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.fancy.rxretrofit.load.Gloading
import com.umeng.message.PushAgent
import com.dorvoNix.classroom.bean.CityAreaBean
import com.dorvoNix.classroom.bean.LoginInfo
import com.dorvoNix.classroom.bean.PicVerResBean
import com.dorvoNix.classroom.bean.UserDetailBean
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.DeviceOnlyIdUtil
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.web.XWebView3Activity

import org.greenrobot.eventbus.EventBus

import unnamed.MyCallBack

class SMSLoginViewModel : BaseViewModel() {

    /**
     * Set to true only when the server accepts an SMS send; nothing here sets it back to false,
     * and each setValue notifies observers again even with the same value.
     */
    var sendsms = MutableLiveData<Boolean>()

    /**
     * 地区树
     */
    fun getAreaTree(context: Context){
        val jsonObject=JSONObject()
        jsonObject["source"]="2"

        // No loading holder is passed here, unlike the login requests; a successful list is
        // serialized and saved under "area", replacing any earlier copy.
        HttpClient.request(Api.getInstance().getAreaTree(jsonObject),object :MyCallBack<List<CityAreaBean>>(context){

            override fun onSuccess(response: List<CityAreaBean>?) {
                SPUtil.put("area", GsonUtil.GsonString(response))
            }

        })
    }

    /**
     *密码登录
     */
    fun psdLogin(loading: Gloading.Holder?, et_phone: String, et_psd: String, context: Context, activity: Activity){
        val jsonObject=JSONObject()
        jsonObject["phone"]=et_phone
        // Password login sends type "1" to the login endpoint; the SMS-code path below sends no
        // type and calls a different endpoint.
        jsonObject["type"]="1"
        jsonObject["password"]=et_psd
        jsonObject["source"]="pad_android"
        jsonObject["client_os"]= DeviceOnlyIdUtil.getSystemVersion()
        jsonObject["client_device"]=DeviceOnlyIdUtil.getSystemModel()
        jsonObject["client_version"]=DeviceOnlyIdUtil.getAppVersion(context)

        // Only onSuccess writes is_login and the tokens, so a failed request leaves any stored
        // login state as it was.
        HttpClient.request(loading,Api.getInstance().login(jsonObject),object :MyCallBack<LoginInfo>(context){

            override fun onSuccess(response: LoginInfo?) {
                CacheUtil.setLoginInfo(response);
                SPUtil.put("is_login", true)
                SPUtil.put("login_type", 0)

                // The safe calls mean a null response stores null under both token keys rather
                // than throwing.
                SPUtil.put("Tokegn", response?.access_token)
                SPUtil.put("tokenType", response?.token_type)

                getUserDetail(loading, context, activity)
            }

        })
    }

    /**
     *获取验证码登录
     */
    fun verCodeLogin(loading: Gloading.Holder?, et_phone: String, et_ver_code: String, context: Context, activity: Activity){
        val jsonObject=JSONObject()
        jsonObject["phone"]=et_phone
        jsonObject["sms_code"]=et_ver_code
        jsonObject["source"]="pad_android"
        jsonObject["client_os"]= DeviceOnlyIdUtil.getSystemVersion()
        jsonObject["client_device"]=DeviceOnlyIdUtil.getSystemModel()
        jsonObject["client_version"]=DeviceOnlyIdUtil.getAppVersion(context)

        // Success runs the same storing steps as psdLogin, so both login kinds leave the same
        // state with login_type 0.
        HttpClient.request(loading,Api.getInstance().loginRegister(jsonObject),object :MyCallBack<LoginInfo>(context){

            override fun onSuccess(response: LoginInfo?) {
                CacheUtil.setLoginInfo(response)
                SPUtil.put("is_login", true)
                SPUtil.put("login_type", 0)

                SPUtil.put("Tokegn", response?.access_token)
                SPUtil.put("tokenType", response?.token_type)

                getUserDetail(loading, context, activity)
            }

        })
    }


    /**
     *获取用户详情
     */
    fun getUserDetail(loading: Gloading.Holder?, context: Context, activity: Activity){
        HttpClient.request(loading,Api.getInstance().userDetail(),object : MyCallBack<UserDetailBean>(context){

            override fun onSuccess(response: UserDetailBean?) {

                CacheUtil.setUserDetailBean(response)
                SPUtil.put("userId", response?.user_id)

                // Registers user_id as an alias of type "xhkt"; the result callback ignores both
                // of its arguments.
                PushAgent.getInstance(mContext).addAlias(response?.user_id,
                    "xhkt"
                ) { b, s -> }

                // Events 7, 21 and 11 are posted in that order; the third-party flow posts only 7
                // and 21.
                EventBus.getDefault().post(MyEvent(7))
                EventBus.getDefault().post(MyEvent(21))
                EventBus.getDefault().post(MyEvent(11))

                // The flag is cleared after use, so the web view screen opens once for each time
                // the flag is set.
                if (SPUtil.getBoolean("is_rejump_xwebview")) {
                    val intent = Intent(mContext, XWebView3Activity::class.java)
                    context.startActivity(intent)
                    SPUtil.put("is_rejump_xwebview", false)
                }
                // The activity is finished whether or not the web view screen was started.
                activity.finish()
            }

        })
    }

    /**
     * 发送验证码
     */
    fun  getVerCode(phone: String, context: Context, isPicVer: Boolean, resultBean: PicVerResBean?){

        val jsonObject=JSONObject()
        jsonObject["phone"]=phone
        jsonObject["type"]="2"
        jsonObject["client_os"]= DeviceOnlyIdUtil.getSystemVersion()
        jsonObject["client_device"]=DeviceOnlyIdUtil.getSystemModel()
        jsonObject["client_version"]=DeviceOnlyIdUtil.getAppVersion(context)

        // The four captcha fields are added only when isPicVer is true; a null resultBean then
        // puts null under each key.
        if (isPicVer) {
            jsonObject["lot_number"]=resultBean?.lot_number
            jsonObject["captcha_output"]=resultBean?.captcha_output
            jsonObject["pass_token"]=resultBean?.pass_token
            jsonObject["gen_time"]=resultBean?.gen_time
        }

        HttpClient.request(Api.getInstance().sendSms(jsonObject),object : MyCallBack<Void>(context){

            override fun onSuccess(response: Void?) {
               sendsms.value=true
            }

        })
    }
}
