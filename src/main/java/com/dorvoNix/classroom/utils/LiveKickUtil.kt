/*
 * Reads kick records saved as a JSON list under kick_live_info and returns a new list holding only
 * the recent ones. Missing or empty data yields an empty list.
 */
package com.dorvoNix.classroom.utils

import com.dorvoNix.classroom.bean.KickBean

class LiveKickUtil {

    companion object {
        @JvmStatic
        fun getLiveKickList() : List<KickBean> {
            val list : MutableList<KickBean> = mutableListOf()
            val kickList = GsonUtil.GsonToList(
                SPUtil.getString("kick_live_info"
                ),KickBean::class.java
            )
            if (kickList != null && kickList.size > 0){
                    for (index in kickList.indices){
                       // 只保留 12 小时内的记录
                       if (System.currentTimeMillis() - kickList[index].kictTime <= 12 * 60 * 60 * 1000L){
                           list.add(kickList[index])
                       }
                    }
            }
            return list
        }
    }
}
