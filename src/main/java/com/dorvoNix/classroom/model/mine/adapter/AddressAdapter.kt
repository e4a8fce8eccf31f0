package com.dorvoNix.classroom.model.mine.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.AddressBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

/**
 * 收货地址: consignee and phone, the full address, a default badge (is_default 1) and a mark on
 * the address the calling order uses (is_current_address); iv_edit opens the address for editing.
 */
class AddressAdapter(mData: MutableList<AddressBean>?) :
    BaseAdapter<AddressBean, BaseViewHolder>(R.layout.item_address, mData) {
    override fun onBindData(helper: BaseViewHolder, item: AddressBean) {
        helper.setText(R.id.tv_consignee, "${item.consignee ?: ""}  ${item.phone ?: ""}")
        helper.setText(R.id.tv_address, "${item.area_name ?: ""} ${item.street ?: ""} ${item.address ?: ""}")
        helper.getView<View>(R.id.tv_default).visibility = if (item.is_default == 1) View.VISIBLE else View.GONE
        helper.getView<View>(R.id.iv_current).visibility = if (item.is_current_address) View.VISIBLE else View.GONE
        helper.addOnClickListener(R.id.iv_edit)
    }
}
