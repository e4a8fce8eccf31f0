/*
 * Sets up process-wide state when the app starts: attachBaseContext installs MultiDex, then
 * onCreate initializes MMKV, publishes the application, its context and two ViewModels through
 * companion properties, and configures the player cache, push and analytics, Realm, crash handling
 * and the global loading and refresh widgets. The companion properties are lateinit, so reading
 * them before onCreate assigns them throws, and the init helpers read the companion context, which
 * is why the assignments come first.
 */
package com.dorvoNix.classroom

import android.content.Context
import android.os.Handler
import androidx.multidex.MultiDex
import com.fancy.rxretrofit.load.Gloading
import com.fancy.rxretrofit.load.GlobalAdapter
import com.orhanobut.logger.Logger
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.mmkv.MMKV
import com.tencent.rtmp.TXPlayerGlobalSetting
import com.tencent.tauth.Tencent
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.dorvoNix.classroom.common.base.BaseApp
import com.dorvoNix.classroom.common.event.AppViewModel
import com.dorvoNix.classroom.common.event.EventViewModel
import com.dorvoNix.classroom.utils.CrashHandler
import com.dorvoNix.classroom.utils.LauncherTime
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.widget.datamigration.MyMigration
import com.dorvoNix.classroom.widget.refreshheadergif.BCRefreshLayout
import io.realm.Realm
import io.realm.RealmConfiguration

class MyApplication : BaseApp() {
    companion object {
        @JvmField
        val mainThreadId = -1
        private var mMainThreadHandler: Handler? = null

        @Synchronized
        fun getMainThreadHandler(): Handler {
            // Once onCreate has stored a Handler it is returned here; earlier calls each build a
            // new Handler on the calling thread's Looper that is not kept.
            return if (mMainThreadHandler == null) {
                Handler()
            } else mMainThreadHandler!!
        }

        lateinit var instance: MyApplication
        lateinit var context: Context
        lateinit var eventViewModelInstance: EventViewModel
        lateinit var appViewModelInstance: AppViewModel
    }

    override fun onCreate() {
        super.onCreate()
        // MMKV gets a folder under the private files directory and is initialized before
        // everything else in onCreate.
        MMKV.initialize("${this.filesDir.absolutePath}/mmkv")

        instance = this
        context = applicationContext
        eventViewModelInstance = getAppViewModelProvider().get(EventViewModel::class.java)
        appViewModelInstance = getAppViewModelProvider().get(AppViewModel::class.java)

        // onCreate runs on the main thread, so this Handler is bound to the main Looper.
        mMainThreadHandler = Handler()

        initDown()
        initUM()
        initRealm()
        initCrash()
        Gloading.debug(false)//设置调试模式
        Gloading.initDefault(GlobalAdapter())//加载层全局样式,也可自行定义
        BCRefreshLayout.init()//全局初始化
    }

    private fun initDown() {
        val file = context.filesDir
        file?.let {
            TXPlayerGlobalSetting.setCacheFolderPath(it.path+"/txcache")
            TXPlayerGlobalSetting.setMaxCacheSize(200)//设置最大缓存大小
        }
    }

    private fun initUM() {
        UMConfigure.setLogEnabled(true)
        PushAgent.setup(
            applicationContext,
            "YOUR_UMENG_APPKEY",
            "YOUR_UMENG_MESSAGE_SECRET"
        )
        // Pre-init always runs; full push and analytics setup waits for the stored consent flag
        // below.
        UMConfigure.preInit(applicationContext, "YOUR_UMENG_APPKEY", "Umeng")

        // The flag defaults to false, so a first launch skips the full init and the Tencent
        // permission flag.
        if (SPUtil.getBoolean("user_is_agree_premission", false)) {
            UmInitConfig().UMinit(applicationContext)
            Tencent.setIsPermissionGranted(true)
        }
    }


    private fun initRealm() {
        Realm.init(this)

        // Realm runs MyMigration when an existing file has a lower schema version than 3; change a
        // stored model and this number must rise.
        val config: RealmConfiguration = RealmConfiguration.Builder()
            .schemaVersion(3)
            .migration(MyMigration())
            .build()

        //设置配置
        Realm.setDefaultConfiguration(config)
    }

    private fun initCrash() {
        CrashHandler.init(this)
    }

    private fun initIM() {
        var config =  V2TIMSDKConfig()
        config.logLevel = 4

        //初始化 SDK 并设置 V2TIMSDKListener 的监听对象
        //其中 sdkAppId 请替换为在腾讯云通信应用配置的 SDKAppID
        V2TIMManager.getInstance().initSDK(context, 0, config, object :V2TIMSDKListener(){
            override fun onConnecting() {
                Logger.e("获取--》正在连接到腾讯云服务器")
            }

            override fun onConnectSuccess() {
                Logger.e("获取--》已经成功连接到腾讯云服务器")
            }

            override fun onConnectFailed(code: Int, error: String) {
                Logger.e("获取--》连接腾讯云服务器失败")
            }

            override fun onKickedOffline() {
                super.onKickedOffline()

            }
        })
    }



    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        LauncherTime.logStart()
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files are
        // loadable by everything onCreate touches.
        MultiDex.install(this)
    }
}
