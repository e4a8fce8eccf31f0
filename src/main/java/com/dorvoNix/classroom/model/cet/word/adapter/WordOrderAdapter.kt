/*
 * Binds each WordBookBean to one title row whose text colour follows the bean's select flag. The
 * adapter only reads select, so whoever sets that flag must also notify the adapter for the colour
 * to change.
 */
package com.dorvoNix.classroom.model.cet.word.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.cet.word.bean.WordBookBean

/**
 * Entries of a drop-down filter (word books, time order); the selected one is green.
 */
class WordOrderAdapter(data: MutableList<WordBookBean>?) :
    BaseAdapter<WordBookBean, BaseViewHolder>(R.layout.item_word_order, data) {

    override fun onBindData(helper: BaseViewHolder, item: WordBookBean) {
        val tv = helper.getView<TextView>(R.id.tv_title)
        // A null title leaves the row's text empty.
        tv.text = item.title
        tv.setTextColor(ContextCompat.getColor(mContext, if (item.select) R.color.base_green else R.color.text_level1))
    }
}
