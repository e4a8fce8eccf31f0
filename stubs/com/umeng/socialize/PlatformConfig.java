/* Stand-in for Umeng share (not the real SDK): platform keys. Nothing shares through them here, so they are not kept. */
package com.umeng.socialize;

/**
 * Every setter ignores all its arguments, unlike Umeng share, which stores each platform's keys
 * for its later share and login calls.
 */
public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setWXWork(String appId, String appSecret, String agentId, String schema) {
    }

    public static void setWXWorkFileProvider(String authority) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setSinaFileProvider(String authority) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setQQFileProvider(String authority) {
    }

    public static void setYixin(String appKey) {
    }

    public static void setTwitter(String appKey, String appSecret) {
    }

    public static void setAlipay(String appId) {
    }

    public static void setPinterest(String appId) {
    }

    public static void setKakao(String appId) {
    }

    public static void setDing(String appKey) {
    }

    public static void setDingFileProvider(String authority) {
    }

    public static void setVKontakte(String appId, String appSecret) {
    }

    public static void setDropbox(String appKey, String appSecret) {
    }
}
