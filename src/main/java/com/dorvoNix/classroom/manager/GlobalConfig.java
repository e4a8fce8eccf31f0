package com.dorvoNix.classroom.manager;

/**
 * App-wide state shared between screens: which popup is up on the home screen (0 none) and the
 * live player's screen size and orientation.
 */
public class GlobalConfig {
    /** The popup on show (0: none; set by the screens that show ads, coupons and notices). */
    public int currentPopType = 0;

    /** Whether the player is in full screen. */
    public boolean isFull = false;

    /** Whether the screen is in portrait. */
    public boolean isPort = true;

    public int ScreenWidth = 0;

    public int ScreenHeight = 0;

    private static final GlobalConfig instance = new GlobalConfig();

    public static GlobalConfig getInstance() {
        return instance;
    }
}
