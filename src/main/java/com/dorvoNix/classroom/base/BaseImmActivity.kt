/*
 * Base activity with a fixed start-up order. onCreate inflates the layout through loadViewLayout,
 * sets a transparent status bar, creates the loading holder, then calls initView, initListener and
 * initData. A subclass's views must therefore exist before its init methods run. onDestroy
 * unregisters the activity from EventBus if it registered.
 */
package com.dorvoNix.classroom.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fancy.rxretrofit.load.Gloading
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import com.dorvoNix.classroom.MyApplication
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.model.launcher.activity.LauncherActivity

/**
 * 沉浸式Activity基类
 */
abstract class BaseImmActivity : AppCompatActivity() {

    protected lateinit var mContext: Context
    protected var loading: Gloading.Holder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        // A non-null saved state means the system is recreating this activity. It then opens
        // LauncherActivity in a new, cleared task and finishes, though the start-up calls below
        // still run.
        if (savedInstanceState!=null){
            val intent = Intent(MyApplication.context, LauncherActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }

        // Must come first so that the loading wrapper and initView find the content view in place.
        loadViewLayout()

        initImmersionBar(R.color.trans)
        showLoading()
        initView()
        initListener()
        initData()
    }

    /**
     * 初始化状态栏颜色
     */
    protected open fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
                .statusBarColor(color)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init()
    }

    private fun showLoading() {
        // The wrap is done only once, so later calls keep the same holder.
        if (loading == null) {
            loading = Gloading.mDefault.wrap(this)
        }
    }

    /**
     * 加载根布局
     */
    abstract fun loadViewLayout()

    abstract fun initView()

    abstract fun initListener()

    abstract fun initData()

    protected open fun toggleView(view: View, isVisible: Boolean) {
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /** A screen that subscribed to the event bus stops receiving events once it is gone. */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
