/*
 * Keeps the five most recently watched courses, newest first, as one JSON list stored through
 * SPUtil. Each save parses the whole list, puts the course at index 0, trims the list and rewrites
 * it.
 */
package com.dorvoNix.classroom.utils

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorvoNix.classroom.model.mine.bean.WatchHistoryBean

/**
 * 观看历史的缓存
 */
object WatchHistoryCache {
    private const val KEY_WATCH_HISTORY = "watch_history"
    private const val MAX_HISTORY_SIZE = 5

    // 保存观看记录
    fun saveWatchHistory(context: Context, name: String, cover: String, course_id: Int) {
        val historyJson = SPUtil.getString(KEY_WATCH_HISTORY)
        val historyList: MutableList<WatchHistoryBean>? = if (TextUtils.isEmpty(historyJson)) {
            ArrayList()
        } else {
            Gson().fromJson(historyJson, object : TypeToken<MutableList<WatchHistoryBean>>() {}.type)
        }

        // 检查是否已经存在相同id的记录
        val existingItem = historyList?.findLast { it.course_id == course_id }
        // A course already in the list keeps its stored name and cover and only moves to the
        // front: saving C on [A,B,C,D,E] gives [C,A,B,D,E].
        if (existingItem != null) {
            // 如果存在，将该记录移到队列开头
            historyList?.remove(existingItem)
            historyList?.add(0, existingItem)
        } else {
            // 如果不存在，添加新记录
            val newItem = WatchHistoryBean(name = name, cover = cover, course_id = course_id)
            historyList?.add(0, newItem)
        }

        // 检查队列大小，若超出限制则删除最旧的记录
        if (historyList?.size!! > MAX_HISTORY_SIZE) {
            // Each call adds at most one item, so removing one restores the limit: saving F on
            // [A,B,C,D,E] drops E and gives [F,A,B,C,D].
            historyList.removeAt(historyList.size - 1)
        }

        // 保存到SharedPreferences
        SPUtil.put(KEY_WATCH_HISTORY, Gson().toJson(historyList))
    }

    // 读取观看记录
    fun getWatchHistory(context: Context): MutableList<WatchHistoryBean> {
        val historyJson = SPUtil.getString(KEY_WATCH_HISTORY)
        return if (TextUtils.isEmpty(historyJson)) {
            ArrayList()
        } else {
            Gson().fromJson(historyJson, object : TypeToken<MutableList<WatchHistoryBean>>() {}.type)
        }
    }

    // 清除观看记录
    fun clearWatchHistory() {
        // getWatchHistory reads this empty string as an empty list.
        SPUtil.put(KEY_WATCH_HISTORY, "")
    }
}
