package com.belranex.themestore.view.WearableRecycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical LinearLayoutManager that hands every child to its LayoutCallback after each layout and
 * after each scroll, so the callback can scale or move the rows by their place in the list.
 */
public class WearableLinearLayoutManager extends LinearLayoutManager {
    private LayoutCallback mLayoutCallback;

    public WearableLinearLayoutManager(Context context, LayoutCallback layoutCallback) {
        // Always vertical, top to bottom; only vertical scrolling is hooked.
        super(context, VERTICAL, false);
        mLayoutCallback = layoutCallback;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Runs after super, so the callback sees children in their final positions.
        updateLayout();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The callback runs even when nothing scrolled (scrolled is 0), e.g. at either end.
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        updateLayout();
        return scrolled;
    }

    private void updateLayout() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The callback must not be null. Every child's parent is the RecyclerView using this
            // manager.
            mLayoutCallback.onLayoutFinished(child, (RecyclerView) child.getParent());
        }
    }

    /**
     * Called for each child of the list once it has its place.
     */
    public abstract static class LayoutCallback {
        public abstract void onLayoutFinished(View child, RecyclerView parent);
    }
}
