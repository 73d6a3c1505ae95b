/*
 * Lists plugin entries as rows showing an image loaded from the entry's image URL, its name and a
 * price label, and reports taps with both the position and the entry. Data arrives through
 * addData, which swaps in the given list rather than appending to it, and clearData empties it;
 * both trigger a full refresh. Binding reads the current list by position, takes the shared image
 * loader from the application object and chooses between a numeric price with an icon and a fixed
 * text label.
 */
package com.belranex.themestore.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class ItemRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener mListener;

    public ItemRecyclerAdapter(Context context) {
        this.context = context;
    }

    private Context context;
    /**
     * Starts as an empty list rather than null, so getItemCount returns 0 before any data arrives.
     */
    private List<OsPluginData> mDataSource = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(int position, OsPluginData data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Keeps a reference to the given list in place of the current one instead of adding to it. A
     * null or empty argument is ignored and the old rows stay on screen, so clearData is the way
     * to empty the adapter.
     */
    public void addData(List<OsPluginData> dataSource) {
        if (dataSource != null && dataSource.size() > 0) {
            this.mDataSource = dataSource;
            notifyDataSetChanged();
        }
    }

    /**
     * clear() acts on the list object last passed to addData, which is the caller's own list, so
     * the caller sees it emptied as well.
     */
    public void clearData() {
        if (mDataSource != null) {
            mDataSource.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.plugin_download_item, parent, false);
        // 这里可以做一些属性设置，甚至事件监听绑定
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Holder) {
            OsPluginData data = mDataSource.get(position);
            ImageLoaderUtil imageLoaderUtil = App.getApplication().getImageLoaderUtil();
            Holder h = (Holder)holder;
            imageLoaderUtil.displayImage(h.mImageView, data.getImageurl());
            h.mTvName.setText(data.getName());
            // A price above zero shows the number with a drawable on its left, e.g. price 3 shows
            // "3" after the icon; zero or less removes the drawable and shows fixed text. Both
            // branches set the compound drawable, so a recycled row does not keep the icon from a
            // paid entry.
            if (data.getPrice() > 0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_account2);
                h.mTvPrice.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                h.mTvPrice.setText("" + data.getPrice());
            } else {
                h.mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                h.mTvPrice.setText("免费");
            }
            // position and data are captured when the row is bound; the listener is replaced on
            // each bind, so a recycled row reports its current entry.
            h.mllItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mListener) {
                        mListener.onItemClick(position, data);
                    }
                }
            });
        }
    }



    @Override
    public int getItemCount() {
        return mDataSource != null ? mDataSource.size() : 0;
    }

    private int getCount() {
        return mDataSource != null ? mDataSource.size() : 0;
    }

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    /**
     * Every row gets the same view type, so onCreateViewHolder does not need to look at its type
     * argument.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    class Holder extends RecyclerView.ViewHolder {
        RoundedImageView mImageView;
        TextView mTvName;
        TextView mTvPrice;
        LinearLayout mllItem;

        public Holder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.plugin_image);
            mTvName = itemView.findViewById(R.id.plugin_name);
            mTvPrice = itemView.findViewById(R.id.plugin_price);
            mllItem = itemView.findViewById(R.id.llItem);
        }
    }
}
