/*
 * Lists plugins in a RecyclerView, each labelled by its type, with an optional header view at
 * position 0. The header can be added, replaced or removed, each with a matching insert, change or
 * remove notice. Data lists are swapped by reference with no notice. getRealPosition turns adapter
 * positions into data indices by subtracting one while a header is set. Row clicks pass the list
 * and that index to the OnProgressClickListener.
 */
package com.belranex.themestore.activity.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import java.util.List;

public class OsPluginAdapter extends BaseAdapter<OsPluginAdapter.ViewHolder> {

    private Context mContext;
    private OnProgressClickListener mOnProgressClickListener;
    private List<OsPluginData> mDataList;
    private View mHeaderView;
    public static final int TYPE_HEADER = 0;
    /**
     * Header rows use type 0 and plugin rows use type 1.
     */
    public static final int TYPE_NORMAL = 1;

    public void setProgressClickListener(OnProgressClickListener itemClickListener) {
        mOnProgressClickListener = itemClickListener;
    }

    public OsPluginAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Announces an insert at 0 for a first header, and a change at 0 when it replaces one.
     */
    public void setHeaderView(View headerView) {
        View oldHeader = mHeaderView;
        mHeaderView = headerView;
        if (oldHeader == null) {
            notifyItemInserted(0);
        } else {
            notifyItemChanged(0);
        }
    }

    /**
     * Announces a removal at 0 only when a header was set.
     */
    public void removeHeaderView(){
        if (mHeaderView != null) {
            mHeaderView = null;
            notifyItemRemoved(0);
        }
    }
    public View getHeaderView() {
        return mHeaderView;
    }
    /**
     * Keeps the caller's list reference without notifying; OsPluginView calls notifyDataSetChanged
     * after setting it.
     */
    public void setDataList(List<OsPluginData> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // With no header, position 0 is a plugin row like all the rest.
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0)return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Example: with a header, layout position 1 maps to data index 0; without one, the
        // position is used as it is.
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public OsPluginAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // Header holders wrap the caller's view directly; only plugin rows inflate
            // v3_plugin_download_item.
            return new ViewHolder(mHeaderView);
        }
        return new OsPluginAdapter.ViewHolder(
                getInflater().inflate(R.layout.v3_plugin_download_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final OsPluginAdapter.ViewHolder holder, final int position) {
        // Header rows hold no plugin, so nothing is bound and no click listener is set.
        if (getItemViewType(position) == TYPE_HEADER) return;
        // The index is computed once at bind time and captured by the click listener, so a click
        // reports the index the row had when it was bound.
        int pos = getRealPosition(holder);
        holder.setData(mContext, mDataList.get(pos));
        holder.mllItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnProgressClickListener.onItemClick(view, mDataList, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A header adds one row: three plugins plus a header count as 4.
        int count = mDataList != null ? mDataList.size() : 0;
        if (mHeaderView != null) {
            count++;
        }
        return count;
    }

    public boolean isHeader(int position) {
        // Position 0 is the header only while one is set.
        return position == 0 && mHeaderView != null;
    }

    public interface OnProgressClickListener {
        void onItemClick(View view, List<OsPluginData> list, int pos);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable @BindView(R.id.llItem)
        LinearLayout mllItem;
        @Nullable @BindView(R.id.plugin_image)
        RoundedImageView mImageView;
        @Nullable @BindView(R.id.plugin_name)
        TextView mTvName;
        @Nullable @BindView(R.id.plugin_price)
        TextView mTvPrice;
        @Nullable @BindView(R.id.plugin_type)
        TextView mTvType;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            String launcherType = App.getApplication().getLauncherType();
            // Under the CIRCLE launcher type, icon corners get a radius of 50. The null check
            // covers header holders, whose view may have no image.
            if (!TextUtils.isEmpty(launcherType) && "CIRCLE".equals(launcherType)) {
                if (mImageView != null) {
                    mImageView.setCornerRadius(50);
                }
            }
        }

        public void setData(Context context, OsPluginData data) {
            App.getApplication().getImageLoaderUtil().displayImage(mImageView, data.getThemeicon());
            mTvName.setText(data.getName());
            // A price above zero shows in blue with an account icon. Zero or less shows 免费 in
            // white, with the icon cleared so a recycled row never keeps a stale one.
            if (data.getPrice() > 0) {
                Drawable leftDrawable = context.getResources().getDrawable(R.drawable.icon_account2);
                mTvPrice.setCompoundDrawablesWithIntrinsicBounds(leftDrawable,
                        null, null, null);
                mTvPrice.setText("" + data.getPrice());
                mTvPrice.setTextColor(0xFF24BDF9);
            } else {
                mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mTvPrice.setText("免费");
                mTvPrice.setTextColor(0xFFFFFFFF);
            }
            // Types 1 to 4 each get a label and colour. Any other type clears the label, so a
            // reused holder does not keep the previous row's.
            if (data.getType() == 1) {
                mTvType.setText("表盘");
                mTvType.setTextColor(0xFFFF9341);
            } else if (data.getType() == 2) {
                mTvType.setText("锁屏");
                mTvType.setTextColor(0xFFFF9341);
            } else if (data.getType() == 3) {
                mTvType.setText("主题");
                mTvType.setTextColor(0xFF1AF28E);
            } else if (data.getType() == 4) {
                mTvType.setText("壁纸");
                mTvType.setTextColor(0xFF43FFFF);
            } else {
                mTvType.setText("");
            }
        }

    }
}
