package com.dorvoNix.classroom.model.blackbean.activity

import com.dorvoNix.classroom.base.BaseActivity

/**
 * 每日签到. No request of the app's API reads or makes a check-in, so the screen shows its title.
 */
class SignMainActivity : BaseActivity() {

    override fun loadViewLayout() {
        setTitle("每日签到")
    }

    override fun loadData() {
    }
}
