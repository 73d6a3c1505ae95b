package com.belranex.themestore.util;

import android.os.SystemClock;

public class V2Utils {

    private static final long MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Starts one interval in the past, so the first click always goes on.
     */
    private static long sLastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * True when the click may go on: the last accepted click is at least MIN_CLICK_DELAY_TIME
     * old. An accepted click starts a new interval; a refused one does not.
     */
    public static boolean isClickAllowed() {
        // elapsedRealtime is not moved by wall-clock changes, so a clock change cannot block or
        // release clicks.
        long now = SystemClock.elapsedRealtime();
        // Example: a click accepted at 5000 ms means one at 5600 is refused and one at 6000 goes
        // on.
        if (now - sLastClickTime >= MIN_CLICK_DELAY_TIME) {
            sLastClickTime = now;
            return true;
        }
        return false;
    }
}
