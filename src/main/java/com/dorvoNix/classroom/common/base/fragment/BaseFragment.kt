/*
 * Ready-made base over BaseVmVbFragment; subclasses must supply only initView, while lazy loading
 * and observers default to no-ops.
 */
package com.dorvoNix.classroom.common.base.fragment

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel

abstract class BaseFragment<VM : BaseViewModel, VB : ViewBinding> : BaseVmVbFragment<VM, VB>() {

    protected fun toggleView(view: View, isVisible: Boolean) {
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
    /**
     * Stays abstract so every concrete fragment must set up its views.
     */
    abstract override fun initView(savedInstanceState: Bundle?)

    override fun lazyLoadData() {

    }

    /**
     * Delay in milliseconds before lazyLoadData runs; matches the base default.
     */
    override fun lazyLoadTime(): Long {
        return 300
    }

    override fun createObserver() {

    }

    override fun initData() {
        super.initData()
    }
}
