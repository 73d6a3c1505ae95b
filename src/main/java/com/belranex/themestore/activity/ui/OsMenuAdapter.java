/*
 * Shows category menus in a RecyclerView and highlights the one whose id matches the id given to
 * the constructor. Callers supply the list through setDataList and a listener through
 * setClickListener. A click on a row hands that row's OsCategoryMenu to the listener. The adapter
 * keeps the caller's list reference, so changes show only after the caller notifies the adapter.
 */
package com.belranex.themestore.activity.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.entity.OsCategoryMenu;
import com.belranex.themestore.util.BaseAdapter;

import java.util.List;

public class OsMenuAdapter extends BaseAdapter<OsMenuAdapter.ViewHolder> {

    private static Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private List<OsCategoryMenu> mDataList;
    /**
     * Id of the menu drawn highlighted; only the constructor sets it, so it stays fixed for the
     * adapter's life.
     */
    private int mCurId = 0;


    public void setClickListener(OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    /**
     * Stores the reference and sends no change notice, so the caller must notify the adapter
     * itself.
     */
    public void setDataList(List<OsCategoryMenu> dataList) {
        mDataList = dataList;
    }

    public OsMenuAdapter(Context context, int menuId) {
        super(context);
        mContext = context;
        mCurId = menuId;
    }

    @Override
    public OsMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OsMenuAdapter.ViewHolder(
                getInflater().inflate(R.layout.categorymenu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final OsMenuAdapter.ViewHolder holder, final int position) {
        OsCategoryMenu item = mDataList.get(position);
        holder.setData(mContext, item, mCurId);
        // The listener is called without a null check, so setClickListener must run before rows
        // can be clicked.
        holder.mllItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(view, mDataList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return mDataList == null ? 0 : mDataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, OsCategoryMenu item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.menu_item_cl)
        View mllItem;
        @BindView(R.id.menu_item_iv)
        RoundedImageView mImageView;
        @BindView(R.id.menu_item_tv)
        TextView mTvName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            String launcherType = App.getApplication().getLauncherType();
            // Under the CIRCLE launcher type, the icon gets a corner radius of 50; the null check
            // guards a layout without the image.
            if (!TextUtils.isEmpty(launcherType) && "CIRCLE".equals(launcherType)) {
                if (mImageView != null) {
                    mImageView.setCornerRadius(50);
                }
            }
        }

        public void setData(Context context, OsCategoryMenu data, int id) {
            App.getApplication().getImageLoaderUtil().displayImage(mImageView, data.getIcon());
            mTvName.setText(data.getName());
            // The current menu's name turns orange (0xFFFF9341) and every other name turns white;
            // both branches set a colour, so a reused holder never keeps a previous row's
            // highlight.
            if (id == data.getId()) {
                mTvName.setTextColor(0xFFFF9341);
            } else {
                mTvName.setTextColor(0xFFFFFFFF);
            }
        }

    }
}
