package com.belranex.themestore.view.WearableRecycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A callback scaling down the contents of the WearableRecyclerView as they move away from the
 * center while the list is scrolled.
 */
public class CurvingLayoutCallback extends WearableLinearLayoutManager.LayoutCallback {
    private static final String TAG = "Curving";
    private static final float MAX_ICON_PROGRESS = 0.5f;

    private RecyclerView mParentView;
    private float progressToCenter;
    private boolean mIsScreenRound = true;

    public CurvingLayoutCallback(Context context) {
    }

    @Override
    public void onLayoutFinished(View child, RecyclerView parent) {
        mParentView = parent;

        if (mIsScreenRound) {
            Object tag = child.getTag();
            // A child tagged Boolean.TRUE is reset to full size and opacity and is never scaled.
            if (tag != null && tag instanceof Boolean && ((Boolean) tag)) {
                child.setTranslationY(0);
                child.setScaleX(1f);
                child.setScaleY(1f);
                child.setAlpha(1f);
                return;
            }

            // If round screen, scale the contents of each item by its distance from the middle
            progressToCenter = ((child.getHeight() / 2f) / parent.getHeight())
                    +((child.getY() / parent.getHeight())) - 0.5f;
            // Prevents the icons from getting too small.
            progressToCenter = Math.abs(progressToCenter);
            // Capping at 0.5 keeps the scale at or above 0.5.
            progressToCenter = Math.min(progressToCenter, MAX_ICON_PROGRESS);

            child.setScaleX(1 - progressToCenter);
            child.setScaleY(1 - progressToCenter);
        } else {
            child.setTranslationY(0);
        }

    }

}
