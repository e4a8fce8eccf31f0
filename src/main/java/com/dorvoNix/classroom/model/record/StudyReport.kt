package com.dorvoNix.classroom.model.record

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.SPUtil
import unnamed.MyCallBack

/**
 * Reports watch time of a live or recorded section (videoStudyTime). Nothing is sent for a visitor,
 * a system user, or a section the user neither bought nor may try.
 */
object StudyReport {

    /**
     * @param type "1" live, "2" recorded
     * @param reportType 1 start, 2 periodic, 3 end
     * @param studyTime seconds watched since the start of this report period
     * @param videoTime the position in the video, in seconds
     */
    @JvmStatic
    fun videoStudyReport(
        context: Context,
        isSystemUser: Int,
        courseId: Int,
        catId: Int,
        secId: Int,
        videoId: Int,
        liveId: String,
        type: String,
        isTest: String,
        isFree: String,
        isBuy: String,
        reportType: Int,
        studyTime: Int,
        videoTime: Int
    ) {
        if (!SPUtil.getBoolean("is_login") || isSystemUser == 1) return
        if (isBuy != "1" && isFree != "1" && isTest != "1") return
        val params = JSONObject()
        params["course_id"] = courseId
        params["catalogue_id"] = catId
        params["course_section_id"] = secId
        params["video_id"] = videoId
        params["live_id"] = liveId
        params["type"] = type
        params["report_type"] = reportType
        params["study_time"] = studyTime
        params["video_time"] = videoTime
        HttpClient.request(Api.getInstance().videoStudyTime(params), object : MyCallBack<Void>(context) {
            override fun onSuccess(response: Void?) {
            }
        })
    }
}
