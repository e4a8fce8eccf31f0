package com.dorvoNix.classroom.model.home.adapter

import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.TodayLiveBean

/**
 * 近期直播, two upcoming lives side by side (a two-column grid). Rows as NearLiveTypeOneAdapter binds them.
 */
class NearLiveTypeTwoAdapter(mData: List<TodayLiveBean>?) :
    NearLiveTypeOneAdapter(mData, R.layout.item_near_live_type_two)
