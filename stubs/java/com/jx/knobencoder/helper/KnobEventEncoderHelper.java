// Stand-in for the watch's rotary knob helper (com.jx.knobencoder, not served by any
// registry); written from the app's callers: getEncoder only.
package com.jx.knobencoder.helper;

import android.content.Context;

import com.jx.knobencoder.KnobEventEncoder;

public final class KnobEventEncoderHelper {

    private KnobEventEncoderHelper() {
    }

    /**
     * A new encoder for the screen context.
     */
    public static KnobEventEncoder getEncoder(Context context) {
        return new KnobEventEncoder(context);
    }
}
