/*
 * Two helpers animate a view's vertical translation over 300 ms with ease-in-out: show moves it to
 * 0, hide moves it down by its current height, and both hand the caller's listener to the
 * animation.
 */
package com.belranex.themestore.anim;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Slides a view (e.g. a bottom button bar) out downward by its own height and back into place.
 */
public class AnimatorUtil {
    private static final int DURATION = 300;
    private static final Interpolator INTERPOLATOR = new AccelerateDecelerateInterpolator();

    /**
     * 显示：把 view 移回原位（translationY 0）。
     */
    public static void translateShow(View view, ViewPropertyAnimatorListener listener) {
        // Made visible first so the slide back in can be seen.
        view.setVisibility(View.VISIBLE);
        ViewCompat.animate(view)
                .translationY(0)
                .setDuration(DURATION)
                .setInterpolator(INTERPOLATOR)
                .setListener(listener)
                .start();
    }

    /**
     * 隐藏：把 view 向下移出自身的高度。
     */
    public static void translateHide(View view, ViewPropertyAnimatorListener listener) {
        view.setVisibility(View.VISIBLE);
        // Height is read when the call runs; a view not yet laid out has height 0 and does not
        // move.
        ViewCompat.animate(view)
                .translationY(view.getHeight())
                .setDuration(DURATION)
                .setInterpolator(INTERPOLATOR)
                .setListener(listener)
                .start();
    }
}
