/*
 * Numbers a course catalog in place for display. Each chapter name gets an ordinal prefix, and
 * each section name gets a "chapter-section" prefix. Each section's download flag and catalog
 * number are set from its type and status. dealCatalogSectionName returns nothing, so callers read
 * the changed response afterwards.
 */
package com.dorvoNix.classroom.model.course

import com.dorvoNix.classroom.bean.CourseCatalogBean
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.TextUtil

object CourseManager {

    /**
     * 处理课程目录名称
     */
    fun dealCatalogSectionName(response: BaseListBean<CourseCatalogBean>?) {
        // The response and its list must both be non-null, or the !! operators throw; an empty
        // list leaves everything unchanged.
        for (i in response!!.list!!.indices) {
            var type: Int
            // The chapter index is zero-based, so the prefix is built from i + 1.
            response.list!![i].name = TextUtil.orderNum(i + 1) + response.list!![i].name
            val size = response.list!![i].sections.size
            for (j in 0 until size) {
                when (response.list!![i].sections[j].type) {
                    "1" -> {
                        //视频
                        type = 1
                        // A video section is downloadable only when its status is "3" and its
                        // video has a positive size; a missing video counts as size 0.
                        if (response.list!![i].sections[j].status == "3") {
                            if ((response.list!![i].sections[j].video?.video_size ?: 0L) > 0L) {//可以下载
                                // type is always 1 here, so this prefix matches the other
                                // branches; for example, i = 0 and j = 2 give "1-3 ".
                                response.list!![i].sections[j].name = "" + (i + type) + "-" + (j + type) + " " + response.list!![i].sections[j].name
                                response.list!![i].sections[j].is_can_download = true

                            } else {//暂无下载文件
                                response.list!![i].sections[j].name = "" + (i + type) + "-" + (j + type) + " " + response.list!![i].sections[j].name
                                response.list!![i].sections[j].is_can_download = false

                            }
                        } else {
                            response.list!![i].sections[j].name = "" + (i + type) + "-" + (j + type) + " " + response.list!![i].sections[j].name
                            response.list!![i].sections[j].is_can_download = false

                        }
                    }
                    "2" -> {

                        response.list!![i].sections[j].name = "" + (i + 1) + "-" + (j + 1) + " " + response.list!![i].sections[j].name
                        response.list!![i].sections[j].is_can_download = true

                    }
                    "3" -> {
                        //资料

                        response.list!![i].sections[j].name = "" + (i + 1) + "-" + (j + 1) + " 【资料】" + response.list!![i].sections[j].name
                        response.list!![i].sections[j].is_can_download = false

                    }
                    "4" -> {

                        response.list!![i].sections[j].name = "" + (i + 1) + "-" + (j + 1) + " " + response.list!![i].sections[j].name
                        response.list!![i].sections[j].is_can_download = false

                    }
                }
                // This runs for every section, including types that match no branch, whose name
                // and download flag stay as they were.
                response.list!![i].sections[j].catelog_number = "" + (i + 1) + "-" + (j + 1)

            }


        }
    }
}
