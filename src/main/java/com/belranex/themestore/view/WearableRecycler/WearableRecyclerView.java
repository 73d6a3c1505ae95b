package com.belranex.themestore.view.WearableRecycler;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView for the watch lists; pair it with a WearableLinearLayoutManager whose
 * LayoutCallback (CurvingLayoutCallback, CustomScrollingLayoutCallback) shapes the rows.
 */
public class WearableRecyclerView extends RecyclerView {

    public WearableRecyclerView(Context context) {
        this(context, null);
    }

    public WearableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here with null attrs and style 0, so any setup belongs in
     * this one.
     */
    public WearableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
