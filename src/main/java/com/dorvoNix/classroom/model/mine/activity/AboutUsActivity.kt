package com.dorvoNix.classroom.model.mine.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.KeyboardUtils
import com.dorvoNix.classroom.utils.VersionUtils
import com.dorvoNix.classroom.web.XWebView2Activity

class AboutUsActivity : BaseActivity(), View.OnClickListener {
    private var configBean: ConfigBean? = null
    override fun loadViewLayout() {
        configBean = CacheUtil.getConfigBean()
        setTitle("关于我们")
        setContentView(R.layout.activity_about_us)
        val tvVersion = findViewById<TextView>(R.id.tv_version)
        tvVersion.setText(VersionUtils.getVersionName(mContext))
        val clPinjia = findViewById<ConstraintLayout>(R.id.cl_pinjia)
        clPinjia.setOnClickListener(this)
        val tvCopyLink = findViewById<TextView>(R.id.tv_link)
        tvCopyLink.setOnClickListener(this)
        val tvIcpCode = findViewById<TextView>(R.id.tv_icp_code)
        tvIcpCode.setOnClickListener(this)
        // Same tv_link view that got the copy listener above, so the domain shown here is what a
        // tap copies.
        val tvLink = findViewById<TextView>(R.id.tv_link)
        tvLink.setText(configBean?.home_domain)
        val tvCopyRight = findViewById<TextView>(R.id.tv_copy_right)
        tvCopyRight.setText(configBean?.copyright)
    }


    /**
     * The color argument is ignored; both bars are set to white.
     */
    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }

    override fun loadData() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_pinjia -> {
                val uri = Uri.parse("market://details?id=" + mContext.packageName)
                val it = Intent(Intent.ACTION_VIEW, uri)
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Without an app handling the market scheme, startActivity throws
                // ActivityNotFoundException, which is swallowed, so the tap does nothing.
                try {
                    startActivity(it)
                } catch (e: ActivityNotFoundException) {
                }
            }
            R.id.tv_icp_code -> {
                // XWebView2Activity receives the page through the url and title extras.
                val intent = Intent(mContext, XWebView2Activity::class.java)
                intent.putExtra("url", "https://beian.miit.gov.cn/")
                intent.putExtra("title", "ICP/IP地址/域名信息备案管理系统")
                startActivity(intent)
            }
            R.id.tv_link -> {
                // Copies the text tv_link currently shows, set from configBean.home_domain.
                KeyboardUtils.copyToClipboard(mContext,findViewById<TextView>(R.id.tv_link).text.toString())
            }
        }
    }
}
