/*
 * Holds two mutable lists of TodayLiveBean, each defaulting to an empty list when not passed.
 */
package com.dorvoNix.classroom.bean

data class TodayLiveListBean(
  var today_live: List<TodayLiveBean> = emptyList(),
  var live_preview:List<TodayLiveBean> = emptyList()
)
