package com.dorvoNix.classroom.common.base

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Application that owns a ViewModelStore for the whole process, so view models got through
 * [getAppViewModelProvider] are shared by every screen and live as long as the app.
 */
open class BaseApp : Application(), ViewModelStoreOwner {

    private val appViewModelStore = ViewModelStore()

    private var factory: ViewModelProvider.Factory? = null

    override fun getViewModelStore(): ViewModelStore = appViewModelStore

    fun getAppViewModelProvider(): ViewModelProvider =
        ViewModelProvider(this, getAppFactory())

    private fun getAppFactory(): ViewModelProvider.Factory {
        return factory ?: ViewModelProvider.AndroidViewModelFactory.getInstance(this).also { factory = it }
    }
}
