package com.belranex.themestore.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Keeps the screen size and density of the display the activities run on; every base activity
 * calls initScreen in onCreate.
 */
public class DisplayUtils {

    private static int sScreenWidth;
    private static int sScreenHeight;
    private static float sDensity;

    public static void initScreen(Activity activity) {
        // Read again on every call, so each new activity records the current size, such as after a
        // rotation.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        sScreenWidth = metrics.widthPixels;
        sScreenHeight = metrics.heightPixels;
        sDensity = metrics.density;
    }
}
