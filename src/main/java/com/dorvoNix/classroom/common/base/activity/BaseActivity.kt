package com.dorvoNix.classroom.common.base.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.fancy.rxretrofit.load.Gloading
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.ext.getVmClazz
import com.dorvoNix.classroom.common.base.ext.inflateWithGeneric
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel

/**
 * Activity base for screens with a ViewModel and a generated binding. The binding class and the ViewModel
 * class are both taken from the type arguments, so a subclass only supplies initView and the hooks it needs.
 * Order in onCreate: binding and content view, loading holder, ViewModel, status bar, initView,
 * createObserver, initData.
 */
abstract class BaseActivity<VM : BaseViewModel, VB : ViewBinding> : AppCompatActivity() {

    lateinit var bind: VB

    lateinit var viewModel: VM

    /** Loading layer over this activity's content; created before any hook runs. */
    lateinit var loading: Gloading.Holder

    /** This activity as a Context; `getContext()` below gives the same. */
    @get:JvmName("contextProperty")
    val context: Context
        get() = this

    fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = inflateWithGeneric(this, layoutInflater, null, false)
        setContentView(bind.root)
        loading = Gloading.mDefault.wrap(this)
        // The default factory of an activity also builds AndroidViewModel subclasses.
        viewModel = ViewModelProvider(this).get(getVmClazz(this))
        initImmersionBar(R.color.base_bar_bg)
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    abstract fun initView(savedInstanceState: Bundle?)

    /** Observes the ViewModel's LiveData; runs once after initView. */
    open fun createObserver() {}

    /** First requests; runs once after createObserver. */
    open fun initData() {}

    /**
     * Status bar in the given color resource, white navigation bar, dark icons on light colors.
     */
    protected open fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
            .statusBarColor(color)
            .navigationBarColor(R.color.base_bar_bg)
            .autoDarkModeEnable(true)
            .init()
    }

    /** GONE rather than INVISIBLE, so a hidden view takes no space. */
    protected fun toggleView(view: View, isVisible: Boolean) {
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /** The same as [toggleView], called on the view: `bind.llLeft.toggleView(false)`. */
    @JvmName("toggleThisView")
    protected fun View.toggleView(isVisible: Boolean) {
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /** A screen that subscribed to the event bus stops receiving events once it is gone. */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
