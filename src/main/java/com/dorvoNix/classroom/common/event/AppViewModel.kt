/*
 * Holds app-wide login and config state as null-allowing live data, seeded from CacheUtil when the
 * ViewModel is built.
 */
package com.dorvoNix.classroom.common.event

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.LoginInfo
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.utils.CacheUtil

class AppViewModel : BaseViewModel() {
    //登录信息
    var loginInfo =
        UnPeekLiveData.Builder<LoginInfo>().setAllowNullValue(true).create()

    //配置信息
    var configBean =
        UnPeekLiveData.Builder<ConfigBean>().setAllowNullValue(true).create()

    init {
        // Set once at construction, so later changes must be pushed through these fields; values
        // may be null.
        configBean.value = CacheUtil.getConfigBean()
        loginInfo.value = CacheUtil.getLoginInfo()
    }
}
