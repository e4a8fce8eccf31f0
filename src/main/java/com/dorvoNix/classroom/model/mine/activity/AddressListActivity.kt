/*
 * Shows the user's saved addresses in a two-column grid, loaded from the server and reloaded on
 * demand. initView reads the launch type and any preselected address from the intent, registers
 * for EventBus, and sets click handlers whose behaviour depends on that type. requestList and
 * EventBus type 35 both run getAddressList, which marks the entry matching the preselected address
 * before handing the list to the base class.
 */
package com.dorvoNix.classroom.model.mine.activity

import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListActivity
import com.dorvoNix.classroom.bean.AddressBean
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.model.mine.adapter.AddressAdapter
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.ui.mine.activity.AddressActivity
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.ToastUtils

import java.io.Serializable

import unnamed.MyCallBack

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 地址列表
 */
class AddressListActivity:BaseListActivity<AddressBean>() {

    /**
     * Launch modes, read from the "type" intent extra. TYPE_FROM_ORDER_DETAIL gets no item click
     * handler, so in that mode only the edit icon responds.
     */
    companion object{
       //普通
       const val TYPE_NORMAL=-1
       //个人中心进入
       const val TYPE_FROM_PERSON_CENTER=1
       //订单详情进入
       const val TYPE_FROM_ORDER_DETAIL=2
    }

    /**
     * Read from CacheUtil in initView. When it is null, the add button uses a cap of 10 addresses.
     */
    private var configBean: ConfigBean?=null

    //当前选择的地址   由 intent 带过来的值
    var currentAddress:AddressBean?=null


    private var type=TYPE_NORMAL

    lateinit var adapter: AddressAdapter
    override fun getItemLayoutId(): Int {
        return 0
    }



    override fun getRecyclerViewID(): Int {
        return R.id.rv_address
    }

    override fun getRefreshLayoutID(): Int {
        return R.id.smart_refresh
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_address_list
    }


    override fun initView() {
        type=intent.getIntExtra("type",TYPE_NORMAL)
        if(intent.getSerializableExtra("address")!=null){
            currentAddress=intent.getSerializableExtra("address") as AddressBean
        }

        // The check skips a second register call, which EventBus rejects with an exception when
        // the subscriber is already registered.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        configBean= CacheUtil.getConfigBean()


        adapter= AddressAdapter(getMDatas())
        layoutManager=GridLayoutManager(mContext,2)
        setTitle("收货地址")
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val centent = adapter.data.size
            // Example: with no cached config and 10 addresses listed, 10 >= 10, so the toast shows
            // and AddressActivity is not opened.
            val maxNum = configBean?.max_address_number ?: 10
            if (centent >= maxNum) {
                ToastUtils.showToastSafe("最多可新增${maxNum}个地址")
                return@setOnClickListener
            }
            val intent = Intent(this@AddressListActivity, AddressActivity::class.java)
            intent.putExtra("type",type)
            startActivity(intent)
        }

        //判断类型  普通类型  和  从其它页面跳转来的进行不同的处理
        if(type== TYPE_NORMAL){
            // In normal mode the screen acts as a picker: the tapped address is posted as MyEvent
            // type 1, then the screen closes.
            adapter.setOnItemClickListener { _, _, position ->
                EventBus.getDefault().post(MyEvent(1,adapter.data[position]))
                finish()
            }
        }else if(type== TYPE_FROM_PERSON_CENTER){
            adapter.setOnItemClickListener { _, _, position ->

            val intent = Intent(mContext, AddressActivity::class.java)
            intent.putExtra("address_bean",adapter.data[position] as Serializable)
            intent.putExtra("type",type)
                // With a single address, AddressActivity receives is_can_modify_default=false.
                // With two or more addresses the extra is not added.
                if(adapter.data.size==1){
                    intent.putExtra("is_can_modify_default",false)
                }
            startActivity(intent)
        }

        }


        // This handler is set in every mode, so in order-detail mode it is the only way to open an
        // address.
        adapter.setOnItemChildClickListener { _, view, position ->

            if(view.id== R.id.iv_edit){
                val intent = Intent(mContext, AddressActivity::class.java)
                intent.putExtra("address_bean",adapter.data[position] as Serializable)
                intent.putExtra("type",type)
                if(adapter.data.size==1){
                    intent.putExtra("is_can_modify_default",false)
                }
                startActivity(intent)

            }


        }

        setAdapter(adapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty_address)
    }

    //获取地址列表
    private fun getAddressList(){
        HttpClient.request(loading,
            Api.getInstance().userAddressList(),
            object : MyCallBack<BaseListBean<AddressBean>>(this) {
                override fun onSuccess(response: BaseListBean<AddressBean>?) {
                    // Existing items are cleared first, so the response replaces the shown list
                    // rather than adding to it.
                    adapter.data.clear()

                    // Matching uses user_address_id. If the intent carried id 7 and the response
                    // holds ids 3 and 7, only the second gets is_current_address=true. With no
                    // intent address, nothing is marked.
                    if (currentAddress!=null&&response!=null) {
                        response.list?.run {
                            for (i in 0 until size) {
                                if (currentAddress?.user_address_id == response.list?.get(i)?.user_address_id) {
                                    response.list?.get(i)?.is_current_address=true
                                }
                            }
                        }
                    }
                    onSuccessProcessData(response?.list, response?.limit)
                }
            })
    }

    override fun requestList() {
        getAddressList()
    }

    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true).init()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: MyEvent) {
        // Type 35 fetches the whole list again through the same path as requestList. Type 36 only
        // closes the screen.
        if (message.type == 35) {
            getAddressList()
        }
        if(message.type== 36){
            finish()
        }
    }

}
