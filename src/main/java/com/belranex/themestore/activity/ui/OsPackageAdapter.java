/*
 * Lists theme packages in a RecyclerView, with an optional header view at position 0 ahead of
 * them. getRealPosition maps adapter positions to data indices by subtracting one while a header
 * is set. getItemViewType, getItemCount and onBindViewHolder all follow that offset. Row clicks
 * pass the whole list and the row's data index to the OnProgressClickListener. setDataList stores
 * the list by reference without a change notice, so callers must notify afterwards.
 */
package com.belranex.themestore.activity.ui;

import android.content.Context;
import android.graphics.Paint;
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
import com.belranex.themestore.entity.ThemePackageItemData;
import com.belranex.themestore.util.BaseAdapter;

import java.util.List;

public class OsPackageAdapter extends BaseAdapter<OsPackageAdapter.ViewHolder> {

    private Context mContext;
    private OnProgressClickListener mOnProgressClickListener;
    private List<ThemePackageItemData> mDataList;
    private View mHeaderView;
    /**
     * View types: 0 for the header row and 1 for package rows.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    public void setProgressClickListener(OnProgressClickListener itemClickListener) {
        mOnProgressClickListener = itemClickListener;
    }

    public OsPackageAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Announces an insert at 0 for a first header, and a change at 0 when it replaces one. A null
     * view would make the change notice disagree with getItemCount.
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
    public View getHeaderView() {
        return mHeaderView;
    }

    public void setDataList(List<ThemePackageItemData> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // With no header, every position, including 0, is a package row.
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0)return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    /**
     * Uses the holder's layout position; for example, with a header set, layout position 3 gives
     * data index 2.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public OsPackageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A header holder wraps the exact view given to setHeaderView, not an inflated layout.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        }
        return new OsPackageAdapter.ViewHolder(
                getInflater().inflate(R.layout.package_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final OsPackageAdapter.ViewHolder holder, final int position) {
        // Header rows carry no package, so binding skips them and leaves their content as the
        // caller built it.
        if (getItemViewType(position) == TYPE_HEADER) return;
        ThemePackageItemData item = mDataList.get(getRealPosition(holder));
        holder.setData(mContext, item);
        holder.mllItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The data index is worked out again at click time from the holder's current
                // layout position.
                mOnProgressClickListener.onItemClick(view, mDataList, getRealPosition(holder));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A header adds one row to the count: five packages plus a header give 6.
        int count = mDataList != null ? mDataList.size() : 0;
        if (mHeaderView != null) {
            count++;
        }
        return count;
    }

    /**
     * True only for position 0, and only while a header is set.
     */
    public boolean isHeader(int position) {
        return position == 0 && mHeaderView != null;
    }

    public interface OnProgressClickListener {
        void onItemClick(View view, List<ThemePackageItemData> list, int pos);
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
        }

        public void setData(Context context, ThemePackageItemData data) {
            App.getApplication().getImageLoaderUtil().displayImage(mImageView, data.getIconurl());
            mTvName.setText(data.getName());
            // A realprice above zero shows as the charged amount in blue with an account icon.
            // Zero or less shows 免费 in grey, with the icon cleared so a reused row drops the old
            // one.
            if (data.getRealprice() > 0) {
                mTvPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_account2,
                        0, 0, 0);
                mTvPrice.setText("" + data.getRealprice());
                mTvPrice.setTextColor(0xFF24BDF9);
            } else {
                mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mTvPrice.setText("免费");
                mTvPrice.setTextColor(0xFF666666);
            }
            // A price above zero is shown with an account icon and struck through; otherwise the
            // view is hidden.
            if (data.getPrice() > 0) {
                mTvType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_account,
                        0, 0, 0);
                mTvType.setText("" + data.getPrice());
                // Strike-through is added to the paint's other flags, and stays on the recycled
                // paint.
                mTvType.getPaint().setFlags(mTvType.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mTvType.setTextColor(0xFF24BDF9);
                mTvType.setVisibility(View.VISIBLE);
            } else {
                mTvType.setVisibility(View.GONE);
            }
        }

    }
}
