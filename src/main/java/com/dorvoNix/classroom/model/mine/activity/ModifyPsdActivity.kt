/*
 * Checks the three fields on each confirm tap and, only when all pass, sends the old and new
 * passwords to modifyPassword in one JSON body; nothing is kept on the screen between taps.
 */
package com.dorvoNix.classroom.model.mine.activity

import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.ToastUtils
import com.fancy.rxretrofit.HttpClient
import unnamed.MyCallBack

/**
 * 修改密码: the old password and the new one typed twice (modifyPassword); the server checks the
 * old one. Login by password takes the new one from then on.
 */
class ModifyPsdActivity : BaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_modify_psd)
        setTitle("修改密码")
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val oldPsd = findViewById<EditText>(R.id.et_old_psd).text.toString()
            val psd = findViewById<EditText>(R.id.et_psd).text.toString()
            if (oldPsd.isEmpty()) {
                ToastUtils.showToastSafe("请输入原密码")
                return@setOnClickListener
            }
            // Only the new password gets the length rule, and it is checked before the repeat, so
            // "12345" typed twice gets the length message; 6 and 16 characters both pass.
            if (psd.length < 6 || psd.length > 16) {
                ToastUtils.showToastSafe("请输入6-16位密码")
                return@setOnClickListener
            }
            // The repeat field is read only here, once the new password's length is fine.
            if (psd != findViewById<EditText>(R.id.et_psd_again).text.toString()) {
                ToastUtils.showToastSafe("两次输入的密码不一致")
                return@setOnClickListener
            }
            val json = JSONObject()
            json["old_password"] = oldPsd
            json["password"] = psd
            HttpClient.request(loading, Api.getInstance().modifyPassword(json), object : MyCallBack<Void?>(mContext) {
                // finish() runs only on success, so after an error the screen stays with what was
                // typed.
                override fun onSuccess(data: Void?) {
                    ToastUtils.showToastSafe("密码修改成功")
                    finish()
                }
            })
        }
    }

    /**
     * Empty because all the work happens in the confirm handler.
     */
    override fun loadData() {
    }
}
