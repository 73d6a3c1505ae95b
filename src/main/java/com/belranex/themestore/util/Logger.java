/*
 * Writes error and info lines to the Android log under one tag. A static switch, on by default and
 * shared by every caller, turns all three methods on or off at once.
 */
package com.belranex.themestore.util;

import android.util.Log;

/**
 * The app's log; nothing is written once setEnable(false) was called.
 */
public class Logger {

    private static final String TAG = "ThemeStore";

    private static boolean sEnable = true;

    public static void setEnable(boolean enable) {
        sEnable = enable;
    }

    public static void e(String msg) {
        if (sEnable) {
            Log.e(TAG, msg);
        }
    }

    public static void e(Throwable throwable) {
        if (sEnable) {
            // String.valueOf gives the text "null" when the throwable has no message.
            Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
        }
    }

    public static void i(String msg) {
        if (sEnable) {
            Log.i(TAG, msg);
        }
    }
}
