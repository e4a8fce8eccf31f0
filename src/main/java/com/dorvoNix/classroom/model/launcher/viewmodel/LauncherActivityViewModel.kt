/*
 * Runs the launcher screen's startup network work through HttpClient callbacks: it loads the app
 * config, fetches splash and popup ads, checks connectivity and refreshes the login token. Results
 * go into CacheUtil and SPUtil. The ad lists and the refresh outcome are pushed through the
 * MutableLiveData fields, so callers must observe those rather than expect return values.
 */
package com.dorvoNix.classroom.model.launcher.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.fancy.rxretrofit.callback.BaseCallBack
import com.orhanobut.logger.Logger
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.FlashAd
import com.dorvoNix.classroom.bean.HomeBannerPopBean
import com.dorvoNix.classroom.bean.LoginInfo
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.model.launcher.activity.LauncherActivity
import com.dorvoNix.classroom.model.pop.setRefreshToken
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseModle
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.DeviceOnlyIdUtil
import com.dorvoNix.classroom.utils.DeviceUtil
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.NetConnectUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.widget.DownloadUtils
import retrofit2.Response
import unnamed.MyCallBack

class LauncherActivityViewModel :BaseViewModel(){
    /**
     * Holds the flash ads that homeBannerPopup classes as landscape; updateImagePort gets the
     * portrait ones from the same reply, and both are set only when that reply is non-null.
     */
    var updateImageLand=MutableLiveData<List<FlashAd>>()
    var updateImagePort=MutableLiveData<List<FlashAd>>()
    /**
     * Every outcome of refreshToken sets this to true, on success and on every failure code, so it
     * signals that the attempt finished, not that it succeeded.
     */
    var refreshTokenStatus=MutableLiveData<Boolean>() //刷新token返回状态

    /**
     * 获取配置信息
     */
    fun getConfig(context: Context,activity:LauncherActivity) {
        // When the reply has non-null data, the config is cached, its public_domain is saved as
        // picture_prefix, and the sensitive-word file may be downloaded; a null response, body or
        // data changes nothing.
        HttpClient.request(
            Api.getInstance().conFigInfo,
            object :BaseCallBack<BaseModle<ConfigBean>>(context) {
                override fun onObtain(response: Response<BaseModle<ConfigBean>>?) {
                    if (response != null) {
                        if (response.body() != null) {
                            val modle = response.body()
                            val bean = modle!!.data
                            if (bean != null) {
                                CacheUtil.setConfigBean(bean)
                                Logger.e("study_video_report_period = " + CacheUtil.getConfigBean()
                                    ?.study_video_report_period)
                                SPUtil.put("picture_prefix", bean.public_domain)
                                val lastTime = SPUtil.getLong( "download_sen_word_time", 0)
                                val currTime: Long = System.currentTimeMillis()
                                // The word list is fetched when more than 86,400,000 ms (24 h)
                                // have passed since the stored time, or when none is stored; for
                                // example, a time saved 10 hours ago gives 36,000,000 ms and skips
                                // the download.
                                if (currTime - lastTime > 24 * 60 * 60 * 1000
                                    || lastTime == 0L
                                ) {
                                    // 下载敏感字库
                                    DownloadUtils.downloadSenWord(
                                        activity as Activity,
                                        bean.sensitive_words_file,
                                        "CensorWords.txt"
                                    )
                                }
                            }
                        }
                    }
                }

                // Failures are ignored, so any config cached earlier stays in place.
                override fun onLose(response: Response<BaseModle<ConfigBean>>?, message: String?, failCode: Int) {

                }

            }
        )
    }


    /**
     * 首页bannerPopup
     */
    fun homeBannerPopup(context: Context) {
        // The request sends only type "5"; the reply carries both flash_ads and popup_ads.
        val params = JSONObject()
        params.put("type", "5")
        HttpClient.request(
            Api.getInstance().homeBannerPopup(params),
            object :MyCallBack<HomeBannerPopBean>(context) {
                override fun onSuccess(response: HomeBannerPopBean?) {
                    var landList=arrayListOf<FlashAd>()
                    var portList=arrayListOf<FlashAd>()
                    var width=DeviceUtil.getScreenWidth(mContext)
                    var heigt=DeviceUtil.getScreenHeight(mContext)
                    if (response != null) {
                        //闪开广告分类处理
                        var size=response.flash_ads.size
                        // Each flash ad is sorted by name: a name containing
                        // "android-hd-portscape" goes to portList even if it also has the
                        // landscape marker, "x-android-hd-landscape" goes to landList, and a name
                        // with neither is dropped.
                        for (i in 0 until size){
                            if(response.flash_ads[i].name.contains("android-hd-portscape")){
                                portList.add(response.flash_ads[i])
                            }else if(response.flash_ads[i].name.contains("android-hd-landscape")){
                                landList.add(response.flash_ads[i])
                            }
                        }
                        //缓存广告数据
                        CacheUtil.setPopupAdS(GsonUtil.GsonString(response.popup_ads))
                        // popup_ads is cached as received, while the flash ads are cached per
                        // orientation as GsonUtil JSON strings, including empty lists.
                        CacheUtil.setFlashAdSLand(GsonUtil.GsonString(landList))
                        CacheUtil.setFlashAdSPort(GsonUtil.GsonString(portList))

                        //刷新数据
                        updateImageLand.value=landList
                        updateImagePort.value=portList
                    }
                }
            }
        )
    }

    /**
     *  检查网络
     */
    fun checkNet(context: Context){
        // When no network is reported, the user is told to check the connection and is sent
        // straight to TabActivity; with a connection, this does nothing.
        if(!NetConnectUtil.isNetConnected(context)){
            ToastUtils.showToastSafe("请检测网络是否连接")
            context.startActivity(Intent(context, TabActivity::class.java))
        }
    }

    /**
     * 刷新token
     */
    fun refreshToken(context: Context) {
        // The refresh request identifies the client by OS version, device model and app version
        // from DeviceOnlyIdUtil.
        val params = JSONObject()
        params.put("client_os", DeviceOnlyIdUtil.getSystemVersion())
        params.put("client_device", DeviceOnlyIdUtil.getSystemModel())
        params.put("client_version", DeviceOnlyIdUtil.getAppVersion(context))
        HttpClient.request(
            Api.getInstance().refresh(params),
            object :BaseCallBack<BaseModle<LoginInfo>>(context) {
                override fun onObtain(response: Response<BaseModle<LoginInfo>>?) {
                    val loginResponse = response?.body()?.data
                    CacheUtil.setLoginInfo(loginResponse)
                    SPUtil.put("is_login", true)
                    SPUtil.put("Tokegn", loginResponse?.access_token) // token
                    SPUtil.put("tokenType", loginResponse?.token_type)
                    // After the token and its type are saved, setRefreshToken is called with true,
                    // and only then is the status published.
                    setRefreshToken(true)
                    refreshTokenStatus.value=true
                }

                override fun onLose(response: Response<BaseModle<LoginInfo>>?, message: String?, failCode: Int) {
                    when(failCode) {
                        // Codes 401200 and 401201 clear the cached login and user detail and mark
                        // the user logged out; any other failure keeps the stored login as it was.
                        401200,401201->{
                            CacheUtil.setLoginInfo(null)
                            CacheUtil.setUserDetailBean(null)
                            SPUtil.put("is_login", false)
                            refreshTokenStatus.value=true
                        }
                        else->{
                            refreshTokenStatus.value=true
                        }
                    }
                }

            }
        )
    }

}
