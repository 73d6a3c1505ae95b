package com.belranex.themestore.swipeback;

import android.support.v7.app.AppCompatActivity;

/**
 * AppCompat base of the base activities. Every screen turns swipe-back off; the flag only records
 * that choice.
 */
public class SwipeBackActivity extends AppCompatActivity {

    /**
     * Starts true until a screen calls setSwipeBackEnable(false).
     */
    private boolean mSwipeBackEnable = true;

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }
}
