/*
 * Runs the main tabbed screen: five fragments share one container, and the bottom buttons switch
 * them by hiding the current one and showing, or first adding, the chosen one. Three tabs need a
 * login; when logged out, the screen opens login, falls back to home and stores the wanted tab in
 * tab_jump_login_type, which the login-success event replays. Start-up also asks once for
 * notification access, follows intent jump targets, rotates cached popup ads under per-ad
 * frequency rules and later fetches coupons for a coupon popup. GlobalConfig's currentPopType
 * links the two popups: a shown popup sets it to 3 and the coupon path skips unless it is 0.
 */
package com.dorvoNix.classroom.model.tab.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.CouponBean
import com.dorvoNix.classroom.bean.Params
import com.dorvoNix.classroom.bean.PopupAd
import com.dorvoNix.classroom.common.base.activity.BaseActivity
import com.dorvoNix.classroom.databinding.ActivityTabBinding
import com.dorvoNix.classroom.manager.GlobalConfig
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.home.fragment.HomeMainNewFragment
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.model.pop.CouponPopUtils
import com.dorvoNix.classroom.model.pop.CouponSpUtils
import com.dorvoNix.classroom.ui.tab.fragment.MyStudyFragment
import com.dorvoNix.classroom.model.tab.fragment.PersonCenterFragment
import com.dorvoNix.classroom.model.tab.fragment.QuestionCommonFragment
import com.dorvoNix.classroom.model.tab.fragment.WelfareShopMainFragment
import com.dorvoNix.classroom.model.tab.viewmodel.TabActivityViewModel
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.InstallUtil
import com.dorvoNix.classroom.utils.JumpUtils
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.utils.UmengEvent
import com.dorvoNix.classroom.utils.VersionUtils
import com.dorvoNix.classroom.widget.pop.CustomPopWindow

import java.lang.ref.WeakReference

import unnamed.MyCallBack

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the click listener for all five bottom tab buttons, so every tab switch, including those
 * forced by performClick from events or code, goes through onClick.
 */
class TabActivity : BaseActivity<TabActivityViewModel, ActivityTabBinding>(),
    View.OnClickListener {

    /**
     * Fixed order that the tab indices rely on: 0 home, 1 my study, 2 question, 3 welfare, 4
     * person center. It is lateinit and set in initFragment, so setIndexSelected must not run
     * before that.
     */
    private lateinit var mFragments: Array<Fragment>

    /**
     * Index of the fragment now shown. It starts at 0 to match the home fragment that initFragment
     * adds directly.
     */
    private var mIndex = 0
    private var homeMainFragment: HomeMainNewFragment? = null

    private var welfareShopMainFragment: WelfareShopMainFragment? = null
    private var myStudyFragment: MyStudyFragment? = null
    private var personCenterFragment: PersonCenterFragment? = null
    private var questionFragment: QuestionCommonFragment? = null  //tab

    /**
     * initFragment must run before any tab switch because it fills mFragments. The ad rotation and
     * the download prompt run last, after the fragments and intent jumps are set up.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initListener()

        initNotice()

        initFragment()

        initJumpInfo()

        showNextPop()

        showDownloadPop()
    }

    override fun createObserver() {
    }


    private fun initListener() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        bind.rbMain.setOnClickListener(this)
        bind.rbMyStudy.setOnClickListener(this)
        bind.rbQuestion.setOnClickListener(this)
        bind.rbWelfare.setOnClickListener(this)
        bind.rbMine.setOnClickListener(this)
    }

    private fun initNotice() {
        val isEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        // The dialog appears only while notifications are off and the one-time flag is still at
        // its default of true.
        if (!isEnabled && SPUtil.getBoolean("is_first_show_notice_pop", true)) {
            val dialog = AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("请在“通知”中打开通知权限")
                .setNegativeButton("取消") { dialog, which -> //取消
                    dialog.cancel()
                }.setPositiveButton("去设置") { dialog, which -> //去设置
                    dialog.cancel()
                    // The settings screen opened depends on the SDK level: 26 and up use the
                    // official package extra, 21 to 25 pass package and uid extras, 19 opens the
                    // app details page, and the last branch also catches 20 and 15 to 18.
                    val intent = Intent()
                    if (Build.VERSION.SDK_INT >= 26) {
                        // android 8.0引导
                        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        intent.putExtra(
                            Settings.EXTRA_APP_PACKAGE,
                            packageName
                        )
                    } else if (Build.VERSION.SDK_INT >= 21) {
                        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        intent.putExtra("app_package", packageName)
                        intent.putExtra("app_uid", applicationInfo.uid)
                    } else if (android.os.Build.VERSION.SDK_INT == 19) {
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.data = Uri.parse("package:$packageName")
                    } else if (android.os.Build.VERSION.SDK_INT >= 15) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data = Uri.fromParts("package", packageName, null)
                    }
                    startActivity(intent)
                }
                .create()
            dialog.show()
            // Buttons are only created once the dialog is shown, so their colors can be set only
            // after show().
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(Color.BLACK)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(Color.BLACK)
            // The flag is cleared right after showing, whichever button is pressed later, so the
            // prompt never appears again even if the user cancels.
            SPUtil.put("is_first_show_notice_pop", false)
        }
    }


    private fun initFragment() {
        // Each fragment is created only if still null, so a repeated call reuses the same
        // instances.
        if (homeMainFragment == null) {
            homeMainFragment = HomeMainNewFragment()
        }
        if (myStudyFragment == null) {
            myStudyFragment = MyStudyFragment()
        }

        if (questionFragment == null) {
            questionFragment = QuestionCommonFragment(false)
            questionFragment = QuestionCommonFragment()
        }
        if (welfareShopMainFragment == null) {
            welfareShopMainFragment = WelfareShopMainFragment()
        }
        if (personCenterFragment == null) {
            personCenterFragment = PersonCenterFragment()
        }

        mFragments = arrayOf(
            homeMainFragment!!,
            myStudyFragment!!,

            questionFragment!!,
            welfareShopMainFragment!!,
            personCenterFragment!!
        )

        // Only the home fragment is attached here; the others are attached lazily the first time
        // setIndexSelected picks them.
        supportFragmentManager.beginTransaction().add(R.id.content, homeMainFragment!!)
            .commitAllowingStateLoss()
        // mIndex is already 0, so this returns at once; the call only keeps selection and state in
        // step.
        setIndexSelected(0)
        // Saturation 0 turns the window gray on the home tab when the memorial-day config is on;
        // other tabs pass 1 to restore color.
        changeScreenColor(0f)
    }

    private fun initJumpInfo() {
        if (intent.getBooleanExtra("isJumpOtherActivity", false)) {
            // When isJumpOtherActivity is true, the "param" extra must be present and a Params, or
            // the cast throws.
            val params = intent.getSerializableExtra("param") as Params
            JumpUtils.jump(params, context, this)
        }
        // A deep-link URI in the intent data is handled in addition to the extra-based jump above.
        getIntentInfo(intent)

    }

    /**
     * 弹窗逻辑
     */
    private fun initAdPopInfo() {
        // 1. 获取所有弹窗数据
        val popupList = CacheUtil.getPopupAdS()
        if (popupList.isEmpty()) return


        SPUtil.getInt("ad_pop_current_play_index", 0)
        System.currentTimeMillis()
        val size = popupList.size
        // Missing values default to "0", which means shown every time for frequency_type and shown
        // to everyone for show_type. The cached objects are changed in place.
        for (i in 0 until size) {
            if (popupList[i].frequency_type == null) {
                popupList[i].frequency_type = "0"
            }

            if (popupList[i].show_type == null) {
                popupList[i].show_type = "0"
            }
        }

        // 3. 过滤出符合show_type条件的弹窗
        val validPops = popupList.filter { pop ->
            pop.show_type != "1" || SPUtil.getBoolean("is_login")
        }
        if (validPops.isEmpty()) return

        // 将符合条件的弹窗列表传递给showNextAd
        showNextAd(validPops)
    }

    /**
     * 展示弹窗
     */
    private fun showNextPop() {
        // The ad path runs at once, while the coupon request waits 3 seconds. showAdPop sets
        // currentPopType to 3 before its own 2-second delay, so if an ad was picked the coupon
        // reply sees a non-zero value and shows nothing unless the ad was already closed.
        initAdPopInfo()

        BackgroundTasks.getInstance().postDelayed({
            if (SPUtil.getBoolean("is_login")) {
                getMycoupon()
            }
        }, 3000)

    }

    /**
     * 从上次展示位置的下一个开始展示
     */
    fun showNextAd(validAdList: List<PopupAd>) {
        if (validAdList.isEmpty()) {
            return
        }

        // 1. 获取上次展示的弹窗id（-1表示未展示过）
        val lastId = SPUtil.getInt("ad_pop_last_id_tab", -1)
        // 2. 计算下一个弹窗的索引（从上次位置+1开始）
        val lastIndex = validAdList.indexOfFirst {
            it.id == lastId
        }
        // Worked example: ids [7, 9, 12] and lastId 9 give lastIndex 1 and start 2, so the check
        // order is 12, 7, 9. If lastId is no longer in the list, the scan starts at 0.
        val nextStartIndex = if (lastIndex == -1) 0 else (lastIndex + 1) % validAdList.size

        // 3. 遍历列表，找到第一个符合展示条件的弹窗
        var foundPopup: PopupAd? = null
        // Each ad is checked at most once, wrapping around. The first one that passes its
        // frequency rule is shown and the method returns, so at most one ad appears per call; if
        // none passes, nothing is shown.
        for (i in 0 until validAdList.size) {
            // 计算实际索引（循环取值）
            val currentIndex = (nextStartIndex + i) % validAdList.size
            val pop = validAdList[currentIndex]
            // 获取该弹窗的上次展示时间
            val preShowTime = SPUtil.getLong("pop_pre_show_time${pop.id}", 0)
            // A frequency_type outside "0" to "4" matches no branch, so that ad is skipped.
            when (pop.frequency_type) {
                "0" -> { // 每次展示
                    // Every-time ads record no show time, only the rotation anchor.
                    foundPopup = pop
                    showAdPop(pop)
                    SPUtil.put("ad_pop_last_id_tab", pop.id)
                    return
                }

                "1" -> { // 每天展示
                    // Daily, weekly and monthly ads compare the stored show time with now through
                    // TimeUtil and store a fresh time when shown.
                    if (!TimeUtil.isSameDay(preShowTime)) {
                        foundPopup = pop
                        showAdAndSaveTime(pop, System.currentTimeMillis())
                        SPUtil.put("ad_pop_last_id_tab", foundPopup.id)
                        return
                    }
                }

                "2" -> { // 每周展示
                    if (!TimeUtil.isSameWeek(preShowTime)) {
                        foundPopup = pop
                        showAdAndSaveTime(pop, System.currentTimeMillis())
                        SPUtil.put("ad_pop_last_id_tab", foundPopup.id)
                        return
                    }
                }

                "3" -> { // 每月展示
                    if (!TimeUtil.isSameMonth(preShowTime)) {
                        foundPopup = pop
                        showAdAndSaveTime(pop, System.currentTimeMillis())
                        SPUtil.put("ad_pop_last_id_tab", foundPopup.id)
                        return
                    }
                }

                "4" -> { // 仅展示一次
                    // Show-once ads use their own boolean key per id instead of a timestamp, so
                    // once shown they stay blocked for good.
                    if (!SPUtil.getBoolean("pop_pre_show_time_only${pop.id}", false)) {
                        foundPopup = pop
                        showAdPop(pop)
                        SPUtil.put("pop_pre_show_time_only${pop.id}", true)
                        SPUtil.put("ad_pop_last_id_tab", foundPopup.id)
                        return
                    }
                }
            }
        }

    }

    /**
     * Stores the show time under the same per-id key that showNextAd reads for the daily, weekly
     * and monthly checks.
     */
    fun showAdAndSaveTime(ad: PopupAd, currentTimeMillis: Long) {
        showAdPop(ad)

        SPUtil.putLong("pop_pre_show_time${ad.id}", currentTimeMillis)
    }

    private fun showDownloadPop() {
        VersionUtils.showDownloadPop(this, false)
    }

    /**
     * Shows one ad as a full-screen dimmed popup after a 2-second delay.
     */
    private fun showAdPop(addPop: PopupAd) {
        // 标记当前正在显示广告弹窗
        GlobalConfig.getInstance().currentPopType = 3

        // The delayed task holds the activity only weakly, and the check below drops the popup if
        // the screen has been finished or destroyed meanwhile.
        val weakReference = WeakReference(this)
        BackgroundTasks.getInstance().postDelayed({
            val context = weakReference.get()
            if (context == null || context.isFinishing || context.isDestroyed) {
                return@postDelayed
            }

            val view: View = LayoutInflater.from(context).inflate(R.layout.pop_ad, null)

            val popupWindow: CustomPopWindow = CustomPopWindow.PopupWindowBuilder(context)
                .size(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                .setOutsideTouchable(false)
                .setAnimationStyle(R.style.dialog_zoom)
                .setView(view)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.4f)
                .create()

            // The popup is shown only when the binding has a root view; the click handlers below
            // are still wired either way.
            val rootView = bind.rootView
            if (rootView != null) {
                popupWindow.showAtLocation((rootView as View), Gravity.CENTER, 0, 0)
            }

            val popImage = view.findViewById<ImageView>(R.id.item_pop_image) //内容图片
            val closeView = view.findViewById<RelativeLayout>(R.id.rl_close) //关闭

            ImageUtil.LoadImage(context, addPop.img_url, popImage)

            // Closing resets currentPopType to 0, which lets a later coupon request show its
            // popup.
            closeView.setOnClickListener {
                popupWindow.dissmiss()
                GlobalConfig.getInstance().currentPopType = 0
            }

            // Tapping the image logs a banner event, using "未知" when the ad has no page, then
            // jumps to the ad's target and closes the popup.
            popImage.setOnClickListener {
                UmengEvent.recordBanner(
                    addPop.id,
                    addPop.name,
                    "弹窗广告",
                    addPop.params.page ?: "未知",
                    addPop.style,
                    context
                )



                JumpUtils.jump(addPop.params, context, context)
                popupWindow.dissmiss()
                GlobalConfig.getInstance().currentPopType = 0
            }
        }, 2000)
    }

    /**
     * 显示对应的fragment
     */
    private fun setIndexSelected(index: Int) {
        // Selecting the tab already shown does nothing, so repeated taps cause no transaction.
        if (mIndex == index) {
            return
        }
        val ft = supportFragmentManager.beginTransaction()

        // Worked example: the first tap on mine with mIndex 0 hides home, adds and shows the
        // person center fragment, then sets mIndex to 4. Later taps only hide and show.
        ft.hide(mFragments[mIndex])
        if (!mFragments[index].isAdded) {
            ft.add(R.id.content, mFragments[index]).show(mFragments[index])
        } else {
            ft.show(mFragments[index])
        }

        // Allowing state loss lets a switch go through even after the activity state has been
        // saved.
        ft.commitAllowingStateLoss()

        // Updated only after the transaction is queued, so the hide call above still targets the
        // old tab.
        mIndex = index
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Home and mine need no login, so they only record their tab type (1 and 5) and
            // switch. The login-success handler never replays these values.
            R.id.rbMain -> {//首页
                SPUtil.put("tab_jump_login_type", 1)
                setIndexSelected(0)
                changeScreenColor(0f)
                getMycoupon()
            }
            R.id.rbMine -> {//我的
                SPUtil.put("tab_jump_login_type", 5)
                setIndexSelected(4)
                changeScreenColor(1f)
                getMycoupon()
            }

            R.id.rbMyStudy -> {
                // Logged out: the login page opens, home is selected underneath, and the wanted
                // tab is stored as 2 for the login-success event.
                if (!SPUtil.getBoolean("is_login")) {//未登录 去登录
                    val intent = Intent(context, LoginActivity::class.java)
                    context.startActivity(intent)
                    // the home tab's click writes its own type, so the asked-for tab is kept after it
                    bind.rbMain.performClick()
                    SPUtil.put("tab_jump_login_type", 2)
                } else {
                    setIndexSelected(1)
                    changeScreenColor(1f)
                }
            }
            R.id.rbQuestion -> {
                // Same login gate as my study, with stored value 3; welfare below uses 4. onEvent
                // type 7 reads these values back.
                if (!SPUtil.getBoolean("is_login")) {//未登录 去登录
                    val intent = Intent(context, LoginActivity::class.java)
                    context.startActivity(intent)
                    bind.rbMain.performClick()
                    SPUtil.put("tab_jump_login_type", 3)
                } else {
                    setIndexSelected(2)
                    changeScreenColor(1f)
                    getMycoupon()
                }
            }
            R.id.rbWelfare -> {
                if (!SPUtil.getBoolean("is_login")) {//未登录 去登录
                    val intent = Intent(context, LoginActivity::class.java)
                    context.startActivity(intent)
                    bind.rbMain.performClick()
                    SPUtil.put("tab_jump_login_type", 4)
                } else {
                    setIndexSelected(3)
                    changeScreenColor(1f)
                }
            }
        }
    }

    /**
     * After the base implementation runs, ImmersionBar is applied again with its default settings
     * for this activity.
     */
    override fun initImmersionBar(color: Int) {
        super.initImmersionBar(color)
        ImmersionBar.with(this).init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 101 with RESULT_OK leads to InstallUtil.openFile; every other result
        // is ignored here.
        if (resultCode == RESULT_OK && requestCode == 101) {
            InstallUtil.openFile(this)
        }
    }

    private fun changeScreenColor(color: Float) {
        // A missing config or field means no color change at all.
        val isMemorialDay = CacheUtil.getConfigBean()?.is_memorial_day
        if (isMemorialDay == null) {
            return
        }
        // Only the value "1" changes the window. Any other value leaves the current rendering
        // untouched, including a gray filter set earlier.
        if (isMemorialDay == "1") { //纪念日
            val mPaint = Paint()
            val cm = ColorMatrix()
            cm.setSaturation(color)// 灰度0-1
            val f = ColorMatrixColorFilter(cm)
            mPaint.colorFilter = f
            val decorView = window.decorView
            // A hardware layer with the filter paint draws the whole decor view through the color
            // matrix, so every tab's content is affected.
            decorView.setLayerType(View.LAYER_TYPE_HARDWARE, mPaint)

        }

    }

    private fun getIntentInfo(intent: Intent) {
        val data = intent.data
        // Only intents that carry a data URI are passed on, as a string, to JumpUtils.splitParms2.
        if (data != null) {
            JumpUtils.splitParms2(data.toString(), context)
        }
    }

    /**
     * Goes through the tab click, so the login gate and the stored return tab apply as for a user
     * tap.
     */
    fun goMyCourse() {
        bind.rbMyStudy.performClick()
    }

    private fun getMycoupon() {
        // Logged-out users get no request, so the delayed call from showNextPop is a no-op for
        // them.
        if (!SPUtil.getBoolean("is_login")) {
            return
        }

        val params = JSONObject()
        params["status"] = 0
        HttpClient.request<BaseListBean<CouponBean>>(loading,

            Api.getInstance().userCoupons(params),
            object :
                MyCallBack<BaseListBean<CouponBean>>(this) {
                override fun onSuccess(bean: BaseListBean<CouponBean>?) {

                    // Any popup already marked as showing, such as an ad, makes this reply do
                    // nothing, so two popups never stack from this path.
                    if (GlobalConfig.getInstance().currentPopType != 0) {
                        return
                    }

                    if (bean == null || bean.list == null) {
                        return
                    }
                    // 筛选时限在6小时以内的优惠券
                    val lessThanSixMoreThanHalf = bean.list.filter {
                        // end_at is treated as seconds and scaled to milliseconds. Worked example:
                        // a coupon ending in 2 hours gives a diff of 7,200,000, inside 1 to
                        // 21,600,000, so it goes in the under-six-hours group.
                        val diff = it.end_at * 1000 - System.currentTimeMillis()
                        diff in 1L..21600000 // 6小时=21600秒
                    }
// 筛选时限大于6小时的优惠券
                    val moreThanSix = bean.list.filter {
                        val diff = it.end_at * 1000 - System.currentTimeMillis()
                        // Coupons with a diff of 0 or less fall in neither group and are never
                        // shown. A diff of exactly six hours goes in the first group.
                        diff > 21600000
                    }

                    lessThanSixMoreThanHalf.let {
                        if (lessThanSixMoreThanHalf.isNotEmpty()) {
                            val shownIds =
                                CouponSpUtils.getShownIds("key_coupon_under_six_date") // 时限小于6h

                            // 过滤已展示的优惠券
                            val validCoupons = lessThanSixMoreThanHalf.filter {
                                // Ids already shown for this time group are skipped, so each
                                // coupon pops at most once per group. A coupon can still appear
                                // once above six hours and once again below it.
                                it.coupon_id.toString() !in shownIds
                            }

                            if (validCoupons.isNotEmpty()) {
                                // The popup layout depends on the count: 1 and 2 have their own
                                // layouts, and 3 or more use the multiple layout.
                                when (validCoupons.size) {
                                    1 -> CouponPopUtils.showUnUsedCouponPopSingle(
                                        this@TabActivity,
                                        bind.rootView,
                                        validCoupons
                                    )

                                    2 -> CouponPopUtils.showUnUsedCouponPopTwo(
                                        this@TabActivity,
                                        bind.rootView,
                                        validCoupons
                                    )

                                    else -> CouponPopUtils.showUnUsedCouponPopMult(
                                        this@TabActivity,
                                        bind.rootView,
                                        validCoupons
                                    )
                                }

                                CouponSpUtils.addShownIds(
                                    "key_coupon_under_six_date",
                                    validCoupons.map { it.coupon_id.toString() })

                                GlobalConfig.getInstance().currentPopType = 3
                                // The under-six-hours group wins: once it shows, the
                                // over-six-hours group waits for a later call.
                                return
                            }
                        }
                    }

                    moreThanSix.let {
                        if (moreThanSix.isNotEmpty()) {
                            val shownIds =
                                CouponSpUtils.getShownIds("key_coupon_more_than_six_date") // 时限大于6h

                            // 过滤已展示的优惠券
                            val validCoupons = moreThanSix.filter {
                                it.coupon_id.toString() !in shownIds
                            }

                            if (validCoupons.isNotEmpty()) {
                                when (validCoupons.size) {
                                    1 -> CouponPopUtils.showUnUsedCouponPopSingle(
                                        this@TabActivity,
                                        bind.rootView,
                                        validCoupons
                                    )

                                    2 -> CouponPopUtils.showUnUsedCouponPopTwo(
                                        this@TabActivity,
                                        bind.rootView,
                                        validCoupons
                                    )

                                    else -> CouponPopUtils.showUnUsedCouponPopMult(
                                        this@TabActivity,
                                        bind.rootView,
                                        validCoupons
                                    )
                                }

                                CouponSpUtils.addShownIds(
                                    "key_coupon_more_than_six_date",
                                    validCoupons.map { it.coupon_id.toString() })

                                GlobalConfig.getInstance().currentPopType = 3
                            }
                        }
                    }
                }
            })
    }


    /**
     * A reused instance handles only the data URI of the new intent; the isJumpOtherActivity extra
     * is read only in initJumpInfo.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        getIntentInfo(intent)
    }

    /**
     * Delivered on the main thread because each branch touches views or starts activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {//接收事件回调
        if (event.type == 2) {
            bind.rbMyStudy.performClick()
        } else if (event.type == 3) {
            bind.rbMine.performClick()

        } else if (event.type == 5) {//通用问答
            bind.rbQuestion.performClick()
        } else if (event.type == 6) {//积分商城
            bind.rbWelfare.performClick()
        } else if (event.type == 4) {//首页
            bind.rbMain.performClick()

        } else if (event.type == 19) {//课程详情
            val intent = Intent(this, CoursesDetailActivity::class.java)
            // Type 19 needs event.data to be an Int, or the cast throws.
            intent.putExtra("course_id", event.data as Int)
            startActivity(intent)

        } else if (event.type == 7) {//登陆成功
            //跳到原先的tab
            if (SPUtil.getInt("tab_jump_login_type", 0) == 2) {
                // The stored type is reset before the click, so the checks below see 0 and a later
                // login event does not replay the switch. Because the user is now logged in, the
                // click passes the gate and opens the tab.
                SPUtil.put("tab_jump_login_type", 0)
                bind.rbMyStudy.performClick()
            }
            if (SPUtil.getInt("tab_jump_login_type", 0) == 3) {
                SPUtil.put("tab_jump_login_type", 0)
                bind.rbQuestion.performClick()
            }
            if (SPUtil.getInt("tab_jump_login_type", 0) == 4) {
                SPUtil.put("tab_jump_login_type", 0)
                bind.rbWelfare.performClick()
            }

        }
    }

}
