package com.belranex.themestore.util;

import android.os.SystemClock;

/**
 * Guards against a double tap opening a screen twice: a click may go on only when the last
 * accepted one is at least MIN_INTERVAL old. Callers check canResponseClick() and then call
 * updateLastClickTime().
 */
public class AntiShakeUtils {

    private static final long MIN_INTERVAL = 1000;

    /**
     * Starts one interval in the past, so the first click always goes on.
     */
    private static long sLastClickTime = -MIN_INTERVAL;

    public static boolean canResponseClick() {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes. With the
        // last click at 5000 ms, a click at 5999 is refused and one at 6000 goes on.
        return SystemClock.elapsedRealtime() - sLastClickTime >= MIN_INTERVAL;
    }

    public static void updateLastClickTime() {
        // Kept apart from canResponseClick, so a check that is not acted on does not restart the
        // interval.
        sLastClickTime = SystemClock.elapsedRealtime();
    }
}
