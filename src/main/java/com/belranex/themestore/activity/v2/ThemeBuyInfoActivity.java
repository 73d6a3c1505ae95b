/*
 * Purchases screen: onCreate sets up a vertical list whose header row holds the back button, sends
 * row clicks to the detail screen and requests the user's purchases. onSuccess fills the adapter
 * from the reply, showing an error message when it is empty; a failed request only shows its
 * message.
 */
package com.belranex.themestore.activity.v2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.MarketDetailActivity;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.adapter.OsPluginBuyInfoAdapter;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.OsPluginWrapper;
import com.belranex.themestore.http.ApiRequestListener;
import com.belranex.themestore.http.ThemeApi;

import java.util.List;

/**
 * The user's purchases. The title row is the adapter's header, so OsPluginBuyInfoAdapter's row
 * indices are position - 1.
 */
public class ThemeBuyInfoActivity extends BaseActivity implements ApiRequestListener {

    private OsPluginBuyInfoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_buy_info);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OsPluginBuyInfoAdapter(this);
        recyclerView.setAdapter(mAdapter);

        View header = LayoutInflater.from(this).inflate(R.layout.activity_theme_buy_info_header, recyclerView, false);
        header.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter.setHeaderView(header);
        mAdapter.setProgressClickListener(new OsPluginBuyInfoAdapter.OnProgressClickListener() {
            @Override
            public void onItemClick(View view, List<OsPluginData> dataList, int position) {
                // The listener receives the adapter's list and an index into it, so no header
                // offset is applied here.
                OsPluginData data = dataList.get(position);
                Intent intent = new Intent(ThemeBuyInfoActivity.this, MarketDetailActivity.class);
                // As in the list screen, the item's type chooses the detail screen's folder and
                // current-id slot.
                intent.putExtra("type", data.getType());
                intent.putExtra("data", data);
                startActivity(intent);
            }
        });

        // The reply arrives in onSuccess as an OsPluginWrapper object, not as JSON text as in the
        // list screen.
        ThemeApi.getThemeBuyInfo(this, App.getApplication().getUid(), this);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == ThemeApi.ACTION_GET_BUY_INFO) {
            OsPluginWrapper wrapper = (OsPluginWrapper) result;
            List<OsPluginData> dataList = wrapper != null ? wrapper.getDataList() : null;
            // The adapter is still given the null or empty list below after the message is shown.
            if (dataList == null || dataList.isEmpty()) {
                showError(getString(R.string.get_content_null));
            }
            mAdapter.setDataList(dataList);
            // A full refresh, since the whole list is swapped.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int requestCode, String message) {
        showError(message);
    }
}
