/*
 * Runs the launcher's startup network calls and caches their results: app config, splash and popup
 * ads split by screen orientation, the question category list, and a token refresh. Each request
 * goes through HttpClient with a callback bound to the caller's Context. Results are written to
 * CacheUtil or SPUtil, and the ad lists and refresh completion are also pushed through LiveData
 * for observers. The calls do not depend on one another, so they can be issued in any order.
 */
package com.dorvoNix.classroom.ui.launcher.viewmodel

import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.fancy.rxretrofit.callback.BaseCallBack
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.FlashAd
import com.dorvoNix.classroom.bean.HomeBannerPopBean
import com.dorvoNix.classroom.bean.LoginInfo
import com.dorvoNix.classroom.bean.MainCourseClassifyBean
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.net.BaseModle
import com.dorvoNix.classroom.ui.tab.activity.TabActivity
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.DeviceUtil
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.NetConnectUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils

import retrofit2.Response

import unnamed.MyCallBack

class LauncherActivityViewModel : BaseViewModel() {
    /**
     * Landscape and portrait splash ads from the latest popup request; both lists are set
     * together, and only when the response is non-null.
     */
    var updateImageLand = MutableLiveData<List<FlashAd?>?>()
    var updateImagePort = MutableLiveData<List<FlashAd?>?>()

    /**
     * Set to true whenever a refresh finishes, on success or failure, so it signals completion
     * rather than a valid token.
     */
    var refreshTokenStatus = MutableLiveData<Boolean?>()

    fun getConfig(context: Context) {
        HttpClient.request(Api.instance.conFigInfo,object :BaseCallBack<BaseModle<ConfigBean>>(context) {
            override fun onObtain(response: Response<BaseModle<ConfigBean>>?) {
                val configBean: ConfigBean? = response?.body()?.data
                // A missing body or data leaves the earlier cached config and picture prefix
                // untouched, and a failure in onLose does the same.
                if (configBean != null) {
                    CacheUtil.setConfigBean(configBean)
                    SPUtil.put("picture_prefix", configBean.public_domain)
                }
            }

            override fun onLose(response: Response<BaseModle<ConfigBean>>?, message: String?, failCode: Int) {

            }
        })
    }

    fun homeBannerPopup(context: Context) {
        val paramsMap = JSONObject()
        paramsMap.put("type", "5")

        HttpClient.request(Api.instance.homeBannerPopup(paramsMap),object : MyCallBack<HomeBannerPopBean>(context) {
            override fun onSuccess(response: HomeBannerPopBean?) {
                val flashAdSLand: MutableList<FlashAd> = ArrayList()
                val flashAdSPort: MutableList<FlashAd> = ArrayList()
                DeviceUtil.getScreenWidth(mContext)
                DeviceUtil.getScreenHeight(mContext)
                if (response != null) {
                    // Names are matched by substring with portrait checked first: a name
                    // containing both markers goes only to portrait, and one containing neither is
                    // left out of both lists.
                    for (i in response.flash_ads.indices) {
                        if (response.flash_ads[i].name.contains("android-hd-portscape")) {
                            flashAdSPort.add(response.flash_ads[i])
                        } else if (response.flash_ads[i].name.contains("android-hd-landscape")) {
                            flashAdSLand.add(response.flash_ads[i])
                        }
                    }

                    // The popup ads are cached whole as JSON, while the flash ads are cached only
                    // after this orientation filtering.
                    CacheUtil.setPopupAdS(GsonUtil.GsonString(response.popup_ads))
                    CacheUtil.setFlashAdSLand(GsonUtil.GsonString(flashAdSLand))
                    CacheUtil.setFlashAdSPort(GsonUtil.GsonString(flashAdSPort))

                    updateImageLand.value = flashAdSLand
                    updateImagePort.value = flashAdSPort
                }
            }
        })
    }

    fun checkNet(context: Context) {
        // When offline, shows a toast asking the user to check the connection and opens
        // TabActivity directly; when online it does nothing.
        if (!NetConnectUtil.isNetConnected(context)) {
            ToastUtils.showToastSafe("请检测网络是否连接")
            context.startActivity(Intent(context, TabActivity::class.java))
        }
    }


    fun refreshToken(context: Context) {
        HttpClient.request(Api.instance.refresh(),object :BaseCallBack<BaseModle<LoginInfo>>(context) {
            override fun onObtain(response: Response<BaseModle<LoginInfo>>?) {
                val loginInfo: LoginInfo? = response?.body()?.data

                // Stores whatever data came back, possibly null, then marks the user logged in and
                // saves the token and its type under the keys "Tokegn" and "tokenType", which
                // readers must use exactly.
                CacheUtil.setLoginInfo(loginInfo)
                SPUtil.put("is_login", true)

                SPUtil.put("Tokegn", loginInfo?.access_token)
                SPUtil.put("tokenType", loginInfo?.token_type)

                refreshTokenStatus.setValue(true)
            }

            override fun onLose(response: Response<BaseModle<LoginInfo>>?, message: String?, failCode: Int) {
                when (failCode) {
                    // Codes 401200 and 401201 also clear the cached login and user details and
                    // mark the user logged out; any other code keeps them.
                    401200, 401201 -> {

                        CacheUtil.setLoginInfo(null)
                        CacheUtil.setUserDetailBean(null)
                        SPUtil.put("is_login", false)

                        refreshTokenStatus.value = true
                    }
                    else -> refreshTokenStatus.value = true
                }
            }

        })


    }



    fun questionCategory(context: Context){
        HttpClient.request(Api.instance.questionCategory(),object :MyCallBack<BaseListBean<MainCourseClassifyBean>>(context) {
            override fun onSuccess(response: BaseListBean<MainCourseClassifyBean>?) {
                // A null response keeps the previously cached category JSON under
                // "question_category".
                if(response!=null){
                    SPUtil.put("question_category",GsonUtil.GsonString(response.list))
                }
            }

        })
    }
}
