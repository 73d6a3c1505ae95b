/*
 * Implements the plugin-list screen's view. It wires swipe-to-refresh, scroll-to-load-more, row
 * clicks and the back button to presenter calls, and shows whatever the presenter pushes back. The
 * adapter holds the data list by reference. setDataList replaces that list and settles load-more.
 * addDataList only redraws, so it relies on the presenter having extended that same list. One
 * progress button tracks the current download through onStart, setProgress, onFinish, onError and
 * onCancel.
 */
package com.belranex.themestore.activity.ui;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.belranex.themestore.R;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.OsPluginPage;
import com.belranex.themestore.view.DownloadProgressButton;

import java.util.List;

public class OsPluginView extends Contract.OsPluginView {

    Activity mActivity;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.txt_title)
    TextView mTitle;
    @BindView(R.id.img_back)
    ImageView mBackImage;
    OsPluginAdapter mAdapter;
    @BindView(R.id.progress_button)
    DownloadProgressButton mProgressButton;

    public OsPluginView(Activity activity, Contract.OsPluginPresenter presenter) {
        // The BindView fields are used as soon as super returns, so they must already be bound by
        // then.
        super(activity, presenter);

        mActivity = activity;
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().refresh();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turns on the default load-more footer; loadMoreFinish later tells it whether the list is
        // empty and whether more pages remain.
        mRecyclerView.useDefaultLoadMore();
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                getPresenter().loadMore();
            }
        });
        mAdapter = new OsPluginAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setProgressClickListener(new OsPluginAdapter.OnProgressClickListener() {
            @Override
            public void onItemClick(View view, List<OsPluginData> list, int pos) {
                // A row click opens that plugin's detail screen instead of starting a download.
                OsPluginData itemData = list.get(pos);
                getPresenter().startDetailActivity(itemData);
            }
        });
        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().bye();
            }
        });
    }

    @Override
    public void setCustomTitle(String title) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    @Override
    public void setRefresh(boolean refresh) {
        mRefreshLayout.setRefreshing(refresh);
    }

    @Override
    public void setDataList(List<OsPluginData> list, OsPluginPage page) {
        mAdapter.setDataList(list);
        mAdapter.notifyDataSetChanged();
        boolean isEmpty = list == null || list.isEmpty();
        // A null or empty list is reported as empty, and a next page of 0 stops further loading.
        // page is dereferenced here, so it must not be null, unlike in addDataList.
        mRecyclerView.loadMoreFinish(isEmpty, page.getNextPage()!=0);
    }

    @Override
    public void addDataList(OsPluginPage page) {
        // The adapter still holds the list from setDataList, so new items appear only if the
        // presenter appended them to that same list.
        mAdapter.notifyDataSetChanged();
        // A null page is treated as having more data; otherwise a next page of 0 ends loading.
        mRecyclerView.loadMoreFinish(false, page == null || page.getNextPage() != 0);
    }

    @Override
    public void onStart() {
        // The progress button stays hidden until a download starts.
        mProgressButton.setVisibility(View.VISIBLE);
        mProgressButton.setState(DownloadProgressButton.STATE_NORMAL);
    }

    @Override
    public void setProgress(int progress) {
        mProgressButton.setState(DownloadProgressButton.STATE_DOWNLOADING);
        // Shows the value as a percentage: 42 gives the text 42% with the bar at 42.
        mProgressButton.setProgressText(progress + "%", progress, false);
    }

    @Override
    public void onFinish() {
        mProgressButton.setState(DownloadProgressButton.STATE_FINISH);
        // Finishing shows 应用 with the bar full at 100.
        mProgressButton.setProgressText("应用", 100, true);
    }

    @Override
    public void onError(String message) {
        mProgressButton.setState(DownloadProgressButton.STATE_FINISH);
        // Errors reuse the finish state and show the message with the bar at 0.
        mProgressButton.setProgressText(message, 0, true);
    }

    @Override
    public void onCancel() {
        mProgressButton.setState(DownloadProgressButton.STATE_PAUSE);
        // Cancelling switches to the pause state and shows 暂停 with the bar at 0.
        mProgressButton.setProgressText("暂停", 0, true);
    }
}
