/*
 * Shows a pageable list of theme packages fetched through ThemeApi, with pull-to-refresh and
 * load-more on a SwipeMenuRecyclerView. onCreate requests page 1, and the refresh and load-more
 * listeners call getPackageList with page 1 or the next page number. onSuccess merges each
 * response into mPluginDataList, then tells the adapter and the recycler view whether more pages
 * remain. mRefresh marks a pending refresh, so the next response first clears the old items, and
 * mOsPluginPage keeps the last page info that loadMore reads. Tapping a row opens the package
 * detail screen with that row's id.
 */
package com.belranex.themestore.activity.v2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tu.loadingdialog.LoadingDailog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.MarketDetailActivity;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.activity.ui.OsPackageAdapter;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.OsPluginPage;
import com.belranex.themestore.entity.ThemePackageItemData;
import com.belranex.themestore.entity.ThemePackageItemWrapper;
import com.belranex.themestore.http.ApiRequestListener;
import com.belranex.themestore.http.ThemeApi;
import com.belranex.themestore.view.RecyclerViewNoBugLinearLayoutManager;

import java.util.List;

public class ThemePackageListActivity extends BaseActivity implements ApiRequestListener {
    @BindView(R.id.title_name)
    TextView mTvTitleName;
    @BindView(R.id.main_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.main_recycler_view)
    SwipeMenuRecyclerView mRecyclerView;

    OsPackageAdapter mAdapter;

    /**
     * Null until the first non-empty page arrives. That first list is handed to the adapter and
     * later pages are appended to it, so it is not reassigned after that.
     */
    List<ThemePackageItemData> mPluginDataList = null;
    /**
     * Page info from the latest package response, which loadMore reads; a next page of 0 means no
     * pages are left.
     */
    OsPluginPage mOsPluginPage = null;

    int mUid = 0;

    String mProjectName = "";
    String mTmpCategoryName = "";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_package_list);
        ButterKnife.bind(this, this);
        mUid = App.getApplication().getUid();
        mProjectName = App.getApplication().getProjectName();

        initView();
        setTitleName("精品套餐");

        getPackageList(1);
        // The spinner is switched on by hand for the first load, because SwipeRefreshLayout only
        // shows it by itself for a user pull; onSuccess or onError switches it off.
        setRefresh(true);
    }

    private void setData() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            String packageName = uri.getQueryParameter("packageName");
            String appId = uri.getQueryParameter("appId");
            String appName = uri.getQueryParameter("appName");
            if(!TextUtils.isEmpty(appId)) {
                ThemeApi.getThemeInfo(this, mUid, Integer.parseInt(appId), this);
            }
        }
    }

    private void initView() {

        mTvTitleName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }
        );

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Marks the next package response as a refresh, so onSuccess clears the items
                    // already shown before adding page 1.
                    mRefresh = true;
                    refresh();
                }
            });

        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        mRecyclerView.useDefaultLoadMore();
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadMore();
                }
            });

        mAdapter = new OsPackageAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // The listener gets the adapter's list and a position; the row's id goes to
        // ThemePackageDetailActivity as the "packageid" extra.
        mAdapter.setProgressClickListener(new OsPackageAdapter.OnProgressClickListener() {
                @Override
                public void onItemClick(View view, List<ThemePackageItemData> dataList, int position) {
                    ThemePackageItemData themePackageItemData = dataList.get(position);
                    Intent intent = new Intent(ThemePackageListActivity.this, ThemePackageDetailActivity.class);
                    intent.putExtra("packageid",themePackageItemData.getId());
                    startActivity(intent);
                }
            });
    }

    /**
     * Used only for the first non-empty page, and page must not be null here, since getNextPage is
     * called on it unchecked. Example: a next page of 2 leaves load-more on, while 0 tells the
     * recycler view there is nothing more to load.
     */
    public void setDataList(List<ThemePackageItemData> list, OsPluginPage page)
    {
        mAdapter.setDataList(list);
        mAdapter.notifyDataSetChanged();
        //SwipeRecyclerView 判断 dataList 有没有更多分页
        boolean isEmptyList = list == null || list.isEmpty();
        boolean more = (page.getNextPage() != 0);
        mRecyclerView.loadMoreFinish(isEmptyList, more);
    }

    /**
     * Used for appended pages and to end a load-more after an error or an empty result. The list
     * is never reported empty here, and a null page counts as more to load.
     */
    public void addDataList(OsPluginPage page) {
        mAdapter.notifyDataSetChanged();
        boolean isEmptyList = false;
        boolean more = page == null || (page.getNextPage() != 0);
        mRecyclerView.loadMoreFinish(isEmptyList, more);
    }

    private void setTitleName(String name) {
        if (mTvTitleName != null) {
            mTvTitleName.setText(name);
        }
    }

    private void getPackageList (int page) {
        // Cleared before each request; any response or error sets it back to true, which is what
        // the loading-dialog poll waits for.
        mResponseFlag = false;
        ThemeApi.getPackageList(this, mUid, page, this);
    }

    private LoadingDailog mDialog;
    private Handler mHandler;
    private boolean mResponseFlag = false;

    /**
     * Creates the dialog and its handler once, then polls every 500 ms. Each message dismisses the
     * dialog if mResponseFlag is set and otherwise posts itself again, so the dialog stays up
     * until some response or error arrives.
     */
    private void showLoadingDialog() {
        if (mDialog == null) {
            LoadingDailog.Builder loadBuilder = new LoadingDailog.Builder(mContext).setMessage("加载中").setCancelable(true).setCancelOutside(false);
            mDialog = loadBuilder.create();

            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if(mResponseFlag) {
                        mDialog.dismiss();
                    }else {
                        mHandler.sendEmptyMessageDelayed(0, 500);
                    }
                }
            };
        }
        // Showing is skipped while the activity is finishing, but the poll still starts.
        if(!isFinishing())
            mDialog.show();
        mHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        if(requestCode == ThemeApi.ACTION_GET_THEME_PACKAGES) {
            mResponseFlag = true;
            // On a refresh the old items are removed from the same list object rather than
            // dropped, so the append branch below adds page 1 into it and the adapter is only
            // notified.
            if(mRefresh) {
                if(mPluginDataList != null)
                    mPluginDataList.clear();
            }
            mRefresh = false;
            ThemePackageItemWrapper themePackageItemWrapper = (ThemePackageItemWrapper) response;
            if(themePackageItemWrapper != null ) {
                mOsPluginPage = themePackageItemWrapper.getPage();
                List<ThemePackageItemData> dataList = themePackageItemWrapper.getDataList();

                if (dataList != null && !dataList.isEmpty()) {
                    mTmpCategoryName = "";
                    if(mPluginDataList == null) {
                        mPluginDataList = dataList;
                        setDataList(mPluginDataList, mOsPluginPage);
                    } else {
                        mPluginDataList.addAll(dataList);
                        addDataList(mOsPluginPage);
                    }
                } else {
                    // An empty or missing list still ends the load-more state and shows the
                    // get_content_null message; on a refresh the earlier items are already cleared
                    // by this point.
                    addDataList(null);
                    showError(getString(R.string.get_content_null));
                }
            }
            setRefresh(false);
        }

        // Theme-info responses come from the ThemeApi.getThemeInfo request in setData; a non-null
        // item opens MarketDetailActivity.
        if(requestCode == ThemeApi.ACTION_GET_THEME_INFO) {
            mResponseFlag = true;
            OsPluginData itemData = (OsPluginData) response;
            if(itemData != null) {
                startDetailActivity(itemData);
            }
        }
    }

    /**
     * Any failure ends the pending state and the spinner and shows the description; a pending
     * refresh is dropped without clearing the list. A failed page ends the load-more state, so
     * paging can be tried again.
     */
    @Override
    public void onError(int requestCode, String description) {
        mResponseFlag = true;
        mRefresh = false;
        showError(description);
        setRefresh(false);
        if (requestCode == ThemeApi.ACTION_GET_THEME_PACKAGES) {
            addDataList(mOsPluginPage);
        }
    }

    /**
     * Starts true, so the first response, from onCreate, takes the refresh path; with no list yet
     * there is nothing to clear.
     */
    private boolean mRefresh = true;
    public void setRefresh(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    public void refresh(){
        getPackageList(1);
    }

    public void loadMore() {
        // Falls back to page 1 if no page info has arrived yet. Example: if the last page reported
        // next page 3, this requests page 3.
        getPackageList(mOsPluginPage != null ? mOsPluginPage.getNextPage() : 1);
    }

    public void startDetailActivity(OsPluginData itemData) {
        // The item's type is sent alongside the item itself, as the "type" and "data" extras.
        Intent intent = new Intent(this, MarketDetailActivity.class);
        intent.putExtra("type", itemData.getType());
        intent.putExtra("data", itemData);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
