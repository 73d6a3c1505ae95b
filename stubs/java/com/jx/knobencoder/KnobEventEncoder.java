// Stand-in for the watch's rotary knob encoder (com.jx.knobencoder, not served by any
// registry); written from the app's callers. Key events stand in for the knob: a DPAD_DOWN
// key-down is one step down (direction 1), a DPAD_UP key-down one step up (direction 2); each
// step goes to the listener set last.
package com.jx.knobencoder;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

public class KnobEventEncoder {

    private static final String TAG = "KnobEventEncoder";

    public interface KnobEventListener {

        /**
         * @param direction 1 one step down, 2 one step up.
         * @param deltaT    milliseconds since the previous step (0 for the first).
         * @param values    no values come from key events: an empty array.
         */
        void dispatchEvent(int direction, long deltaT, float[] values);
    }

    private final Context mContext;
    private View mScrollView;
    private KnobEventListener mListener;
    private long mLastStepTime;

    public KnobEventEncoder(Context context) {
        this.mContext = context;
    }

    public void onCreate() {
        Log.d(TAG, "onCreate " + mContext.getClass().getSimpleName());
    }

    public void onResume() {
        Log.d(TAG, "onResume " + mContext.getClass().getSimpleName());
    }

    public void onPause() {
        Log.d(TAG, "onPause " + mContext.getClass().getSimpleName());
    }

    /**
     * Drops the listener and the scroll view.
     */
    public void onDestroy() {
        mListener = null;
        mScrollView = null;
    }

    /**
     * The view the knob scrolls; kept for the listener's owner.
     */
    public void setScrollView(View view) {
        this.mScrollView = view;
    }

    public void setEventListener(KnobEventListener listener) {
        this.mListener = listener;
    }

    /**
     * The encoder type: always 0 here.
     */
    public int getType() {
        return 0;
    }

    /**
     * True when the event was a knob step handed to the listener.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int direction;
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            direction = 1;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            direction = 2;
        } else {
            return false;
        }
        KnobEventListener listener = mListener;
        if (listener == null) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        long deltaT = mLastStepTime == 0 ? 0 : now - mLastStepTime;
        mLastStepTime = now;
        listener.dispatchEvent(direction, deltaT, new float[0]);
        return true;
    }
}
