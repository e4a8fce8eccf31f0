/*
 * Hosts the app's five bottom tabs and the once-a-day prompts shown on launch. initView runs
 * startup in a fixed order: EventBus and tab listeners, a notification-permission dialog, the
 * fragment set, intent-driven jumps and deep links, a delayed rotating ad popup, and an update
 * prompt. Tab changes all go through onClick, which gates three tabs behind the "is_login" flag
 * and stores the wanted tab in "tab_jump_login_type"; a later type 7 event reads that value back
 * to finish the switch. setIndexSelected swaps fragments by hide/show against mIndex, and
 * changeScreenColor greys the window on the home tab when the cached config marks a memorial day.
 */
package com.dorvoNix.classroom.ui.tab.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment

import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Params
import com.dorvoNix.classroom.bean.PopupAd
import com.dorvoNix.classroom.common.base.activity.BaseActivity
import com.dorvoNix.classroom.databinding.ActivityTabBinding
import com.dorvoNix.classroom.manager.GlobalConfig
import com.dorvoNix.classroom.ui.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.ui.login.activity.LoginActivity
import com.dorvoNix.classroom.ui.tab.fragment.HomeMainFragment
import com.dorvoNix.classroom.ui.tab.fragment.MyStudyFragment
import com.dorvoNix.classroom.ui.tab.fragment.PersonCenterFragment
import com.dorvoNix.classroom.ui.tab.fragment.QuestionFragment
import com.dorvoNix.classroom.ui.tab.fragment.WelfareShopMainFragment
import com.dorvoNix.classroom.ui.tab.viewmodel.TabActivityViewModel
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.GlideUtil
import com.dorvoNix.classroom.utils.InstallUtil
import com.dorvoNix.classroom.utils.JumpUtils
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.utils.VersionUtils
import com.dorvoNix.classroom.widget.pop.CustomPopWindow

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TabActivity : BaseActivity<TabActivityViewModel, ActivityTabBinding>(), View.OnClickListener {


    /**
     * Order matters: positions 0 to 4 are the tab indices used by setIndexSelected, matching home,
     * study, question, welfare and mine in onClick.
     */
    private lateinit var mFragments: Array<Fragment>
    /**
     * Index of the fragment currently shown; starts at 0 because initFragment adds the home
     * fragment by hand.
     */
    private var mIndex = 0
    private var homeMainFragment: HomeMainFragment? = null
    private var myStudyFragment: MyStudyFragment? = null
    private var questionFragment: QuestionFragment? = null
    private var welfareShopMainFragment: WelfareShopMainFragment? = null
    private var personCenterFragment: PersonCenterFragment? = null

    override fun createObserver() {
    }

    override fun initView(savedInstanceState: Bundle?) {

        initListener()

        initNotice()

        initFragment()
        initJumpInfo()
        initAdPopInfo()
        showDownloadPop()
    }

    /**
     * EventBus throws if the same subscriber registers twice, so registration is guarded; every
     * tab button routes to this activity's onClick.
     */
    private fun initListener() {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        bind.rbMain.setOnClickListener(this)
        bind.rbMyStudy.setOnClickListener(this)
        bind.rbQuestion.setOnClickListener(this)
        bind.rbWelfare.setOnClickListener(this)
        bind.rbMine.setOnClickListener(this)

    }

    /**
     * Runs only when notifications are disabled, and at most once per stored day: today's value is
     * compared with "show_notice_pop" and written back after the dialog is shown.
     */
    private fun initNotice() {
        val notification = NotificationManagerCompat.from(this)
        val isOpened = notification.areNotificationsEnabled()
        if (!isOpened) {
            val currDay = TimeUtil.getCurrDay()
            val currDayOld = CacheUtil.getInt("show_notice_pop")
            if (currDay != currDayOld) {
                val alertDialog = AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("请在“通知”中打开通知权限")
                    .setNegativeButton("取消", { dialogInterface: DialogInterface, i: Int ->
                        dialogInterface.cancel()
                    })
                    .setPositiveButton("去设置", { dialogInterface: DialogInterface, i: Int ->
                        dialogInterface.cancel()
                        // The settings intent differs by API level; on levels matching no branch,
                        // an empty intent is started.
                        val localIntent = Intent()
                        //直接跳转到应用通知设置的代码：
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0及以上
                            localIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS";
                            localIntent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0以上到8.0以下
                            localIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS";
                            localIntent.putExtra("app_package", getPackageName());
                            localIntent.putExtra("app_uid", getApplicationInfo().uid);
                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) { //4.4
                            localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS";
                            localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            localIntent.data = Uri.parse("package:" + getPackageName());
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) { //4.0以上
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                            localIntent.data = Uri.fromParts("package", getPackageName(), null)
                        }
                        startActivity(localIntent);
                    }).create()
                alertDialog.show()
                // Dialog buttons exist only after show(), so the text colour is set afterwards.
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(Color.BLACK)
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(Color.BLACK)
                SPUtil.put("show_notice_pop", currDay)
            }

        }
    }


    /**
     * The home fragment is added directly because mIndex already equals 0, so setIndexSelected(0)
     * returns early and would not add it; the other fragments are added lazily on first selection.
     */
    private fun initFragment() {

        if (null == homeMainFragment) homeMainFragment = HomeMainFragment()
        if (null == myStudyFragment) myStudyFragment = MyStudyFragment()
        if (null == questionFragment) questionFragment = QuestionFragment()
        if (null == welfareShopMainFragment) welfareShopMainFragment = WelfareShopMainFragment()
        if (null == personCenterFragment) personCenterFragment = PersonCenterFragment()
        mFragments = arrayOf(
            homeMainFragment!!,
            myStudyFragment!!,
            questionFragment!!,
            welfareShopMainFragment!!,
            personCenterFragment!!
        )
        val trans = supportFragmentManager.beginTransaction()
        trans.add(R.id.content, homeMainFragment!!).commitAllowingStateLoss()
        setIndexSelected(0)
        // Saturation 0 makes the home tab grey when the memorial-day flag is on.
        changeScreenColor(0f)
    }

    /**
     * An intent flagged "isJumpOtherActivity" carries a serialized Params that JumpUtils routes to
     * its target; any deep-link URI on the same intent is handled after that.
     */
    private fun initJumpInfo() {
        var isJumpOtherActivity = intent.getBooleanExtra("isJumpOtherActivity", false)
        if (isJumpOtherActivity) {
            val param = intent.getSerializableExtra("param") as Params
            JumpUtils.jump(param, getContext(), this)
        }
        getIntentInfo(intent)
        Logger.e("TabActivity  onCreate")

    }

    /**
     * Two stored days are kept: "reset_date_day" restarts the ad rotation each new day, and
     * "last_ad_pop_day" marks that the day's rotation is finished.
     */
    private fun initAdPopInfo() {
        val currDay = TimeUtil.getCurrDay()
        val lastAdPopDay = SPUtil.getInt("last_ad_pop_day", 0)
        val last_ad_pop_day = SPUtil.getInt("reset_date_day", 0)
        if (last_ad_pop_day != currDay) {
            SPUtil.put("ad_pop_current_play_index", -1)
            SPUtil.put("reset_date_day", currDay)
        }
        // The popup is shown only if no other popup holds GlobalConfig.currentPopType (0); setting
        // it to 3 claims the slot until the popup is closed.
        if (lastAdPopDay != currDay && GlobalConfig.getInstance().currentPopType == 0) {
            GlobalConfig.getInstance().currentPopType = 3
            BackgroundTasks.getInstance().postDelayed(Runnable {
                val mPopupAdS = CacheUtil.getPopupAdS()
                if (mPopupAdS == null || mPopupAdS!!.size == 0) {
                    return@Runnable
                }
                // With a single ad, it is shown and the day is marked finished at once.
                if (mPopupAdS!!.size == 1) {
                    SPUtil.put("last_ad_pop_day", currDay)
                    showAdPop(mPopupAdS, 0)
                } else if (mPopupAdS!!.size > 1) {
                    // Each launch shows the next ad until the last one, then marks the day done.
                    // Example with 3 ads: stored -1 gives index 0; stored 0 is below 1 so index 1;
                    // stored 1 equals 3-2 so index 2 and the day is marked. A stored index beyond
                    // size-2 restarts at 0.
                    val currentIndex = SPUtil.getInt("ad_pop_current_play_index", -1)
                    var index = 0
                    if (currentIndex != -1) {
                        if (currentIndex == mPopupAdS!!.size - 2) {
                            index = currentIndex + 1
                            SPUtil.put("last_ad_pop_day", currDay)
                        } else if (currentIndex < mPopupAdS!!.size - 2) {
                            index = currentIndex + 1
                        } else {
                            index = 0
                        }
                    }
                    SPUtil.put("ad_pop_current_play_index", index)
                    showAdPop(mPopupAdS, index)
                }
            }, 2000)
        }
    }

    /**
     * Skipped when "show_update_pop_day" already holds today; VersionUtils decides whether an
     * update is actually offered.
     */
    private fun showDownloadPop() {
        val currDay = TimeUtil.getCurrDay()
        val update_pop_day = SPUtil.getInt("show_update_pop_day", 0)
        if (currDay != update_pop_day) {
            VersionUtils.showDownloadPop(this, false)
        }
    }

    /**
     * A finishing activity cannot host the popup window, so the call is dropped.
     */
    private fun showAdPop(mPopupAdS: MutableList<PopupAd>, index: Int) {
        if (isFinishing) {
            return
        }
        val view = LayoutInflater.from(this).inflate(R.layout.pop_ad, null)
        val popupWindow =
            CustomPopWindow.PopupWindowBuilder(this).size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                .setOutsideTouchable(false).setAnimationStyle(R.style.dialog_zoom).setView(view)
                .enableBackgroundDark(true).setBgDarkAlpha(0.7f).create()
        popupWindow.showAtLocation(bind.rootView, Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL, 0, 0)
        val ivImg = view.findViewById<ImageView>(R.id.ivAd)
        val rlClose = view.findViewById<RelativeLayout>(R.id.rl_close)
        // The image URL is the stored "picture_prefix" joined with the ad's relative img_url.
        GlideUtil.loadImage2(getContext(), SPUtil.getString("picture_prefix") + mPopupAdS.get(index).img_url, ivImg)
        // Closing or tapping the ad both set currentPopType back to 0 so other popups may show; a
        // tap also jumps using the ad's params.
        rlClose.setOnClickListener {
            popupWindow.dissmiss()
            GlobalConfig.getInstance().currentPopType = 0
        }
        ivImg.setOnClickListener {
            JumpUtils.jump(mPopupAdS.get(index).params, getContext(), this@TabActivity)
            popupWindow.dissmiss()
            GlobalConfig.getInstance().currentPopType = 0
        }
    }


    /**
     * Selecting the current tab does nothing. Otherwise the old fragment is hidden, not removed,
     * so its state survives, and the new one is added on first use; commitAllowingStateLoss lets
     * this run even after the state has been saved.
     */
    private fun setIndexSelected(index: Int) {
        if (mIndex == index) {
            return
        }
        val fm = supportFragmentManager
        //开启事务
        val ft = fm.beginTransaction()
        //隐藏
        ft.hide(mFragments[mIndex])
        //判断是否添加
        if (!mFragments[index].isAdded) {
            ft.add(R.id.content, mFragments[index]).show(mFragments[index])
        } else {
            ft.show(mFragments[index])
        }
        ft.commitAllowingStateLoss()
        mIndex = index
    }

    /**
     * Saturation 0 renders the whole decor view in greyscale and 1 restores normal colour. The
     * filter applies only when is_memorial_day is "1"; a missing config or flag leaves the window
     * unchanged.
     */
    private fun changeScreenColor(color: Float) {
        val configBean = CacheUtil.getConfigBean()
        if(configBean?.is_memorial_day==null){
            return
        }
        if (configBean.is_memorial_day == "1") {
            val paint = Paint()
            val matrix = ColorMatrix()
            matrix.setSaturation(color)
            paint.setColorFilter(ColorMatrixColorFilter(matrix))
            window.getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint)
        }
    }


    /**
     * A deep-link URI on the intent is handed to JumpUtils.splitParms2 for parsing and navigation;
     * intents without data are ignored.
     */
    private fun getIntentInfo(intent: Intent) {
        val uri = intent.data
        if (uri != null) {
            Logger.e("TabActivity uri = " + uri.toString())
            JumpUtils.splitParms2(uri.toString(), getContext())
        }
    }


    /**
     * Goes through performClick so the login gate in onClick still applies.
     */
    fun goMyCourse() {
        bind!!.rbMyStudy.performClick()
    }

    /**
     * An existing instance receiving a new intent handles only its deep-link URI, not the
     * "isJumpOtherActivity" extras.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger.e("TabActivity  onNewIntent")
        getIntentInfo(intent)
    }

    /**
     * Event types 2, 3, 4, 5 and 6 select tabs by clicking their buttons, so the login gates still
     * apply. Type 19 opens course details and expects an Int course id as data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        if (event.getType() == 2) {
            bind!!.rbMyStudy.performClick()
        } else if (event.getType() == 3) {
            bind!!.rbMine.performClick()
        } else if (event.getType() == 5) {
            bind!!.rbQuestion.performClick()
        } else if (event.getType() == 6) {
            bind!!.rbWelfare.performClick()
        } else if (event.getType() == 4) {
            bind!!.rbMain.performClick()
        } else if (event.getType() == 19) {
            val intent = Intent(this, CoursesDetailActivity::class.java)
            val course_id = event.getData() as Int
            intent.putExtra("course_id", course_id)
            startActivity(intent)
        } else if (event.getType() == 7) {
            if (SPUtil.getInt("tab_jump_login_type", 0) == 2) {
                SPUtil.put("tab_jump_login_type", 0)
                bind!!.rbMyStudy.performClick()
            }
            if (SPUtil.getInt("tab_jump_login_type", 0) == 3) {
                SPUtil.put("tab_jump_login_type", 0)
                bind!!.rbQuestion.performClick()
            }
            if (SPUtil.getInt("tab_jump_login_type", 0) == 4) {
                SPUtil.put("tab_jump_login_type", 0)
                bind!!.rbWelfare.performClick()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.rbMain -> {
                SPUtil.put("tab_jump_login_type", 1)
                setIndexSelected(0)
                changeScreenColor(0f)
            }
            // Logged-out users are sent to login and shown the home tab. The rbMain click writes 1
            // to "tab_jump_login_type" first, so the put after it must come last, or the wanted
            // tab would be lost.
            R.id.rbMyStudy -> if (!SPUtil.getBoolean("is_login")) {
                var intent = Intent(getContext(), LoginActivity::class.java)
                getContext().startActivity(intent)
                bind!!.rbMain.performClick()
                SPUtil.put("tab_jump_login_type", 2)
            } else {
                setIndexSelected(1)
                changeScreenColor(1f)
            }
            R.id.rbQuestion -> if (!SPUtil.getBoolean("is_login")) {
                var intent = Intent(getContext(), LoginActivity::class.java)
                getContext().startActivity(intent)
                bind!!.rbMain.performClick()
                SPUtil.put("tab_jump_login_type", 3)
            } else {
                setIndexSelected(2)
                changeScreenColor(1f)
            }
            R.id.rbWelfare -> if (!SPUtil.getBoolean("is_login")) {
                var intent = Intent(getContext(), LoginActivity::class.java)
                getContext().startActivity(intent)
                bind!!.rbMain.performClick()
                SPUtil.put("tab_jump_login_type", 4)
            } else {
                setIndexSelected(3)
                changeScreenColor(1f)
            }
            // The mine tab has no login gate; its stored value 5 is not handled by the type 7
            // event.
            R.id.rbMine -> {
                SPUtil.put("tab_jump_login_type", 5)
                setIndexSelected(4)
                changeScreenColor(1f)
            }
            else -> {
            }
        }
    }

    override fun initImmersionBar(color: Int) {
        super.initImmersionBar(color)
        ImmersionBar.with(this).init()
    }

    /**
     * Only a successful result for request code 101 triggers InstallUtil.openFile; all other
     * results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                InstallUtil.openFile(this)
            }
        }
    }
}
