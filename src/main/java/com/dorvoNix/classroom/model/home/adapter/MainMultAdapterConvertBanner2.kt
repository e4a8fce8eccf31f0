/*
 * Banner adapter that loads each image with Glide through the banner view's context. The URL joins
 * the stored picture_prefix string and the item's img_url. The default picture is used only when
 * loading fails; nothing is shown while loading.
 */
package com.dorvoNix.classroom.model.home.adapter

import android.content.Context

import com.bumptech.glide.Glide
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.BannerBean
import com.dorvoNix.classroom.common.adapter.BannerImage2Adapter
import com.dorvoNix.classroom.utils.SPUtil
import com.youth.banner.Banner
import com.youth.banner.holder.BannerImageHolder

class MainMultAdapterConvertBanner2(
    private val banner: Banner<BannerBean, BannerImage2Adapter<BannerBean>>,
    datas: MutableList<BannerBean>?, context: Context
) : BannerImage2Adapter<BannerBean>(datas, context) {
    override fun onBindView(
        holder: BannerImageHolder,
        data: BannerBean,
        position: Int,
        size: Int
    ) {
        Glide.with(banner.context)
            .load(SPUtil.getString("picture_prefix") + data.img_url)
            .error(R.mipmap.default_load_pic)
            .into(holder.imageView)
    }
}
