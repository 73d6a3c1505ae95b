// Stand-in for the analytics SDK calls: it sends nothing anywhere, it only logs each call.
package com.belranex.themestore.umeng;

import android.content.Context;
import android.util.Log;

/**
 * Page and event statistics: onResume/onPause per screen, and the category a list was opened for.
 */
public class MobclickAgentUtil {

    private static final String TAG = "MobclickAgentUtil";

    /**
     * Call with onPause from the same screen. The log shows only the simple class name, so two
     * screens of one class look alike.
     */
    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }

    /**
     * categoryId is logged as is; null shows as "category=null".
     */
    public static void onEventCategory(Context context, String categoryId) {
        Log.d(TAG, "onEventCategory " + context.getClass().getSimpleName() + " category=" + categoryId);
    }
}
