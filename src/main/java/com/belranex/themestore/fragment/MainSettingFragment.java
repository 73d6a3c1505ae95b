/*
 * Settings tab fragment that lists its entries through SettingRecyclerAdapter in a vertical
 * RecyclerView and opens a screen for the tapped row. onAttach keeps the host context,
 * onCreateView builds the list and attaches the listener, and onResume refreshes the rows. Row 0
 * opens MarketQrCodeActivity and row 1 opens SearchActivity; these are the only two positions
 * acted on.
 */
package com.belranex.themestore.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belranex.themestore.R;
import com.belranex.themestore.activity.MarketQrCodeActivity;
import com.belranex.themestore.activity.SearchActivity;
import com.belranex.themestore.adapter.SettingRecyclerAdapter;
import com.belranex.themestore.util.V2Utils;

public class MainSettingFragment extends Fragment {

    /**
     * Stored in onAttach and used as the Intent context in the click handler.
     */
    Context mContext;
    RecyclerView recyclerView;
    SettingRecyclerAdapter recyclerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main_setting, container, false);
        // Keep this order: initListener uses the adapter that initView creates.
        initView(root);
        initListener();
        return root;
    }


    private void initView(View root) {
        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerAdapter = new SettingRecyclerAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the list whenever the fragment resumes; skipped if no adapter has been created
        // yet.
        if(recyclerAdapter!=null)
            recyclerAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        recyclerAdapter.setOnItemClickListener(new SettingRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A click is handled only when V2Utils.isClickAllowed() returns true.
                if(V2Utils.isClickAllowed()) {
                    // Positions other than 0 and 1 match no case, so a tap on them does nothing
                    // even when the click is allowed.
                    switch (position){
                        case 0:
                            Intent intent=new Intent(mContext, MarketQrCodeActivity.class);
                            startActivity(intent);
                            break;
                        case 1:
                            Intent intent2=new Intent(mContext, SearchActivity.class);
                            startActivity(intent2);
                            break;
                    }

                }
            }
        });
    }


}
