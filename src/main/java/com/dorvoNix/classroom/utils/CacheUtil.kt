/*
 * Keeps app data in a single MMKV store: config, login and user-detail objects as Gson JSON, ad
 * lists as raw JSON strings passed in by callers, and plain strings, ints and booleans under
 * caller keys. Object getters parse on every read and return null for an empty or missing entry,
 * and setters given null write an empty string so the matching getter then yields null. List
 * getters return a new empty list when nothing is stored.
 */
package com.dorvoNix.classroom.utils

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.FlashAd
import com.dorvoNix.classroom.bean.LoginInfo
import com.dorvoNix.classroom.bean.PopupAd
import com.dorvoNix.classroom.bean.UserDetailBean

object CacheUtil {

    /**
     * A single store with ID "pad" that every method uses, so all keys below share it.
     */
    private val kv = MMKV.mmkvWithID("pad")

    /** Property form of getConfigBean(). */
    val configBean: ConfigBean?
        @JvmName("configBeanValue") get() = getConfigBean()

    /**
     * Parses on every call, and malformed stored JSON makes Gson throw rather than return null.
     */
    fun getConfigBean(): ConfigBean? {
        val configStr = kv.decodeString("config")
        return if (TextUtils.isEmpty(configStr))
            null
        else
            Gson().fromJson(configStr, ConfigBean::class.java)
    }

    fun setConfigBean(configResponse: ConfigBean?) {
        if (configResponse == null) {
            // An empty string, not a removal, marks the value absent; the getter treats it the
            // same as a missing key.
            kv.encode("config", "")
        } else {
            kv.encode("config", Gson().toJson(configResponse))
        }
    }


    fun getLoginInfo(): LoginInfo? {
        val userStr = kv.decodeString("user")
        return if (TextUtils.isEmpty(userStr))
            null
        else
            Gson().fromJson(userStr, LoginInfo::class.java)
    }

    fun setLoginInfo(
        userResponse: LoginInfo?
    ) {
        if (userResponse == null) {
            kv.encode("user", "")
        } else {
            kv.encode("user", Gson().toJson(userResponse))
        }
    }


    /** Property form of getUserDetailBean(). */
    val userDetailBean: UserDetailBean?
        @JvmName("userDetailBeanValue") get() = getUserDetailBean()

    fun getUserDetailBean(): UserDetailBean? {
        val userDetailStr = kv.decodeString("user_detail")
        return if (TextUtils.isEmpty(userDetailStr))
            null
        else
            Gson().fromJson(userDetailStr, UserDetailBean::class.java)
    }

    fun setUserDetailBean(
        userDetailBean: UserDetailBean?
    ) {
        if (userDetailBean == null) {
            kv.encode("user_detail", "")
        } else {
            kv.encode("user_detail", Gson().toJson(userDetailBean))
        }
    }

    fun getString(key: String): String? {
        // A missing key returns the empty string, not null.
        return kv.decodeString(key, "")
    }


    fun getString(key: String, default: String): String? {
        return kv.decodeString(key, default)
    }

    fun getBoolean(key: String): Boolean {
        // Without a default, a missing key reads as false; getInt likewise reads 0.
        return kv.decodeBool(key)
    }


    fun getBoolean(key: String, value: Boolean): Boolean {
        return kv.decodeBool(key, value)

    }

    fun getInt(key: String): Int {
        return kv.decodeInt(key)
    }

    fun getInt(key: String, value: Int): Int {
        return kv.decodeInt(key, value)
    }

    /**
     * 储存一些基本数据类型
     */
    fun put(key: String, value: Any) {
        // Only String, Int and Boolean are written, and any other type is dropped without error;
        // each smart cast picks the matching encode overload.
        if (value is String) {
            kv.encode(key, value)
        } else if (value is Int) {
            kv.encode(key, value)
        } else if (value is Boolean) {
            kv.encode(key, value)
        }
    }

    fun getPopupAdS(): ArrayList<PopupAd> {
        val popupAdsStr = kv.decodeString("popup_ads")
        if (!TextUtils.isEmpty(popupAdsStr)) {
            // The TypeToken keeps the element type, so Gson builds PopupAd items rather than
            // generic maps.
            return Gson().fromJson(
                popupAdsStr,
                object : TypeToken<ArrayList<PopupAd>>() {}.type
            )
        }
        return arrayListOf()
    }

    fun setPopupAdS(popupAdsStr: String) {
        // Stores the string as given, and it is parsed only when getPopupAdS reads it.
        kv.encode("popup_ads", popupAdsStr)
    }

    /**
     * Landscape and portrait lists use separate keys, and each is read the same way as the popup
     * list.
     */
    fun getFlashAdSLand(): ArrayList<FlashAd> {
        val flashAdsStr = kv.decodeString("flash_ads_land")
        if (!TextUtils.isEmpty(flashAdsStr)) {
            return Gson().fromJson(
                flashAdsStr,
                object : TypeToken<ArrayList<FlashAd>>() {}.type
            )
        }
        return arrayListOf()
    }

    fun getFlashAdSPort(): ArrayList<FlashAd> {
        val flashAdsStr = kv.decodeString("flash_ads_port")
        if (!TextUtils.isEmpty(flashAdsStr)) {
            return Gson().fromJson(
                flashAdsStr,
                object : TypeToken<ArrayList<FlashAd>>() {}.type
            )
        }
        return arrayListOf()
    }

    fun setFlashAdSLand(flashAdsStr: String) {
        kv.encode("flash_ads_land", flashAdsStr)
    }

    fun setFlashAdSPort(flashAdsStr: String) {
        kv.encode("flash_ads_port", flashAdsStr)
    }
}
