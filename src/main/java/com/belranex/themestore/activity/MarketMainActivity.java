/*
 * Paged list of plugins of one type. onCreate sets the title from the type and asks for the first
 * page; refresh and loadMore both go through getList, which posts a JSON body and remembers the
 * requested page. onSuccess parses the reply text into a wrapper, then replaces the list for page
 * 1 or appends for later pages and passes the page info to the view. Every item action opens
 * MarketDetailActivity with the item itself and its own type.
 */
package com.belranex.themestore.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.activity.ui.Contract;
import com.belranex.themestore.activity.ui.OsPluginView;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.OsPluginPage;
import com.belranex.themestore.entity.OsPluginWrapper;
import com.belranex.themestore.http.ApiRequestListener;
import com.belranex.themestore.http.KalleFactory;
import com.belranex.themestore.http.ThemeApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Plugin list of one type ("osplugin_type": 1 dial, 3 theme, 4 wallpaper). This activity is the
 * presenter of OsPluginView; pages come from ThemeApi.ACTION_GETLIST as JSON text.
 */
public class MarketMainActivity extends BaseActivity implements Contract.OsPluginPresenter, ApiRequestListener {

    private Contract.OsPluginView mView;
    /**
     * Stays 0 when the extra is missing; then no title is set and the request asks for type 0.
     */
    private int mType = 0;
    /**
     * Read once in onCreate; a uid set on App later is not seen by this screen.
     */
    private int mUid = 0;
    /**
     * Appends rely on the view holding this same list, since addDataList receives only the page
     * info.
     */
    private List<OsPluginData> mDataList;
    private OsPluginPage mPage;
    // Page the pending request asks for; 1 replaces the list, later pages are appended.
    private int mRequestPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_main);
        mType = getIntent().getIntExtra("osplugin_type", 0);
        mUid = App.getApplication().getUid();
        mView = new OsPluginView(this, this);
        if (mType == 1) {
            mView.setCustomTitle(getString(R.string.str_dial));
        } else if (mType == 3) {
            mView.setCustomTitle(getString(R.string.str_theme));
        } else if (mType == 4) {
            mView.setCustomTitle(getString(R.string.str_wallpaper));
        }
        mView.setRefresh(true);
        refresh();
    }

    private void getList(int page) {
        mRequestPage = page;
        JSONObject obj = new JSONObject();
        try {
            obj.put("userid", mUid);
            obj.put("type", mType);
            obj.put("page", page);
            obj.put("pageSize", ThemeApi.PAGE_SIZE);
            obj.put("usertype", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply returns in onSuccess or onError with ACTION_GETLIST as request code.
        KalleFactory.KallePost(this, ThemeApi.ACTION_GETLIST, this, obj.toString());
    }

    @Override
    public void refresh() {
        getList(1);
    }

    @Override
    public void loadMore() {
        // nextpage of the last reply; before any reply this is page 1.
        getList(mPage != null ? mPage.getNextPage() : 1);
    }

    @Override
    public void clickItem(int position) {
        // position indexes mDataList directly, so it must fall inside the list the view shows.
        startDetailActivity(mDataList.get(position));
    }

    @Override
    public void setWatchPlugin(OsPluginData data) {
        startDetailActivity(data);
    }

    @Override
    public void startDetailActivity(OsPluginData data) {
        Intent intent = new Intent(this, MarketDetailActivity.class);
        // The extra carries the item's own type, not this screen's mType.
        intent.putExtra("type", data.getType());
        intent.putExtra("data", data);
        startActivity(intent);
    }

    @Override
    public void tryDownload(OsPluginData data) {
        startDetailActivity(data);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == ThemeApi.ACTION_GETLIST) {
            OsPluginWrapper wrapper = JSON.parseObject((String) result, OsPluginWrapper.class);
            if (wrapper != null) {
                mPage = wrapper.getPage();
                List<OsPluginData> dataList = wrapper.getDataList();
                // A null list covers a load-more answered before any first page, which then starts
                // the list instead of appending.
                if (mRequestPage == 1 || mDataList == null) {
                    mDataList = dataList;
                    mView.setDataList(mDataList, mPage);
                } else {
                    // A page with no items adds nothing, yet addDataList still ends the load-more
                    // state.
                    if (dataList != null) {
                        mDataList.addAll(dataList);
                    }
                    mView.addDataList(mPage);
                }
            }
            mView.setRefresh(false);
        }
    }

    @Override
    public void onError(int requestCode, String message) {
        showError(message);
        mView.setRefresh(false);
        // Ends a failed page's load-more state, so paging can be tried again.
        mView.addDataList(mPage);
    }
}
