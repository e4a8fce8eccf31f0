/*
 * Binds each NameAndIdBean to an item_year row showing its name, and gives the select background
 * to the row whose id matches the stored level. setSelectLevel only stores the value, so rows must
 * be rebound to show a change.
 */
package com.dorvoNix.classroom.model.schoolinfo.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.NameAndIdBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

class LevelAdapter(mData: List<NameAndIdBean>) : BaseAdapter<NameAndIdBean, BaseViewHolder>(R.layout.item_year, mData) {
    private var selectLevel: String = ""
    override fun onBindData(helper: BaseViewHolder, item: NameAndIdBean) {

        val year = helper.getView<TextView>(R.id.tv_year)
        year.text = item.name
        // The id is compared as text, so the stored level must be the id's toString form to match.
        if(selectLevel == item.id.toString()){
            year.setBackgroundResource(R.drawable.shape_corner_25_year_select)
        }else{
            year.setBackgroundResource(R.drawable.shape_corner_25_stroke_efefef)
        }
    }

    fun setSelectLevel(selectLevel: String) {
        this.selectLevel = selectLevel
    }
}
