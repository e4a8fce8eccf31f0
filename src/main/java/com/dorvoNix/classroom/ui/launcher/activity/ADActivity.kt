/*
 * Shows a splash ad with a skip countdown, then opens TabActivity. initView starts a Timer whose
 * task ticks once a second on the UI thread. onResume picks the next ad from the cached portrait
 * or landscape list, and rotates through that list by an index saved in SPUtil. The skip button, a
 * tap on the ad and the end of the countdown each cancel the task, open TabActivity and finish
 * this screen. onDestroy stops the timer.
 */
package com.dorvoNix.classroom.ui.launcher.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.activity.BaseActivity
import com.dorvoNix.classroom.databinding.ActivityAdBinding
import com.dorvoNix.classroom.ui.launcher.viewmodel.AdViewModel
import com.dorvoNix.classroom.ui.tab.activity.TabActivity
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.SPUtil
import java.io.Serializable
import java.util.Timer
import java.util.TimerTask

class ADActivity : BaseActivity<AdViewModel, ActivityAdBinding>(),View.OnClickListener {

    override fun initView(savedInstanceState: Bundle?) {
        initListener()
    }

    private fun initListener() {
        bind.tvJumpTab.setOnClickListener(this)

        initTimer()
    }


    /**
     * Ticks show 3, 2, 1 and 0 at 0, 1, 2 and 3 seconds; the decrement after showing 0 reaches -1
     * and ends the countdown.
     */
    var countdownTime = 3
    private val timerTask: TimerTask = object : TimerTask() {
        override fun run() {
            runOnUiThread {
                bind.tvJumpTab.text = "跳过 $countdownTime"
                countdownTime--
                if (countdownTime == -1) {
                    // This cancel is the TimerTask's own, so no more ticks fire after navigation.
                    cancel()
                    startTabActivity()
                    finish()
                }
            }
        }
    }

    private val timer = Timer()

    private fun initTimer() {
        // A zero delay shows the first label at once; the task then repeats every 1000 ms.
        timer.schedule(timerTask, 0, 1000)
    }

    override fun onResume() {
        super.onResume()

        val isPortrait = resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT
        val flashAdSPort = if (isPortrait) CacheUtil.flashAdSPort else CacheUtil.flashAdSLand

        // If there is no cached ad for the current orientation, nothing is shown and the app goes
        // straight to TabActivity.
        if (flashAdSPort.size == 0){
            startTabActivity()
            finish()
            return
        }

        //1、获取本地缓存广告的播放顺序位置
        var currentIndex = SPUtil.getInt("ad_flash_current_play_index", -1)

        //2、设置广告默认播放的位置
        if (currentIndex == -1 ||
            currentIndex == flashAdSPort.size-1 ||
            currentIndex >= flashAdSPort.size-1
        ){
            //如果为-1  从第0个广告开始播放
            //如果超出范围,也从第0个开始播放
            currentIndex = 0
        }else{
            //如果本地广告缓存顺序正确,就从播放的顺序位置加1播放,如果没超出范围
            if (currentIndex < flashAdSPort.size-1){
                // Each resume moves on by one ad and wraps: with three ads the saved index goes
                // -1→0, 0→1, 1→2, 2→0. An index left past the end of a shorter list resets to 0,
                // and a single ad always stays at 0.
                currentIndex += 1
            }
        }

        //3、开始播放,加载广告图片
        ImageUtil.LoadImage(context, flashAdSPort[currentIndex].img_url, bind.adBg)
        bind.ivText.visibility = View.VISIBLE
        //4、修改广告播放顺序
        SPUtil.put("ad_flash_current_play_index", currentIndex)

        //5、点击广告区域,带上广告参数打开主页
        bind.viewClickArea.setOnClickListener {
            // The task is stopped first so the countdown cannot launch TabActivity a second time.
            timerTask.cancel()

            val intent = Intent(context, TabActivity::class.java)
            intent.putExtra("isJumpOtherActivity", true)
            // TabActivity gets the flag and the chosen ad's params. Unlike startTabActivity, this
            // path does not forward the incoming intent data.
            intent.putExtra("param", flashAdSPort[currentIndex].params as Serializable)
            startActivity(intent)
            finish()
        }

    }


    /**
     * Opens TabActivity and copies this activity's launch URI when one exists. It does not finish
     * this screen, so each caller does that.
     */
    fun startTabActivity() {
        val data = intent.data
        val intent = Intent(context, TabActivity::class.java)
        if (data != null) {
            intent.data = data
        }
        startActivity(intent)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_jump_tab -> {
                Logger.e("-----1  " + System.currentTimeMillis())
                timerTask.cancel()
                startTabActivity()
                finish()
            }
            else -> {
            }
        }
    }

    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }

    /**
     * Cancelling the Timer itself ends its background thread; cancelling only the task would leave
     * that thread running.
     */
    override fun onDestroy() {
        super.onDestroy()
        timerTask.cancel()
        timer.cancel()
    }
}
