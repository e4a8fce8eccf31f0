package com.dorvoNix.classroom.common.adapter

import android.content.Context
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.BannerBean
import com.dorvoNix.classroom.utils.SPUtil

/**
 * Image banner adapter shared by the home, category and personal-center banners. By default a
 * BannerBean page shows its img_url (after the stored "picture_prefix") and a String page is taken
 * as the image path itself; callers may override onBindView to load the image their own way.
 */
open class BannerImage2Adapter<T>(datas: List<T>?, protected val context: Context) :
    BannerImageAdapter<T>(datas ?: mutableListOf()) {

    override fun onBindView(holder: BannerImageHolder, data: T, position: Int, size: Int) {
        val path = when (data) {
            is BannerBean -> SPUtil.getString("picture_prefix") + (data.img_url ?: "")
            is String -> data
            else -> null
        }
        Glide.with(context)
            .load(path ?: "")
            .error(R.mipmap.default_load_pic)
            .into(holder.imageView)
    }
}
