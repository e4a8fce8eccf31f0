/*
 * Makes one "#name" TextView chip per tag. Each chip is inflated without being attached, so the
 * flow layout can add it itself. The cast requires item_article_tag's root view to be a TextView.
 */
package com.dorvoNix.classroom.model.information.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.ArticleDetailTag
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

/**
 * The article's tags as "#name" chips in the detail page's flow layout.
 */
class ArticleTagAdapter(list: List<ArticleDetailTag>, private val context: Context) :
    TagAdapter<ArticleDetailTag>(list) {

    override fun getView(parent: FlowLayout, position: Int, t: ArticleDetailTag): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_article_tag, parent, false) as TextView
        view.text = "#${t.name}"
        return view
    }
}
