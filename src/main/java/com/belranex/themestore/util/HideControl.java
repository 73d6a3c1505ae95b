package com.belranex.themestore.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Hides a view a while after the last activity: resetHideTimer() (re)starts the countdown,
 * startHideTimer() shows the view at once and restarts it. The subclass says how to hide and
 * show. Create it on the main thread's side: both callbacks run on the main thread.
 */
public abstract class HideControl {

    private static final long HIDE_DELAY = 3000;

    /**
     * Bound to the main looper, so HideView runs on the main thread whatever thread restarts the
     * timer.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            HideView();
        }
    };

    public abstract void HideView();

    public abstract void ShowView();

    public void startHideTimer() {
        ShowView();
        resetHideTimer();
    }

    public void resetHideTimer() {
        // Removing first keeps at most one hide pending, so each call pushes it back. Resets at 0
        // and 2000 ms hide the view at 5000.
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
    }
}
