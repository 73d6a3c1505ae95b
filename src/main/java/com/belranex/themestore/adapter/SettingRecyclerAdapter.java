/*
 * Shows a fixed list of two rows, each pairing an icon resource with a string resource taken from
 * the same index of two parallel arrays, and reports taps by row index. onCreateViewHolder
 * inflates the same row layout the home list uses, and Holder looks up its three child views once.
 * onBindViewHolder fills them for a position and wires a click listener that forwards the position
 * to the listener last given to setOnItemClickListener, ignoring taps while none is set.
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

public class SettingRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener mListener;
    /**
     * Parallel to mNames: index i of both arrays is row i. getItemCount counts mNames and binding
     * indexes mIcons with the same position, so the arrays must stay the same length.
     */
    private int[] mIcons = {R.drawable.icon_account, R.drawable.icon_search};
    private int[] mNames = {R.string.str_account, R.string.str_search};

    public SettingRecyclerAdapter(Context context) {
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
            // Replacing the listener on each bind ties a recycled holder to its new position
            // rather than the one it showed before.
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
     * Holds the child views found by id in the row layout, so binding does not search for them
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
