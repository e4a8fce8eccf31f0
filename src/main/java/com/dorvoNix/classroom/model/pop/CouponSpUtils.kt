package com.dorvoNix.classroom.model.pop

import com.dorvoNix.classroom.utils.SPUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Remembers which coupons were already shown in a popup today, per key. A key's record is
 * "yyyyMMdd|id,id,..." in SPUtil; a record from another day reads as empty.
 */
object CouponSpUtils {

    private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date())

    /** Ids shown today under the key. */
    @JvmStatic
    fun getShownIds(key: String): Set<String> {
        val record = SPUtil.getString(key, "") ?: ""
        val parts = record.split("|", limit = 2)
        if (parts.size < 2 || parts[0] != today()) return emptySet()
        return parts[1].split(",").filter { it.isNotEmpty() }.toSet()
    }

    @JvmStatic
    fun addShownIds(key: String, ids: Collection<String>) {
        val all = LinkedHashSet(getShownIds(key))
        all.addAll(ids)
        SPUtil.put(key, today() + "|" + all.joinToString(","))
    }

    @JvmStatic
    fun addShownId(key: String, id: String) = addShownIds(key, listOf(id))

    @JvmStatic
    fun hasShownToday(key: String, id: Int?): Boolean = (id ?: 0).toString() in getShownIds(key)

    @JvmStatic
    fun markShownToday(key: String, id: Int?) = addShownId(key, (id ?: 0).toString())
}
