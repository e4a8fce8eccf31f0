/*
 * An add-or-edit screen for a delivery address. An "address_bean" extra in the intent switches it
 * to modify mode and prefills the form; without one it adds a new address. The consignee, phone
 * and detail text are read from the views only when confirm is tapped. The region's names and ids
 * are kept in fields, set either by the prefill or by the city picker callback. After validation
 * one of three JSON requests (add, modify, delete) is sent, and a success posts an event and
 * closes the screen.
 */
package com.dorvoNix.classroom.ui.mine.activity

import android.Manifest
import android.content.res.Configuration
import android.location.Address
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.AddressBean
import com.dorvoNix.classroom.bean.AddressIdBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.KeyboardUtils
import com.dorvoNix.classroom.utils.LocationUtils
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.PhoneUtils
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.picker.EnrollCityPicker
import com.dorvoNix.classroom.utils.picker.Interface.OnCityItemClickListener
import com.dorvoNix.classroom.utils.picker.bean.CityBean
import com.dorvoNix.classroom.utils.picker.bean.DistrictBean
import com.dorvoNix.classroom.utils.picker.bean.ProvinceBean
import com.dorvoNix.classroom.widget.ConfirmDialog

import org.greenrobot.eventbus.EventBus

import unnamed.MyCallBack

/**
 * Handles taps on the region row and the confirm button, and on the title's right text, which only
 * fillAddressInfo wires up, so only modify mode gets it.
 */
class AddressActivity : BaseActivity(), View.OnClickListener {
    /**
     * The two values held in type; checkAddressInfo compares against ADD_ADDRESS and treats
     * anything else as modify.
     */
    companion object {
        const val ADD_ADDRESS = 1
        const val MODIFY_ADDRESS = 2
    }


    /**
     * Non-null only when the intent carried "address_bean"; its presence alone chooses modify
     * mode.
     */
    private var addressBean: AddressBean? = null

    //1:新增    2：修改
    private var type: Int = 0

    //设置是否为默认地址
    private var isCheck: Boolean = false

    /**
     * Parsed from the bean's string id with toIntOrNull, so a missing or non-numeric id leaves it
     * null and null is what modify and delete send.
     */
    private var userAddressId: Int? = null

    /**
     * Form state: the text fields are copied from the views in checkAddressInfo, while the
     * province, city and area names and ids come from the prefill or the picker; the requests send
     * the ids plus areaName, never the separate names.
     */
    private var consignee: String? = null
    private var phone: String? = null
    private var province: String? = null
    private var provinceId: String? = null
    private var city: String? = null
    private var cityId: String? = null
    private var area: String? = null
    private var areaId: String? = null
    private var areaName: String? = null
    private var address: String? = null

    //城市选择器
    private lateinit var cityPicker: EnrollCityPicker
    /**
     * The layout must be set before initView, because every step there looks views up with
     * findViewById.
     */
    override fun loadViewLayout() {
        setContentView(R.layout.activity_address)
        initView()
    }

    private fun initView() {
        // The safe cast yields null when the extra is absent, which selects add mode below.
        addressBean = intent.getSerializableExtra("address_bean") as AddressBean?
        val canModifyDefault = intent.getBooleanExtra("is_can_modify_default", true)

        if (addressBean != null) {
            type = MODIFY_ADDRESS
            fillAddressInfo(addressBean!!)
            setTitle("修改收货地址")
        } else {
            type = ADD_ADDRESS
            setTitle("新增收货地址")
        }


        findViewById<ConstraintLayout>(R.id.cl_city).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        initPicker()

        // With modification allowed, each click flips isCheck and writes it back to the switch, so
        // the field and the switch agree.
        if (canModifyDefault) {
            findViewById<Switch>(R.id.switch_default_address).setOnClickListener {
                isCheck = !isCheck
                findViewById<Switch>(R.id.switch_default_address).setChecked(isCheck)
            }
        } else {
            // When the default can't be changed, isCheck is forced true and every click re-checks
            // the switch, so it stays on.
            isCheck = true
            //默认开启 不可关闭
            findViewById<Switch>(R.id.switch_default_address).setOnClickListener {
                findViewById<Switch>(R.id.switch_default_address).setChecked(isCheck)
            }
            findViewById<Switch>(R.id.switch_default_address).setChecked(isCheck)
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_city -> {
                KeyboardUtils.hideKeybord(this)
                cityPicker.showCityPicker()
            }
            R.id.tv_confirm -> {
                // Returns early when ButtonUtils reports a repeated tap within 1000 ms, so one
                // confirm tap leads to at most one request.
                if (ButtonUtils.isFastDoubleClick(-1, 1000)) return
                //确认
                checkAddressInfo()
            }

            // Reachable only in modify mode; it opens the delete confirmation.
            R.id.tv_right -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000)) return
                showCancelPop()
            }


        }
    }

    /**
     * Checks run in order and the first failure shows a toast and stops; for example, a blank
     * consignee returns before the phone is checked, and nothing is sent.
     */
    private fun checkAddressInfo() {

        consignee = findViewById<EditText>(R.id.et_consignee).text.toString()
        phone = findViewById<EditText>(R.id.et_phone).text.toString()
        // The area comes from the text shown in tv_area, so it is the picker's spaced names or the
        // prefilled area_name.
        areaName = findViewById<TextView>(R.id.tv_area).text.toString()

        address = findViewById<EditText>(R.id.et_detail_add).text.toString()

        if (TextUtils.isEmpty(consignee)) {
            ToastUtils.showToastSafe("请填写收货人姓名")
            return
        }

        if (PhoneUtils.isPhoneSimple(phone).not()) {
            ToastUtils.showToastSafe("请填写正确的手机号")
            return
        }


        if (TextUtils.isEmpty(areaName)) {
            ToastUtils.showToastSafe("请选择所在地区")
            return
        }

        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToastSafe("请输入详细的街道、建筑楼栋等信息")
            return
        }


        // Chooses the request by mode: ADD_ADDRESS adds, any other type modifies.
        if (type == ADD_ADDRESS) {
            addAddress()
        } else {
            modifyAddress()
        }
    }


    /**
     * Copies the bean into the fields and views: is_default equal to 1 turns the switch on, and
     * any other value leaves it off. Only the region ids and area_name are restored; the separate
     * name fields stay null until the picker is used.
     */
    private fun fillAddressInfo(addressBean: AddressBean) {
        isCheck = addressBean.`is_default` == 1
        findViewById<Switch>(R.id.switch_default_address).setChecked(isCheck)
        userAddressId = addressBean.user_address_id?.toIntOrNull()
        provinceId = addressBean.province
        cityId = addressBean.city
        areaId = addressBean.area
        areaName = addressBean.area_name
        address = addressBean.address
        consignee = addressBean.consignee
        phone = addressBean.phone

        type = MODIFY_ADDRESS

        // Turns the title's right text into a "delete" action; this is the only place its click
        // listener is set.
        findViewById<TextView>(R.id.tv_right).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_right).text = "删除"
        findViewById<TextView>(R.id.tv_right).setTextColor(ContextCompat.getColor(mContext, R.color.text_level3))

        //设置地址信息
        findViewById<EditText>(R.id.et_consignee).setText(consignee)
        findViewById<TextView>(R.id.tv_area).text = areaName
        findViewById<EditText>(R.id.et_detail_add).setText(address)
        findViewById<EditText>(R.id.et_phone).setText(phone)

    }


    /**
     * The left button only dismisses; the right button starts the delete request.
     */
    private fun showCancelPop() {
        val pop = ConfirmDialog(mContext)
        pop.setTitle("删除收货地址")
        pop.setContent("确认要删除该地址吗？")
        pop.setLeftBtn("取消", R.color.text_c3c3c7, R.drawable.shape_corner_25_efefef)
        pop.setRightBtn("删除", R.color.white, R.drawable.shape_corner_25_base_green)
        pop.setOnLeftClickListener { pop.dismiss() }
        pop.setOnRightClickListener { deleteAddressInfo() }

        pop.show()

    }

    /**
     * The delete body carries only user_address_id, taken from the prefilled bean.
     */
    private fun deleteAddressInfo() {

        val obj = JSONObject()
        obj.put("user_address_id", userAddressId)

        // Only onSuccess is overridden, so on failure the screen stays open and MyCallBack decides
        // what the user sees.
        HttpClient.request(loading, Api.getInstance().deleteUserAddress(obj), object : MyCallBack<Void>(mContext) {
            override fun onSuccess(data: Void?) {
                ToastUtils.showToastSafe("删除收货地址成功")
                // MyEvent(35) (the address list reloads) is posted after every successful add, modify or
                // delete, before the screen closes.
                EventBus.getDefault().post(MyEvent(35))
                finish()
            }
        })

    }


    /**
     * The add body has no user_address_id; is_default is sent as 1 or 0 from isCheck.
     */
    private fun addAddress() {
        val obj = JSONObject()
        obj.put("consignee", consignee)
        obj.put("phone", phone)
        obj.put("province", provinceId)
        obj.put("city", cityId)
        obj.put("area", areaId)
        obj.put("area_name", areaName)
        obj.put("address", address)
        if (isCheck) {
            obj.put("is_default", 1)
        } else {
            obj.put("is_default", 0)
        }
        HttpClient.request(loading, Api.getInstance().addUserAddress(obj), object : MyCallBack<AddressIdBean>(mContext) {
            override fun onSuccess(data: AddressIdBean?) {
                ToastUtils.showToastSafe("新增收货地址成功")
                EventBus.getDefault().post(MyEvent(35))
                finish()
            }
        })
    }

    /**
     * Same body as addAddress plus user_address_id, so the server can tell which address to
     * update.
     */
    private fun modifyAddress() {
        val obj = JSONObject()
        obj.put("user_address_id", userAddressId)
        obj.put("consignee", consignee)
        obj.put("phone", phone)
        obj.put("province", provinceId)
        obj.put("city", cityId)
        obj.put("area", areaId)
        obj.put("area_name", areaName)
        obj.put("address", address)
        if (isCheck) {
            obj.put("is_default", 1)
        } else {
            obj.put("is_default", 0)
        }
        HttpClient.request(loading, Api.getInstance().modifyUserAddress(obj), object : MyCallBack<Void>(mContext) {
            override fun onSuccess(data: Void?) {
                ToastUtils.showToastSafe("修改收货地址成功")
                EventBus.getDefault().post(MyEvent(35))
                finish()
            }
        })
    }


    /**
     * Must run before the first tap on the region row or a configuration change, since both use
     * the lateinit cityPicker.
     */
    private fun initPicker() {
        cityPicker = EnrollCityPicker()
        cityPicker.init(this)

        cityPicker.setOnCityItemClickListener(object : OnCityItemClickListener {
            // Stores both names and ids, then shows the names joined by spaces. Picking province
            // A, city B and district C shows "A B C", which checkAddressInfo later sends as
            // area_name.
            override fun onSelected(province: ProvinceBean?, city: CityBean?, district: DistrictBean?) {
                this@AddressActivity.province = province?.name
                this@AddressActivity.city = city?.name
                this@AddressActivity.area = district?.name
                this@AddressActivity.provinceId = province?.id
                this@AddressActivity.cityId = city?.id
                this@AddressActivity.areaId = district?.id

                findViewById<TextView>(R.id.tv_area).text =
                        "${this@AddressActivity.province} ${this@AddressActivity.city} $area"
            }

            override fun onCancel() {

            }
        })
    }


    /**
     * Asks for fine and coarse location; a grant goes on to initLocation, and a denial only shows
     * a toast.
     */
    private fun initPermission() {
        PermissionsUtil.requestPermission(mContext, object : PermissionListener {
            override fun permissionGranted(permissions: Array<String?>) {
                initLocation()
            }

            override fun permissionDenied(permissions: Array<String?>) {
                ToastUtils.showToastSafe("没有定位权限无法直接定位")
            }

        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }


    /**
     * Fills the region from a geocoded Address, using an empty string for each missing part. The
     * names are joined without spaces, for example "AB" when the sub-locality is missing, and
     * featureName goes into the detail field. The region ids are not changed.
     */
    private fun initLocation() {
        LocationUtils.getInstance().setAddressCallback(object : LocationUtils.AddressCallback {
            override fun onGetAddress(address: Address?) {

                val countryName = address?.countryName
                province = address?.adminArea ?: ""
                city = address?.locality ?: ""
                area = address?.subLocality ?: ""
                val featureName = address?.featureName ?: ""

                findViewById<TextView>(R.id.tv_area).text = province + city + area
                findViewById<EditText>(R.id.et_detail_add).setText(featureName)

                Logger.e("province=$province city=$city arae=$area featureName=$featureName")


            }

            override fun onGetLocation(lat: Double, lng: Double) {
                Logger.e("lat=$lat lng=$lng")
            }

            override fun onFail(msg: String) {

            }

        })
    }


    /**
     * Nothing is loaded at start-up; all data comes from the intent or from user input.
     */
    override fun loadData() {

    }

    /**
     * White status and navigation bars, with automatic dark mode so the icons stay readable.
     */
    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init()
    }

    /**
     * Hides the picker's popup when the configuration changes, for example on rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        cityPicker.hidePop2()
    }


}
