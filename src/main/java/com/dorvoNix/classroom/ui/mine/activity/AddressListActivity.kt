/*
 * Shows the user's saved delivery addresses in a two-column grid and handles a tap according to
 * the "type" extra the screen was started with. initView reads that extra, registers this screen
 * for EventBus events, loads the cached config and wires the adapter, all before calling
 * super.initView. requestList hands off to getAddressList, which replaces the rows with the
 * server's list. Opened from the person centre, a tap opens the address editor; in any other mode
 * the tapped address is posted as a MyEvent and the screen closes. A MyEvent of type 1 reloads the
 * list.
 */
package com.dorvoNix.classroom.ui.mine.activity

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListActivity
import com.dorvoNix.classroom.bean.AddressBean
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.ui.mine.adapter.AddressAdapter
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.ToastUtils
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.MyCallBack

/**
 * 收货地址列表
 */
class AddressListActivity:BaseListActivity<AddressBean>() {

    /**
     * Values of the "type" extra; any other value, including the -1 default, takes the else branch
     * of the click wiring.
     */
    companion object{
        const val TYPE_FROM_PERSON_CENTER = 1
        const val TYPE_FROM_ORDER_DETAIL = 2
    }

    /**
     * Set in initView; while it or its max_address_number is null, the address cap falls back to
     * 10.
     */
    private var configBean: ConfigBean? = null
    lateinit var adapter:AddressAdapter
    /**
     * Caller's mode from the "type" extra, -1 when the extra is absent.
     */
    private var type = -1

    override fun initView() {
        type = intent.getIntExtra("type",-1)

        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already done.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }

        configBean = CacheUtil.getConfigBean()

        adapter = AddressAdapter(mDatas)
        setLayoutManager(GridLayoutManager(mContext,2))//Grid 布局 2列
        setTitle("收货地址")

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // With a cap of 5 and 5 rows loaded, the add button only shows the limit toast; at 4
            // rows it opens the editor.
            if (adapter.data.size >= (configBean?.max_address_number?:10)){
                ToastUtils.showToastSafe("最多可新增${configBean?.max_address_number?:10}个地址")
            }else{
                startActivity(Intent(this,AddressActivity::class.java))
            }
        }

        // Decides what a tap on a row does: edit it, or hand it back to the caller with a MyEvent.
        when(type){
            TYPE_FROM_PERSON_CENTER -> {
                adapter.setOnItemClickListener { _, _, position ->
                    var intent = Intent(mContext,AddressActivity::class.java)
                    intent.putExtra("address_bean",adapter.data[position])
                    // The editor gets is_can_modify_default=false only when exactly one address
                    // exists; with two or more the extra is not set.
                    if (adapter.data.size == 1){
                        intent.putExtra("is_can_modify_default",false)
                    }
                    startActivity(intent)
                }
            }
            TYPE_FROM_ORDER_DETAIL -> {
                // Returns the tapped address as a MyEvent of type 20; onEvent here does not react
                // to type 20.
                adapter.setOnItemClickListener { _, _, position ->
                    EventBus.getDefault().post(MyEvent(20,adapter.data[position]))
                    finish()
                }
            }
            else->{
                // Posts type 1, which this class's own onEvent also matches while it is still
                // registered.
                adapter.setOnItemClickListener { _, _, position ->
                    EventBus.getDefault().post(MyEvent(1,adapter.data[position]))
                    finish()
                }
            }
        }

        // The edit icon opens the editor in every mode, so an address can be edited even when a
        // row tap returns it.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_edit){
                var intent = Intent(mContext,AddressActivity::class.java)
                intent.putExtra("address_bean",adapter.data[position] as Serializable)
                if (adapter.data.size == 1){
                    intent.putExtra("is_can_modify_default",false)
                }
                startActivity(intent)
            }
        }

        setAdapter(adapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty_address)
    }

    override fun requestList(){
        getAddressList()
    }

    private fun getAddressList(){
        // The loading indicator is passed along, and the callback is bound to this activity.
        HttpClient.request(loading,Api.getInstance().userAddressList(),object :MyCallBack<BaseListBean<AddressBean>>(this){
            override fun onSuccess(response: BaseListBean<AddressBean>?) {
                // Clearing first keeps rows from an earlier fetch from staying alongside the new
                // ones, e.g. after a type 1 reload.
                adapter.data.clear()
                onSuccessProcessData(response?.list,response?.limit)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_address_list
    }

    override fun getRecyclerViewID(): Int {
        return R.id.recyclerview
    }

    override fun getRefreshLayoutID(): Int {
        return R.id.layout_refresh
    }

    override fun getItemLayoutId(): Int {
        return 0
    }

    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }

    /**
     * Delivered on the main thread; only type 1 triggers a reload, and every other type is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        when (event.type) {
            1->getAddressList()
        }
    }
}
