/*
 * Binds plain string rows of search suggestions, colouring the first match of the current search
 * text in each name and hiding the divider on the last row. setSearchContent must get a non-null
 * value before any row is bound, since binding reads it with !!.
 */
package com.dorvoNix.classroom.model.search.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

class CourseSearchAdapter(mData: List<String>) : BaseAdapter<String, BaseViewHolder>(R.layout.item_course_search, mData) {

    private var searchContent: String? = null

    override fun onBindData(helper: BaseViewHolder, item: String) {
        val bottom_line = helper.getView<View>(R.id.bottom_line)

        // Only the first occurrence of the search text is coloured. If the item lacks it, the name
        // view shows the plain text.
        val index : Int= item.indexOf(searchContent!!)
        if (index != -1) {
            val builder = SpannableStringBuilder(item)
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#FF0AD192")), index, index+ searchContent!!.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            helper.setText(R.id.tv_course_name, builder)
        } else {
            helper.setText(R.id.tv_course_name, item)
        }

        // The divider shows only between rows. For example, with 5 items the row at position 4
        // hides it, and every other bind sets it back to visible on recycled views.
        if (helper.bindingAdapterPosition == mData.size-1) {
            bottom_line.visibility = View.GONE
        } else {
            bottom_line.visibility = View.VISIBLE
        }
    }

    fun setSearchContent(searchContent: String?) {
        this.searchContent = searchContent
    }
}
