/*
 * Shows year strings in item_year rows. The row equal to the stored selected year gets the select
 * background and base_green text; every other row gets the stroked background and text_level3
 * colour.
 */
package com.dorvoNix.classroom.model.schoolinfo.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

class YearAdapter(mData: List<String>) : BaseAdapter<String, BaseViewHolder>(R.layout.item_year, mData) {
    private var selectYear: String = ""
    override fun onBindData(helper: BaseViewHolder, item: String) {

        val year = helper.getView<TextView>(R.id.tv_year)
        year.text = item
        if(selectYear == item){
            year.setBackgroundResource(R.drawable.shape_corner_25_year_select)
            year.setTextColor(ContextCompat.getColor(mContext,R.color.base_green))
        }else{
            year.setBackgroundResource(R.drawable.shape_corner_25_stroke_efefef)
            year.setTextColor(ContextCompat.getColor(mContext, R.color.text_level3))
        }
    }

    /**
     * Only stores the value; rows keep their old style until the adapter rebinds them, for example
     * after notifyDataSetChanged.
     */
    fun setSelectYear(selectYear: String) {
        this.selectYear = selectYear
    }
}
