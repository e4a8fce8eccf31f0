/*
 * Banner adapter that loads images with Glide scoped to the hosting adapter's activity. The URL is
 * the stored picture_prefix plus img_url. The default picture is shown both while loading and when
 * loading fails, unlike the banner adapters that set only an error image.
 */
package com.dorvoNix.classroom.model.home.adapter

import android.content.Context

import com.bumptech.glide.Glide
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.BannerBean
import com.dorvoNix.classroom.common.adapter.BannerImage2Adapter
import com.dorvoNix.classroom.utils.SPUtil
import com.youth.banner.holder.BannerImageHolder

class MainMultAdapterInitBannerAdapter( datas: MutableList<BannerBean>?,
                                        private val adapter: MainMultAdapter,context: Context
) : BannerImage2Adapter<BannerBean>(datas, context) {
    override fun onBindView( holder: BannerImageHolder, data: BannerBean, position: Int, size: Int) {
        Glide.with(adapter.activity)
            .load(SPUtil.getString("picture_prefix") + data.img_url)
            .error(R.mipmap.default_load_pic)
            .placeholder(R.mipmap.default_load_pic)
            .into(holder.imageView)
    }
}
