/*
 * Lists plugin entries behind an optional header view, each row showing an icon from the entry's
 * theme icon URL, its name and a coloured type label. A header set through setHeaderView occupies
 * adapter position 0, so getItemViewType, getItemCount, getRealPosition and onBindViewHolder all
 * shift data positions by one while it is set. The data list is set separately by setDataList or
 * setmDataList, and neither notifies the adapter, so the caller has to trigger a refresh after
 * changing it. Row views come from the inflater supplied by BaseAdapter, and ButterKnife binds
 * their fields inside ViewHolder.
 */
package com.belranex.themestore.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.util.BaseAdapter;
import com.belranex.themestore.util.ImageLoaderUtil;

import java.util.List;

public class OsPluginBuyInfoAdapter extends BaseAdapter<OsPluginBuyInfoAdapter.ViewHolder> {

    /**
     * getItemViewType returns TYPE_HEADER only for position 0 while a header view is set; every
     * other position is TYPE_NORMAL.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    private Context mContext;

    public OsPluginBuyInfoAdapter(Context context) {
        super(context);
        mContext = context;
    }

    private View mHeaderView;

    public interface OnProgressClickListener {
        void onItemClick(View view, List<OsPluginData> dataList, int position);
    }

    private OnProgressClickListener mOnProgressClickListener;

    public void setProgressClickListener(OnProgressClickListener onProgressClickListener) {
        this.mOnProgressClickListener = onProgressClickListener;
    }

    /**
     * Reports a single insertion at position 0, matching the extra row getItemCount adds once
     * mHeaderView is non-null.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    private List<OsPluginData> mDataList;

    public void setDataList(List<OsPluginData> dataList) {
        this.mDataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    /**
     * Converts a holder's layout position to an index in the data list, e.g. with a header, layout
     * position 3 maps to data index 2; without one the position is returned unchanged.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the same View object passed to setHeaderView. Because every
        // binding is optional, a header layout without the row ids leaves those fields null
        // instead of failing.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        }
        return new ViewHolder(getInflater().inflate(R.layout.plugin_download_item, parent,
                false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Data positions are shifted by one for the header row, if one is set
        final int pos = mHeaderView == null ? position : position - 1;
        // The bounds check skips filling a row whose data index is past the end of the list; such
        // a row keeps what a recycled holder last showed but still gets a click listener.
        if (pos < mDataList.size()) {
            holder.setData(mContext, mDataList.get(pos));
        }
        // The listener is given the whole list and the data index pos, not the adapter position,
        // so receivers can index dataList directly.
        holder.mllItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnProgressClickListener != null) {
                    mOnProgressClickListener.onItemClick(v,mDataList, pos);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // With a header and 4 entries this returns 5; with a header and no list it returns 1, the
        // header row alone.
        int itemCount = mDataList != null ? mDataList.size() : 0;
        return mHeaderView == null ? itemCount : itemCount + 1;
    }

    public boolean isHeader(int position) {
        return position == 0 && mHeaderView != null;
    }

    public List<OsPluginData> getmDataList() {
        return mDataList;
    }

    public void setmDataList(List<OsPluginData> mDataList) {
        this.mDataList = mDataList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.plugin_image)
        RoundedImageView mImageView;
        @Nullable
        @BindView(R.id.llItem)
        LinearLayout mllItem;
        @Nullable
        @BindView(R.id.plugin_name)
        TextView mTvName;
        @Nullable
        @BindView(R.id.plugin_price)
        TextView mTvPrice;
        @Nullable
        @BindView(R.id.plugin_type)
        TextView mTvType;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The price view is hidden on every bind, so this list shows no prices. The icon URL comes
         * from getThemeicon, unlike the image URL the other adapters load.
         */
        public void setData(Context context, OsPluginData data) {
            ImageLoaderUtil imageLoaderUtil = App.getApplication().getImageLoaderUtil();
            imageLoaderUtil.displayImage(mImageView, data.getThemeicon());
            mTvName.setText(data.getName());
            mTvPrice.setVisibility(View.GONE);
            // Type codes 1 to 5 each set a label and colour; any other code clears the label, so a
            // recycled view does not show the previous item's.
            if (data.getType() == 1) {
                // Codes 1 and 2 share one fully opaque ARGB colour and codes 3 and 5 share
                // another. The final else branch clears only the text, so the text colour stays as
                // the last labelled item set it.
                mTvType.setText("表盘");
                mTvType.setTextColor(0xFFFF9341);
            } else if (data.getType() == 2) {
                mTvType.setText("锁屏");
                mTvType.setTextColor(0xFFFF9341);
            } else if (data.getType()  == 3) {
                mTvType.setText("主题");
                mTvType.setTextColor(0xFF1AF28E);
            } else if (data.getType() == 4) {
                mTvType.setText("壁纸");
                mTvType.setTextColor(0xFF43FFFF);
            } else if (data.getType() == 5) {
                mTvType.setText("套装");
                mTvType.setTextColor(0xFF1AF28E);
            } else {
                mTvType.setText("");
            }
        }
    }
}
