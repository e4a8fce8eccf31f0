/*
 * Data-binding fragment base: it inflates the layout named by getLayoutResourceID into binding,
 * then runs initView with that binding and initData once the view exists. A loading holder is
 * wrapped around the activity before inflation, and the status bar is set to light mode when the
 * activity is created.
 */
package com.dorvoNix.classroom.common.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.fancy.rxretrofit.load.Gloading

/**
 * Fragment基类
 */
abstract class BaseFragmentOLDDDDD<DB : ViewDataBinding> : Fragment() {

    /**
     * Null until onCreateView inflates it; subclasses receive it through initView.
     */
    protected var binding: DB? = null
    protected var loading: Gloading.Holder? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        showLoading()
        binding = DataBindingUtil.inflate(inflater, getLayoutResourceID(), container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(binding)
        initData()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Assigns rather than adds the flag, so any other system UI flags on the decor view are
        // cleared.
        requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    protected abstract fun getLayoutResourceID(): Int
    abstract fun initView(binding: DB?)
    abstract fun initData()

    protected fun toggleView(view: View, isVisible: Boolean) {
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun showLoading() {
        if (loading == null) {
            loading = Gloading.mDefault.wrap(requireActivity())
        }
    }


}
