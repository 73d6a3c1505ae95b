/*
 * Shows a fixed list of three rows, each pairing an icon resource with a string resource taken
 * from the same index of two parallel arrays, and reports taps by row index. onCreateViewHolder
 * inflates the row layout and Holder looks up its three child views once. onBindViewHolder fills
 * those views for a position and installs a click listener that forwards that position to the
 * listener last given to setOnItemClickListener, or does nothing while none is set.
 */
package com.belranex.themestore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belranex.themestore.R;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener mListener;
    /**
     * Parallel to mNames: index i of both arrays describes row i. getItemCount counts mNames while
     * binding indexes mIcons with the same position, so the two arrays must keep the same length.
     */
    private int[] mIcons = {R.drawable.icon_set_theme, R.drawable.icon_set_theme2, R.drawable.icon_set_wallpaper};
    private int[] mNames = {R.string.str_dial, R.string.str_theme, R.string.str_wallpaper};

    public HomeRecyclerAdapter(Context context) {
        this.context = context;
    }

    private Context context;

    public interface OnItemClickListener {
        void onItemClick(int i);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item, parent, false);
        // 这里可以做一些属性设置，甚至事件监听绑定
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Holder) {
            Holder h = (Holder) holder;
            h.mTextView.setText(mNames[position]);
            h.mImageView.setImageResource(mIcons[position]);
            // A fresh listener is set on every bind and replaces the one left from the row a
            // recycled holder showed before, so the captured position matches the row now shown.
            h.mClView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mListener) {
                        mListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mNames != null ? mNames.length : 0;
    }

    /**
     * Caches the child views found by id, so each bind reuses them without searching the layout
     * again.
     */
    class Holder extends RecyclerView.ViewHolder {
        View mClView;
        RoundedImageView mImageView;
        TextView mTextView;

        public Holder(View itemView) {
            super(itemView);
            mClView = itemView.findViewById(R.id.item_cl);
            mImageView = itemView.findViewById(R.id.item_iv);
            mTextView = itemView.findViewById(R.id.item_tv);
        }
    }
}
