package com.belranex.themestore.util;

import android.os.Handler;
import android.os.Looper;

public class UiThreadUtil {

    /**
     * Runs at once when called on the main thread, otherwise posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        // Running inline keeps main-thread callers synchronous; from other threads it runs later,
        // after the caller returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
