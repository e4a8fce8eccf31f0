/*
 * Writes each NameAndIdBean name into the tvName view of an item_school_info row; the list passed
 * in may be null.
 */
package com.dorvoNix.classroom.model.schoolinfo.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.NameAndIdBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

class SchoolInfoAdapter(mData: List<NameAndIdBean>?) : BaseAdapter<NameAndIdBean, BaseViewHolder>(R.layout.item_school_info, mData) {

    override fun onBindData(helper: BaseViewHolder, item: NameAndIdBean) {
        helper.setText(R.id.tvName,item.name)
    }
}
