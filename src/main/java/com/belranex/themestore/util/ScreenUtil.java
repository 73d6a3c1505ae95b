/*
 * Reads the screen height in pixels from the display metrics of the context's resources.
 */
package com.belranex.themestore.util;

import android.content.Context;

public class ScreenUtil {

    /**
     * Screen height in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
