package com.dorvoNix.classroom.model.launcher.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.tencent.tauth.Tencent
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.UmInitConfig
import com.dorvoNix.classroom.model.launcher.viewmodel.LauncherActivityViewModel
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.LauncherTime
import com.dorvoNix.classroom.utils.NetConnectUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.web.XWebView2Activity

/**
 * The app's start screen. On the first launch it asks for consent to the service and privacy agreements
 * (SP user_is_agree_premission) and then runs the consent-bound SDK setup that MyApplication leaves for
 * later launches. It then loads the config, the flash/popup ads and, when logged in, a fresh token, and
 * goes on to the guide (first run), the flash ad (one cached for this orientation) or the tabs,
 * handing on the link it was opened with.
 */
class LauncherActivity : AppCompatActivity() {

    private lateinit var viewModel: LauncherActivityViewModel

    private val handler = Handler(Looper.getMainLooper())

    private var adsLoaded = false
    private var tokenRefreshed = false
    private var isLogin = false
    private var routed = false

    /** The longest the screen waits for the ads and the token before it moves on. */
    private val timeoutRunnable = Runnable { route() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher)
        viewModel = ViewModelProvider(this).get(LauncherActivityViewModel::class.java)
        createObserver()

        if (SPUtil.getBoolean("user_is_agree_premission", false)) {
            start()
        } else {
            // The agreement links need the config; it is fetched while the dialog is up.
            if (NetConnectUtil.isNetConnected(this)) {
                viewModel.getConfig(this, this)
            }
            showAgreementDialog()
        }
    }

    private fun createObserver() {
        viewModel.updateImagePort.observe(this) {
            adsLoaded = true
            routeWhenReady()
        }
        viewModel.updateImageLand.observe(this) {
            adsLoaded = true
            routeWhenReady()
        }
        viewModel.refreshTokenStatus.observe(this) {
            tokenRefreshed = true
            routeWhenReady()
        }
    }

    /**
     * Consent dialog: the two agreements open in the web page; "同意" stores the consent and starts the
     * SDKs, "不同意" closes the app.
     */
    private fun showAgreementDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_launcher_agreement, null)
        val tvContent = view.findViewById<TextView>(R.id.tv_agreement_content)
        val service = getString(R.string.launcher_service_agreement)
        val privacy = getString(R.string.launcher_privacy_agreement)
        val text = getString(R.string.launcher_agreement_content, service, privacy)
        val builder = SpannableStringBuilder(text)
        val serviceStart = text.indexOf(service)
        val privacyStart = text.indexOf(privacy, serviceStart + service.length)
        builder.setSpan(agreementSpan {
            openAgreement(CacheUtil.getConfigBean()?.pad_service_agreement, "服务协议")
        }, serviceStart, serviceStart + service.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(agreementSpan {
            openAgreement(CacheUtil.getConfigBean()?.pad_privacy_agreement, "隐私协议")
        }, privacyStart, privacyStart + privacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvContent.text = builder
        tvContent.movementMethod = LinkMovementMethod.getInstance()

        val dialog = AlertDialog.Builder(this)
            .setView(view)
            .setCancelable(false)
            .create()
        view.findViewById<TextView>(R.id.tv_disagree).setOnClickListener {
            dialog.dismiss()
            finish()
        }
        view.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            dialog.dismiss()
            SPUtil.put("user_is_agree_premission", true)
            // The same steps MyApplication runs on launches after consent.
            UmInitConfig().UMinit(applicationContext)
            Tencent.setIsPermissionGranted(true)
            start()
        }
        dialog.show()
    }

    private fun agreementSpan(onClick: () -> Unit) = object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(this@LauncherActivity, R.color.base_green)
            ds.isUnderlineText = false
        }
    }

    private fun openAgreement(url: String?, title: String) {
        val intent = Intent(this, XWebView2Activity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        startActivity(intent)
    }

    /**
     * Offline: checkNet opens the tabs itself and this screen closes. Online: config, ads and (logged in)
     * the token are requested, and the screen moves on when they are back or the wait runs out.
     */
    private fun start() {
        if (!NetConnectUtil.isNetConnected(this)) {
            viewModel.checkNet(this)
            finish()
            return
        }
        isLogin = SPUtil.getBoolean("is_login", false)
        viewModel.getConfig(this, this)
        viewModel.homeBannerPopup(this)
        if (isLogin) {
            viewModel.refreshToken(this)
        }
        handler.postDelayed(timeoutRunnable, WAIT_MILLIS)
    }

    private fun routeWhenReady() {
        if (adsLoaded && (tokenRefreshed || !isLogin)) {
            route()
        }
    }

    /** Guide on the first run, else the flash ad when one is cached for this orientation, else the tabs. */
    private fun route() {
        if (routed || isFinishing) return
        routed = true
        handler.removeCallbacks(timeoutRunnable)
        LauncherTime.logEnd("LauncherActivity")

        val flashAds = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            CacheUtil.getFlashAdSPort()
        } else {
            CacheUtil.getFlashAdSLand()
        }
        val target = when {
            !SPUtil.getBoolean("is_show_guide", false) -> GuideActivity::class.java
            flashAds.isNotEmpty() -> ADActivity::class.java
            else -> TabActivity::class.java
        }
        val next = Intent(this, target)
        intent.data?.let { next.data = it }
        startActivity(next)
        finish()
    }

    override fun onDestroy() {
        handler.removeCallbacks(timeoutRunnable)
        super.onDestroy()
    }

    companion object {
        private const val WAIT_MILLIS = 3000L
    }
}
