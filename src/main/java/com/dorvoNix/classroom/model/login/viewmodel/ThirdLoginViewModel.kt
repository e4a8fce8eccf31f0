/*
 * Handles third-party login for the pad client: thirdLoginPad sends the openid and access token,
 * and the reply's is_bind picks the path. A bound account caches the login info, stores the tokens
 * and chains into getUserDetail, which caches the profile, sets the push alias, posts events, may
 * open the web view screen and finishes the LoginActivity. An unbound account only records the
 * login kind and opens BindPhoneActivity. getAreaTree separately caches the area list in
 * preferences.
 */
package com.dorvoNix.classroom.model.login.viewmodel

import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.fancy.rxretrofit.load.Gloading
import com.umeng.message.PushAgent
import com.dorvoNix.classroom.bean.CityAreaBean
import com.dorvoNix.classroom.bean.LoginInfo
import com.dorvoNix.classroom.bean.MainBannerBean
import com.dorvoNix.classroom.bean.UserDetailBean
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.model.login.activity.BindPhoneActivity
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.DeviceOnlyIdUtil
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.web.XWebView3Activity

import org.greenrobot.eventbus.EventBus

import unnamed.MyCallBack

class ThirdLoginViewModel : BaseViewModel() {

    var bannerBean = MutableLiveData<MainBannerBean>()
    var userDetailBean = MutableLiveData<UserDetailBean>()

    /**
     * 地区树
     */
    fun getAreaTree(context: Context){
        val jsonObject= JSONObject()
        jsonObject["source"]="2"

        // Same as the SMS login model: the area list is serialized and saved under "area",
        // replacing any earlier copy.
        HttpClient.request(Api.getInstance().getAreaTree(jsonObject),object : MyCallBack<List<CityAreaBean>>(context){

            override fun onSuccess(response: List<CityAreaBean>?) {
                SPUtil.put("area", GsonUtil.GsonString(response))
            }

        })
    }

    /**
     * 第三方登录
     */
    fun thirdLoginPad(loading: Gloading.Holder?, openid: String, accessToken: String, context: Context, activity: LoginActivity){

        val jsonObject=JSONObject()
        jsonObject["type"]="2"
        jsonObject["openid"]=openid
        jsonObject["source"]="pad_android"
        jsonObject["access_token"]=accessToken
        jsonObject["client_os"]= DeviceOnlyIdUtil.getSystemVersion()
        jsonObject["client_device"]=DeviceOnlyIdUtil.getSystemModel()
        jsonObject["client_version"]=DeviceOnlyIdUtil.getAppVersion(context)

        // No loading holder is passed to this request, though the chained getUserDetail gets one;
        // a null response does nothing because of the let.
        HttpClient.request(Api.getInstance().thirdLoginPad(jsonObject),object : MyCallBack<LoginInfo>(context){

            override fun onSuccess(response: LoginInfo?) {

                response?.let {

                    // is_bind is compared as the string "1"; any other value, including null,
                    // takes the bind-phone branch.
                    if (it.is_bind=="1"){
                        //是否绑定手机 是
                        CacheUtil.setLoginInfo(it)
                        SPUtil.put("is_login", true)
                        SPUtil.put("login_type", 2)

                        SPUtil.put("Tokegn", it.access_token)
                        SPUtil.put("tokenType", it.token_type)

                        getUserDetail(loading, context, activity)
                    }else{
                        //是否绑定手机 否
                        SPUtil.put("third_login_type", "2")
                        // login_type 2 is stored on both branches, while tokens and is_login are
                        // written only on the bound branch.
                        SPUtil.put("login_type", 2)

                        // The LoginActivity is not finished on this branch, unlike the bound path.
                        context.startActivity(Intent(mContext, BindPhoneActivity::class.java))
                    }

                }


            }

        })
    }


    /**
     *获取用户详情
     */
    fun getUserDetail(loading: Gloading.Holder?, context: Context, activity: LoginActivity){

        // Same steps as the SMS login model's getUserDetail, except it takes a LoginActivity and
        // posts no event 11.
        HttpClient.request(loading,Api.getInstance().userDetail(),object : MyCallBack<UserDetailBean>(context){

            override fun onSuccess(response: UserDetailBean?) {

                CacheUtil.setUserDetailBean(response)
                SPUtil.put("userId", response?.user_id)

                // Registers user_id as an alias of type "xhkt"; the result callback ignores both
                // arguments.
                PushAgent.getInstance(mContext).addAlias(response?.user_id,
                    "xhkt"
                ) { b, s -> }

                EventBus.getDefault().post(MyEvent(7))
                EventBus.getDefault().post(MyEvent(21))

                // The flag is cleared after use so the web view screen opens once per set flag;
                // the activity is finished either way.
                if (SPUtil.getBoolean("is_rejump_xwebview")) {
                    val intent = Intent(mContext, XWebView3Activity::class.java)
                    context.startActivity(intent)
                    SPUtil.put("is_rejump_xwebview", false)
                }
                activity.finish()

            }

        })
    }
}
