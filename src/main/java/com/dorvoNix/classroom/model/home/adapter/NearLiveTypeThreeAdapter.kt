package com.dorvoNix.classroom.model.home.adapter

import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.TodayLiveBean

/**
 * 近期直播, a single upcoming live (one full-width row). Rows as NearLiveTypeOneAdapter binds them.
 */
class NearLiveTypeThreeAdapter(mData: List<TodayLiveBean>?) :
    NearLiveTypeOneAdapter(mData, R.layout.item_near_live_type_three)
