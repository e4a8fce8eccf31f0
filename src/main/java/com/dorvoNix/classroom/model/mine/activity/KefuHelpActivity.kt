package com.dorvoNix.classroom.model.mine.activity

import android.widget.ImageView
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.KeyboardUtils

/**
 * 客服帮助: how to reach customer service, from the cached app config: the service WeChat QR code,
 * phone, email and working hours; tapping the phone or email copies it.
 */
class KefuHelpActivity : BaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_kefu_help)
        setTitle("客服帮助")
    }

    override fun loadData() {
        val config = CacheUtil.getConfigBean() ?: return
        ImageUtil.LoadImage(mContext, config.kf_wx_qrcode, findViewById<ImageView>(R.id.iv_qrcode))
        val tvTel = findViewById<TextView>(R.id.tv_tel)
        val tvEmail = findViewById<TextView>(R.id.tv_email)
        tvTel.text = config.company_tel
        tvEmail.text = config.service_email
        findViewById<TextView>(R.id.tv_working_time).text = config.service_working_time
        tvTel.setOnClickListener { KeyboardUtils.copyToClipboard(mContext, config.company_tel) }
        tvEmail.setOnClickListener { KeyboardUtils.copyToClipboard(mContext, config.service_email) }
    }
}
