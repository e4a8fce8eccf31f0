/*
 * Builds a confirmation screen for exchanging black beans for one goods item, which arrives in the
 * intent under "bean". loadViewLayout reads the goods and wires the listeners. loadData then fills
 * in the title, image and prices, and shows either the account field for type "1" goods or the
 * delivery address. When is_delivery is "1" it fetches the default address from the server. The
 * quantity buttons change buyNumber and redraw both totals. Confirm checks the cached bean
 * balance, posts the order and opens the order detail for the returned id. A new address chosen in
 * AddressListActivity comes back as a MyEvent of type 1 and replaces user_address_id.
 */
package com.dorvoNix.classroom.ui.blackbean.activity

import android.content.Intent
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.AddressBean
import com.dorvoNix.classroom.bean.UserDetailBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.model.blackbean.activity.BlackBeanOrderDetailActivity
import com.dorvoNix.classroom.ui.blackbean.bean.BeanGoods
import com.dorvoNix.classroom.ui.blackbean.bean.BeanOrderIdBean
import com.dorvoNix.classroom.model.mine.activity.AddressListActivity
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.widget.RadiusImageView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.MyCallBack

/** 生成订单 */
class BlackBeanOrderBuyActivity :BaseActivity(), View.OnClickListener {
    /**
     * Stays null until getMyAddress or onEvent sets it. beanOrder adds it to the request only when
     * it is non-null.
     */
    private var user_address_id: String? = null
    /**
     * Starts as "1" and is overwritten from the goods in loadData. Only "1" triggers getMyAddress.
     * Any other value hides both address panels.
     */
    private var isDelivery = "1"
    private var beanGoodsId: Int? = null
    private var buyNumber = 1 //购买数量
    private var unitBeanPrice = 0//购买一份需要的黑豆
    private var account: String? = null
    /**
     * Read from CacheUtil in loadData. Only its balance_beans is used, in the confirm check.
     */
    private var detailBean: UserDetailBean? = null
    private var goodsInfo: BeanGoods? = null

    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_black_bean_order_buy)
        setTitle("确认订单")
        // The extra must be present and must be a BeanGoods. The non-null cast throws otherwise.
        // loadData depends on this value, and skips all of its filling if it is null.
        goodsInfo = intent.getSerializableExtra("bean") as BeanGoods
        initListener()
        val tvPrice2 = findViewById<TextView>(R.id.tv_total_price2)
        // Only tv_total_price2 gets its font here. tv_total_price and tv_unit_price get theirs in
        // loadData.
        tvPrice2.typeface = Typeface.createFromAsset(mContext?.assets, "fonts/DIN-Bold.otf")
    }

    private fun initListener() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        findViewById<TextView>(R.id.tv_modify_address).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_reduce).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_no_address).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_address).setOnClickListener(this)
        findViewById<EditText>(R.id.et_mark).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Shows the current remark length against 50, for example "12/50" after twelve
                // characters. The watcher only displays the count and never trims the text.
                findViewById<TextView>(R.id.tv_content_num).text = s?.length.toString() + "/50"
            }
        })
    }

    override fun loadData() {
        detailBean = CacheUtil.getUserDetailBean()
        goodsInfo?.apply {
            isDelivery = goodsInfo!!.is_delivery
            // Type "1" goods show the account input and skip the address step, so user_address_id
            // stays null unless an address event arrives.
            if (goodsInfo!!.type.equals("1")) {
                findViewById<LinearLayoutCompat>(R.id.ll_virtual_product).visibility = View.VISIBLE
            } else {
                if (isDelivery.equals("1")) {
                    getMyAddress()
                }else{
                    findViewById<ConstraintLayout>(R.id.cl_no_address).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_address).visibility = View.GONE
                }
            }
            findViewById<TextView>(R.id.tv_title).text = goodsInfo!!.title
            beanGoodsId = goodsInfo!!.id
            // Only the first image is shown. An empty images list makes get(0) throw.
            ImageUtil.LoadImage(
                mContext,
                goodsInfo!!.images.get(0) as String?,
                findViewById<RadiusImageView>(R.id.iv_cover)
            )
            // beans is a string parsed as an integer, so "30" gives 30, and non-numeric text
            // throws here. Because buyNumber starts at 1, both totals begin equal to this unit
            // price.
            unitBeanPrice = goodsInfo!!.beans.toInt()
            findViewById<TextView>(R.id.tv_unit_price).text = goodsInfo!!.beans
            var tvUnitPrice = findViewById<TextView>(R.id.tv_unit_price)
            tvUnitPrice.typeface = Typeface.createFromAsset(mContext?.assets, "fonts/DIN-Medium.otf")
            var tvPrice = findViewById<TextView>(R.id.tv_total_price)
            tvPrice.typeface = Typeface.createFromAsset(mContext?.assets, "fonts/DIN-Bold.otf")
            findViewById<TextView>(R.id.tv_total_price).text = goodsInfo!!.beans
            findViewById<TextView>(R.id.tv_total_price2).text = goodsInfo!!.beans
        }
    }

    //获取默认的收获地址
    private fun getMyAddress() {
        HttpClient.request(loading, Api.getInstance().userAddress(),
        object : MyCallBack<AddressBean?>(mContext!!) {
            override fun onSuccess(data: AddressBean?) {
                // A reply without an address shows the empty panel. Tapping that panel opens the
                // address list, just as the filled panel does.
                if (data?.address == null) {
                    findViewById<View>(R.id.cl_no_address).setVisibility(View.VISIBLE)
                    findViewById<View>(R.id.cl_address).setVisibility(View.GONE)
                }
                else{
                    findViewById<View>(R.id.cl_address).setVisibility(View.VISIBLE)
                    findViewById<View>(R.id.cl_no_address).setVisibility(View.GONE)
                    findViewById<TextView>(R.id.tv_address).text = data?.area_name + "  " + data?.address
                    findViewById<TextView>(R.id.tv_consignee).text = data?.consignee + "  "
                    findViewById<TextView>(R.id.tv_phone).text = data?.phone
                    // This id is what beanOrder sends, so the shown address and the ordered one
                    // stay in step until onEvent replaces both.
                    user_address_id = data?.user_address_id.toString()
                }
        }
    })}

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_add -> {
                // No upper limit is enforced here. A quantity too large for the balance is caught
                // only when confirm is pressed.
                ++buyNumber
                changePrice()
            }
            R.id.tv_reduce -> {
                // Keeps the quantity at least 1. A tap at 1 returns before the totals are redrawn.
                if (buyNumber <= 1) {
                    return
                }
                --buyNumber
                changePrice()
            }
            R.id.tv_modify_address,
            R.id.cl_no_address,
            R.id.cl_address ->{
                // The chosen address does not come back as an activity result. It arrives through
                // the EventBus subscriber onEvent.
                startActivity(Intent(this,AddressListActivity::class.java))
            }
            R.id.tv_confirm -> {
                // ButtonUtils decides, with a 1000 window, whether this tap counts as a fast
                // repeat. A repeat is ignored, so one press does not send two orders.
                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    // An order is sent only when the cached balance covers unit price times
                    // quantity, as on the goods detail: with a unit of 30 beans and 3 copies, a
                    // balance of 90 passes and 89 is refused. A missing balance counts as 0, and
                    // the balance is the one read from the cache in loadData.
                    if ((detailBean?.balance_beans?:0) >= unitBeanPrice * buyNumber) {
                        beanOrder()
                    } else {
                        ToastUtils.showToastSafe("黑豆余额不足还不能兑换哦~")
                    }
                }
            }
        }
    }

    private fun changePrice() {
        findViewById<TextView>(R.id.tv_buy_num).text = buyNumber.toString()
        // Both totals show the product of quantity and unit price, for example 3 × 30 = 90.
        findViewById<TextView>(R.id.tv_total_price).text = (buyNumber * unitBeanPrice).toString()
        findViewById<TextView>(R.id.tv_total_price2).text = (buyNumber * unitBeanPrice).toString()
    }

    private fun beanOrder( ) {
        // The request body holds the goods id, the quantity and a fixed source. The address,
        // account and remark are added only when present.
        val map = JSONObject()
        map["bean_goods_id"] = beanGoodsId
        map["number"] = buyNumber
        map["source"] = "6"
        user_address_id?.apply {
            map["user_address_id"] = this
        }
        // For type "1" goods an empty account stops the method with a toast before any request is
        // sent.
        if (goodsInfo?.type.equals("1")) {
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_phone).text.toString())) {
                ToastUtils.showToastSafe("请填写您的充值账号")
                return
            } else {
                map["account"] = findViewById<EditText>(R.id.et_phone).text.toString() //用户手机
            }
        }
        // A blank remark is left out of the body rather than sent as an empty string.
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_mark).text.toString())) {
            map["remark"] = findViewById<EditText>(R.id.et_mark).text.toString()
        }
        HttpClient.request(loading, Api.getInstance().beanOrder(map),
        object : MyCallBack<BeanOrderIdBean?>(this) {
            // On success the detail screen is opened with the new bean_order_id. finish() then
            // closes this screen so Back does not return to an already placed order.
            override fun onSuccess(data: BeanOrderIdBean?) {
                val intent = Intent(mContext, BlackBeanOrderDetailActivity::class.java)
                intent.putExtra("bean_order_id", data?.bean_order_id)
                startActivity(intent)
                finish()
        }
    })}

    /**
     * The MAIN thread mode is needed because the handler writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        // Only type 1 is handled, and its data must be an AddressBean or the cast throws. All
        // other event types are ignored.
        if (event.type == 1) {
            findViewById<ConstraintLayout>(R.id.cl_address).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_no_address).visibility = View.GONE
            val addressBean = event.data as AddressBean
            findViewById<TextView>(R.id.tv_address).text = addressBean.area_name + "  " + addressBean.address
            findViewById<TextView>(R.id.tv_consignee).text = addressBean.consignee + "  "
            findViewById<TextView>(R.id.tv_phone).text = addressBean.phone
            user_address_id = addressBean.user_address_id.toString()
        }
    }
}
