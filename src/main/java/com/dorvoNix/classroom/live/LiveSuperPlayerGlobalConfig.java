/*
 * Keeps one shared, mutable record of the player's fullscreen and orientation flags and the screen
 * width and height, which start at false and zero.
 */
package com.dorvoNix.classroom.live;

public class LiveSuperPlayerGlobalConfig {

    public boolean isFull = false;


    /**
     * 当前横竖屏
     */
    public boolean isPort = false;

    /* 手机屏幕宽度 */
    public int ScreenWidth = 0;

    /* 手机屏幕高度 */
    public int ScreenHeight = 0;

    public static LiveSuperPlayerGlobalConfig getInstance() {
        return LiveSuperPlayerGlobalConfig.Singleton.sInstance;
    }

    /**
     * Holder class: the JVM creates sInstance once, when getInstance first touches this class.
     */
    private static class Singleton {
        private static LiveSuperPlayerGlobalConfig sInstance = new LiveSuperPlayerGlobalConfig();
    }


}
