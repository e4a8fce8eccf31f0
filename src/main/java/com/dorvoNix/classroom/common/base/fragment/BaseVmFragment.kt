/*
 * Ties a ViewModel to each fragment view: onAttach keeps the host activity, onCreateView inflates
 * layoutId, and onViewCreated builds the ViewModel, then calls initView, createObserver and
 * initData in that order. On resume, while the lifecycle reads STARTED and isFirst is set,
 * lazyLoadData is posted after lazyLoadTime milliseconds. onDestroy clears pending posts and drops
 * any event bus registration.
 */
package com.dorvoNix.classroom.common.base.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.fancy.rxretrofit.load.Gloading
import com.dorvoNix.classroom.common.base.ext.getVmClazz
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus

/**
 *    desc   : 基类Fragment封装
 */
abstract class BaseVmFragment<VM : BaseViewModel> : Fragment() {

    lateinit var viewModel: VM

    /**
     * Reset to true each time a view is created; gates the delayed lazy load.
     */
    private var isFirst = true

    private val handler = Handler()

    protected var loading: Gloading.Holder? = null

    lateinit var mActivity: AppCompatActivity

    /** 布局ID */
    abstract fun layoutId(): Int

    /** 初始化view */
    abstract fun initView(savedInstanceState: Bundle?)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        showLoading()
        return inflater.inflate(layoutId(), container, false)
    }
    /** 懒加载数据延迟加载间隔时间 */
    open fun lazyLoadTime(): Long {
        return 300
    }

    /** 初始化observe */
    abstract fun createObserver()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an AppCompatActivity, or this cast throws.
        this.mActivity = context as AppCompatActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFirst = true
        // Built before initView so subclasses can read viewModel there; ViewModelProvider(this)
        // scopes it to the fragment, so it outlives a recreated view.
        viewModel = createViewModel()
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    /** 初始化 */
    open fun initData() {}

    /** 创建viewModel */
    private fun createViewModel(): VM {
        return ViewModelProvider(this).get(getVmClazz(this))
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    private fun onVisible() {
        // During onResume the lifecycle has not yet moved to RESUMED, so STARTED is the state seen
        // here.
        if (lifecycle.currentState == Lifecycle.State.STARTED && isFirst) {
            // 延迟执行懒加载
            handler.postDelayed({
                lazyLoadData()
            }, lazyLoadTime())
        }
    }

    abstract fun lazyLoadData()

    override fun onDestroy() {
        super.onDestroy()
        // Drops a lazy load still waiting, so it cannot run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
        // A page that subscribed to the event bus stops receiving events once it is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun showLoading() {
        if (loading == null) {
            loading = Gloading.mDefault.wrap(requireActivity())
        }
    }

}
