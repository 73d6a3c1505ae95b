package com.belranex.themestore.view.WearableRecycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A callback scaling down the contents of the WearableRecyclerView as they move away from the
 * center while the list is scrolled.
 */
public class CustomScrollingLayoutCallback extends WearableLinearLayoutManager.LayoutCallback {
    private static final float MAX_ICON_PROGRESS = 0.5f;
    private float progressToCenter;
    @Override
    public void onLayoutFinished(View child, RecyclerView parent) {
        // Distance of the child from the middle of the parent.
        progressToCenter = ((child.getHeight() / 2f) / parent.getHeight())
                + ((child.getY() / parent.getHeight())) - 0.5f;
        // Prevents the icons from getting too small.
        progressToCenter = Math.abs(progressToCenter);
        // With the cap at 0.5 the scale never drops below half size, even for a child far
        // off-screen.
        progressToCenter = Math.min(progressToCenter, MAX_ICON_PROGRESS);

        child.setScaleX(1 - progressToCenter);
        child.setScaleY(1 - progressToCenter);
    }
}
