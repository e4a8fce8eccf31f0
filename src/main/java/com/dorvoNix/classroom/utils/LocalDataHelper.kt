package com.dorvoNix.classroom.utils

import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.LocalData

/**
 * Fixed option lists the screens offer (filters, share channels, option letters) and the names of
 * type codes. Each call builds a new list, so a screen may mark items selected freely.
 */
object LocalDataHelper {

    /** Course catalogue filter; ids are the course_type values: all 0, live 1, recorded 2, material 3, companion 4. */
    @JvmStatic
    fun courseType(): MutableList<LocalData> = mutableListOf(
        LocalData("全部", true).apply { id = 0 },
        LocalData("直播", 1),
        LocalData("录播", 2),
        LocalData("资料", 3),
        LocalData("伴学", 4)
    )

    /** Pay filter; the id is sent as is_free (0 all, 1 free, 2 paid). */
    @JvmStatic
    fun coursePayType(): MutableList<LocalData> = mutableListOf(
        LocalData("全部", true).apply { id = 0 },
        LocalData("免费", 1),
        LocalData("付费", 2)
    )

    /** Sort options; ids 1–4 map to default, sales, price up, price down. */
    @JvmStatic
    fun courseOrderType(): MutableList<LocalData> = mutableListOf(
        LocalData("综合排序", true).apply { id = 1 },
        LocalData("销量优先", 2),
        LocalData("价格从低到高", 3),
        LocalData("价格从高到低", 4)
    )

    /** Share channels for the share popup; the id is the channel's icon. */
    @JvmStatic
    fun companionShareBean(): MutableList<LocalData> = mutableListOf(
        LocalData("微信", R.mipmap.icon_wx),
        LocalData("朋友圈", R.mipmap.icon_friend),
        LocalData("QQ", R.mipmap.icon_qq),
        LocalData("QQ空间", R.mipmap.icon_qzone),
        LocalData("复制链接", R.mipmap.icon_copy)
    )

    /** Name of a companion-study question type. */
    @JvmStatic
    fun companionStudyType(type: Int?): String = when (type) {
        1 -> "单选题"
        2 -> "判断题"
        5 -> "写作题"
        6 -> "图片题"
        7 -> "背单词"
        8 -> "多选题"
        else -> "练习题"
    }

    /** Name of a CET real-exam question type (the listen/read practice screen's types 1–6). */
    @JvmStatic
    fun realExamType(type: Int?): String = when (type) {
        1 -> "听力"
        2 -> "选词填空"
        3 -> "仔细阅读"
        4 -> "长篇阅读"
        5 -> "写作"
        6 -> "翻译"
        else -> ""
    }

    /** Playback speeds offered for listening practice. */
    @JvmStatic
    fun listenReadSpeedList(): MutableList<String> = mutableListOf("0.75", "1.0", "1.25", "1.5", "2.0")

    /** Option letters A–Z, by option index. */
    @JvmStatic
    fun selectOption(): MutableList<String> = ('A'..'Z').map { it.toString() }.toMutableList()
}
