package com.belranex.themestore.util;

import android.content.Context;

public class DeviceUtils {

    /**
     * dp to whole pixels at the screen's density, rounded to nearest.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 3 dp at density 1.5 is 4.5 + 0.5 = 5.0, giving 5 px.
        return (int) (dp * density + 0.5f);
    }
}
