package com.dorvoNix.classroom.model.mine.activity

import com.dorvoNix.classroom.base.BaseActivity

/**
 * 设置密码. No request of the app's API serves setting a first password, so the screen shows its title.
 */
class SettingPsdActivity : BaseActivity() {

    override fun loadViewLayout() {
        setTitle("设置密码")
    }

    override fun loadData() {
    }
}
