/*
 * Shows the bean balance from the cached user profile, or 0 when no profile or balance is cached.
 * BlackBeanDetailFragment is put into fl_container below it for the ledger.
 */
package com.dorvoNix.classroom.model.blackbean.activity

import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.ui.blackbean.fragment.BlackBeanDetailFragment
import com.dorvoNix.classroom.utils.CacheUtil

/**
 * 黑豆明细: the user's bean balance (cached profile) over the ledger of every change
 * (BlackBeanDetailFragment).
 */
class BlackBeanDetailActivity : BaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_black_bean_detail)
        setTitle("黑豆明细")
        // Read once when the layout is built, so the number does not change while the page stays
        // open.
        findViewById<TextView>(R.id.tv_balance).text = "${CacheUtil.getUserDetailBean()?.balance_beans ?: 0}"
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, BlackBeanDetailFragment())
            .commit()
    }

    override fun loadData() {
    }
}
