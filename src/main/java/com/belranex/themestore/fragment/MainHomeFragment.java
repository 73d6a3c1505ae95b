/*
 * Home tab fragment that shows a vertical list backed by HomeRecyclerAdapter and turns a row tap
 * into a launch of MarketMainActivity. onAttach keeps the host context that is later used to build
 * the intent. onCreateView inflates the layout, wires the adapter into the RecyclerView and then
 * registers the click listener. onResume asks the adapter to redraw its rows each time the
 * fragment comes back. The listener passes the type mapped from the tapped row as the
 * "osplugin_type" extra.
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
import com.belranex.themestore.activity.MarketMainActivity;
import com.belranex.themestore.adapter.HomeRecyclerAdapter;
import com.belranex.themestore.util.V2Utils;

public class MainHomeFragment extends Fragment {

    /**
     * Host context saved in onAttach; the click handler builds its Intent with it, so handling a
     * click relies on onAttach having run first.
     */
    Context mContext;
    RecyclerView recyclerView;
    HomeRecyclerAdapter recyclerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main_home, container, false);
        // initView must run before initListener, because initListener attaches the click listener to
        // the adapter created here.
        initView(root);
        initListener();
        return root;
    }


    private void initView(View root) {
        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerAdapter = new HomeRecyclerAdapter(getContext());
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
        // Redraws the rows every time the fragment returns to the foreground; the null check skips
        // the refresh if no adapter has been created.
        if(recyclerAdapter!=null)
        recyclerAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        recyclerAdapter.setOnItemClickListener(new HomeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A click is handled only when V2Utils.isClickAllowed() returns true.
                if(V2Utils.isClickAllowed()) {
                    // Map the list position to the plugin type passed on
                    int type=0;
                    // Example: position 0 sends type 1, position 1 sends 3 and position 2 sends 4;
                    // any other position keeps the default 0 and still starts the activity.
                    switch (position){
                        case 0:
                            type=1;
                            break;
                        case 1:
                            type=3;
                            break;
                        case 2:
                            type=4;
                            break;
                    }
                    Intent intent=new Intent(mContext, MarketMainActivity.class);
                    intent.putExtra("osplugin_type",type);
                    startActivity(intent);
                }
            }
        });
    }


}
