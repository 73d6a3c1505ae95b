/*
 * Shows plugin entries as rows with an image loaded from the entry's image URL and the entry's
 * name, and reports a tap on the image with both the position and the entry. The list can be
 * replaced through setDataList, which stores the reference without refreshing, or through addData,
 * which swaps it in and refreshes but ignores null or empty input. clearData empties the stored
 * list in place and refreshes. Every row is inflated from a single layout.
 */
package com.belranex.themestore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class ThemePackageRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener mListener;

    public ThemePackageRecyclerAdapter(Context context) {
        this.context = context;
    }

    private Context context;
    private List<OsPluginData> mDataSource = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(int position, OsPluginData data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Unlike addData, this accepts null or an empty list and does not notify the adapter. With
     * null, getItemCount returns 0 and clearData does nothing; the caller has to trigger a refresh
     * itself.
     */
    public void setDataList(List<OsPluginData> dataSource) {
        this.mDataSource = dataSource;
    }


    public void addData(List<OsPluginData> dataSource) {
        if (dataSource != null && dataSource.size() > 0) {
            this.mDataSource = dataSource;
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the list object last passed in, so the caller holding that list sees it emptied too.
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
                .inflate(R.layout.theme_package_item, parent, false);
        // 这里可以做一些属性设置，甚至事件监听绑定
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Holder) {
            OsPluginData data = mDataSource.get(position);
            ImageLoaderUtil imageLoaderUtil = App.getApplication().getImageLoaderUtil();
            Holder h = (Holder) holder;
            imageLoaderUtil.displayImage(h.mImageView, data.getImageurl());
            h.mTvName.setText(data.getName());
            // Only the image reports taps, not the whole row; the listener is replaced on each
            // bind, so a recycled row reports its current position and entry.
            h.mImageView.setOnClickListener(new View.OnClickListener() {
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
     * One view type for every row, so TYPE_HEADER is never returned.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    class Holder extends RecyclerView.ViewHolder {
        RoundedImageView mImageView;
        TextView mTvName;
        ImageView mIvImageBg;

        public Holder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.plugin_image);
            mTvName = itemView.findViewById(R.id.theme_name);
            mIvImageBg = itemView.findViewById(R.id.plugin_image_bg);
        }
    }
}
