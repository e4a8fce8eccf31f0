/*
 * The row listeners are set once in loadViewLayout, but the unread counts are fetched in onResume
 * instead of loadData. That way they are asked for again on every return, for example from a
 * notice list. Each row id maps to a type number, and that number is passed on as the "type"
 * extra.
 */
package com.dorvoNix.classroom.model.notice.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.NoticeReadTypeBean
import com.dorvoNix.classroom.net.Api
import com.fancy.rxretrofit.HttpClient
import unnamed.MyCallBack

/**
 * 消息中心: the three kinds of notices (type 1, 2, 3) with their unread counts; a row opens the
 * notices of its type. The counts are asked again each time the screen comes back.
 */
class NoticeCenterActivity : BaseActivity(), View.OnClickListener {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_notice_center)
        setTitle("消息中心")
        findViewById<View>(R.id.cl_notice_type1).setOnClickListener(this)
        findViewById<View>(R.id.cl_notice_type2).setOnClickListener(this)
        findViewById<View>(R.id.cl_notice_type3).setOnClickListener(this)
    }

    override fun loadData() {
    }

    override fun onResume() {
        super.onResume()
        HttpClient.request(Api.getInstance().userNoticeUnreadNum(), object : MyCallBack<NoticeReadTypeBean>(mContext) {
            override fun onSuccess(data: NoticeReadTypeBean?) {
                // A null response or a missing count becomes 0, so each badge still gets a value.
                showUnread(R.id.tv_unread1, data?.type_1 ?: 0)
                showUnread(R.id.tv_unread2, data?.type_2 ?: 0)
                showUnread(R.id.tv_unread3, data?.type_3 ?: 0)
            }
        })
    }

    private fun showUnread(id: Int, count: Int) {
        val tv = findViewById<TextView>(id)
        // Counts above 99 are capped: 150 shows "99+", while 99 shows "99".
        tv.text = if (count > 99) "99+" else count.toString()
        // The badge is toggled on count > 0, so a zero count is set as text and toggled off.
        toggleView(tv, count > 0)
    }

    override fun onClick(v: View?) {
        // Any other view id returns early, so no list opens.
        val type = when (v?.id) {
            R.id.cl_notice_type1 -> 1
            R.id.cl_notice_type2 -> 2
            R.id.cl_notice_type3 -> 3
            else -> return
        }
        // NoticeListActivitiy reads this extra with a default of 1.
        startActivity(Intent(mContext, NoticeListActivitiy::class.java).putExtra("type", type))
    }
}
