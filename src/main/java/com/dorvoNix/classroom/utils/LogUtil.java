/*
 * Forwards any object to Logger as its String.valueOf text, so a null message logs as "null".
 */
package com.dorvoNix.classroom.utils;

import com.orhanobut.logger.Logger;

/** Logs through Logger; getInstense() keeps the callers' spelling. */
public class LogUtil {
    /**
     * One shared instance, created eagerly with the class.
     */
    private static final LogUtil instance = new LogUtil();

    public static LogUtil getInstense() {
        return instance;
    }

    public void e(Object msg) {
        Logger.e(String.valueOf(msg));
    }

    public void d(Object msg) {
        Logger.d(String.valueOf(msg));
    }
}
