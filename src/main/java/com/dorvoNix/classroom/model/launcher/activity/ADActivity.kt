/*
 * Shows a splash ad for about three seconds and then opens TabActivity, unless the user skips or
 * taps the ad first. A single TimerTask ticks once per second on the UI thread, updating the skip
 * label and leaving when the count passes zero. onResume picks the ad list for the current
 * orientation, fills defaults, drops login-only ads for guests and lets showNextAd choose one.
 * Per-ad show times, once-only flags and the last shown id live in SPUtil, so the rotation and
 * frequency limits carry over between launches.
 */
package com.dorvoNix.classroom.model.launcher.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.FlashAd
import com.dorvoNix.classroom.common.base.activity.BaseActivity
import com.dorvoNix.classroom.databinding.ActivityAdBinding
import com.dorvoNix.classroom.model.launcher.viewmodel.AdViewModel
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.utils.UmengEvent
import java.util.Timer
import java.util.TimerTask

class ADActivity : BaseActivity<AdViewModel, ActivityAdBinding>(), View.OnClickListener {


    var index = -1
    var currentIndex = SPUtil.getInt("ad_flash_current_play_index", 0)
    private var countdownTime = 3
    private var timer: Timer? = null
    /**
     * Counting from 3, ticks at 0, 1, 2 and 3 seconds show 3, 2, 1 and 0. After the fourth tick
     * the count is -1, so the task cancels itself and moves on. One instance is kept because
     * onClick, showAdPop and onDestroy cancel it, and a TimerTask can be scheduled only once.
     */
    private var timerTask: TimerTask = object : TimerTask() {
        override fun run() {
            runOnUiThread {
                bind.tvJumpTab.text = "跳过 $countdownTime"
                --countdownTime
                if (countdownTime == -1) {
                    cancel()
                    startTabActivity()
                    finish()
                }

            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        initListener()
    }

    private fun initListener() {
        bind.tvJumpTab.setOnClickListener(this)
        initTimer()
    }

    private fun initTimer() {
        timer = Timer().apply { schedule(timerTask, 0, 1000) }
    }

    override fun onResume() {
        super.onResume()

        // A value of 1 is Configuration.ORIENTATION_PORTRAIT; any other orientation uses the
        // landscape list.
        var flashAdSPort = if (resources?.configuration?.orientation == 1) { //竖屏
            CacheUtil.getFlashAdSPort()
        } else {
            CacheUtil.getFlashAdSLand()
        }

        if (flashAdSPort == null || flashAdSPort.size == 0) {
            startTabActivity()
            finish()
            return
        }

        var time = System.currentTimeMillis()


        var index = SPUtil.getInt("ad_flash_current_play_index", 0)

        //填充默认值
        for (i in flashAdSPort.indices) {
            if (flashAdSPort[i].frequency_type == null) {
                flashAdSPort[i].frequency_type = "0"
            }
            if (flashAdSPort[i].show_type == null) {
                flashAdSPort[i].show_type = "0"
            }
        }

        //过滤掉没有登陆的
        val validAdList = flashAdSPort.filter {
            // A show_type of "1" marks an ad meant only for logged-in users.
            !(it.show_type == "1" && !SPUtil.getBoolean("is_login"))
        }

        // With no eligible ad the countdown still runs and leads to TabActivity.
        if (validAdList.isEmpty()) return

        showNextAd(validAdList)
    }

    fun showNextAd(validAdList: List<FlashAd>) {
        if (validAdList.isEmpty()) return

        //从上次展示的广告之后开始轮询
        val lastShownId = SPUtil.getInt("ad_pop_last_id_ad", -1)
        var startIndex = validAdList.indexOfFirst { it.id == lastShownId }
        // Example: ids [5, 7, 9] with last id 7 give startIndex 2, so 9 is tried first, then 5,
        // then 7. An unknown last id starts at 0.
        startIndex = if (startIndex == -1) 0 else (startIndex + 1) % validAdList.size

        for (i in 0 until validAdList.size) {
            val index = (startIndex + i) % validAdList.size
            val ad = validAdList[index]
            val lastTime = SPUtil.getLong("pop_pre_show_time${ad.id}", 0)

            // Codes "1", "2" and "3" allow a show only when the saved time is not in the same day,
            // week or month, "4" allows one show ever, and unknown codes never show.
            val shouldShow = when (ad.frequency_type) {
                "0" -> true
                "1" -> !TimeUtil.isSameDay(lastTime)
                "2" -> !TimeUtil.isSameWeek(lastTime)
                "3" -> !TimeUtil.isSameMonth(lastTime)
                "4" -> !SPUtil.getBoolean("pop_pre_show_time_only${ad.id}", false)
                else -> false
            }

            if (shouldShow) {
                if (ad.frequency_type == "4") {
                    showAdPop(ad)
                    SPUtil.put("pop_pre_show_time_only${ad.id}", true)
                } else if (ad.frequency_type == "0") {
                    showAdPop(ad)
                } else {
                    showAdAndSaveTime(ad, System.currentTimeMillis())
                }
                // Only the first eligible ad is shown and recorded; if none qualifies, nothing is
                // shown.
                SPUtil.put("ad_pop_last_id_ad", ad.id)
                break
            }
        }
    }


    fun showAdAndSaveTime(ad: FlashAd, currentTimeMillis: Long) {
        showAdPop(ad)
        SPUtil.putLong("pop_pre_show_time${ad.id}", currentTimeMillis)
    }

    private fun showAdPop(flashAd: FlashAd) {


        ImageUtil.LoadImage(getContext(), flashAd.img_url, findViewById<ImageView>(R.id.ad_bg))
        findViewById<ImageView>(R.id.iv_text).visibility = View.VISIBLE
        SPUtil.put("ad_flash_current_play_index", currentIndex)
        // Tapping the ad leaves through TabActivity with the ad's params instead of the incoming
        // deep-link data.
        findViewById<View>(R.id.view_click_area).setOnClickListener {
            UmengEvent.recordBanner(
                flashAd.id, flashAd.name, "闪屏广告", flashAd.params.page?:"", flashAd.style, getContext()
            )
            timerTask.cancel()
            var intent = Intent(this, TabActivity::class.java)
            intent.putExtra("isJumpOtherActivity", true)
            intent.putExtra("param", flashAd.params)
            startActivity(intent)
            finish()
        }

    }

    fun startTabActivity() {
        val intent = intent
        // Forwards a deep-link URI, if the launch intent carried one.
        val uri = intent.data
        val mIntent = Intent(this@ADActivity, TabActivity::class.java)
        if (uri != null) {
            mIntent.data=uri
        }
        startActivity(mIntent)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_jump_tab) {
            Logger.e("-----1  " + System.currentTimeMillis())
            timerTask.cancel()
            startTabActivity()
            finish()
        }
    }

    override fun initImmersionBar(color: Int) {
        ImmersionBar
            .with(this)
            .statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks once the activity is gone.
        timerTask.cancel()
        timer?.cancel()
    }


}
