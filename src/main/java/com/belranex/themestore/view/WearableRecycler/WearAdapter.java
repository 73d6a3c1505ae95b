/*
 * Adapter base that requires subclasses to report an item height as a float, and declares a click
 * callback taking the parent, the clicked view and its position.
 */
package com.belranex.themestore.view.WearableRecycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * WearAdapter To Define OnItem Click
 *
 */
public abstract class WearAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /* 返回条目高度 */
    public abstract float getItemHeight();
    
    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int pos);
    }
}
