package com.dorvoNix.classroom.model.mine.activity

import com.dorvoNix.classroom.base.BaseActivity

/**
 * 修改密码. No request of the app's API serves changing the password, so the screen shows its title.
 */
class ModifyPsdActivity : BaseActivity() {

    override fun loadViewLayout() {
        setTitle("修改密码")
    }

    override fun loadData() {
    }
}
