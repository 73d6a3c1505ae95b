// Stand-in for the watch's self-update service client (com.zmapp.zmappupdate, not served by any
// registry); written from the app's callers. startCheckUpdate only logs: there is no update
// service to ask.
package com.zmapp.zmappupdate;

import android.content.Context;
import android.util.Log;

public final class ZmappUpdateUtil {

    private static final ZmappUpdateUtil INSTANCE = new ZmappUpdateUtil();

    private ZmappUpdateUtil() {
    }

    public static ZmappUpdateUtil getInstance() {
        return INSTANCE;
    }

    public void startCheckUpdate(Context context, String appName) {
        Log.d("ZmappUpdateUtil", "startCheckUpdate " + appName + " (" + context.getPackageName() + "): no update service");
    }
}
