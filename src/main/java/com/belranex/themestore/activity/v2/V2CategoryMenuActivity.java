/*
 * Shows the theme category menu, loaded once through ThemeApi, inside a scroll view that can be
 * moved by touch or by a rotary knob. onCreate picks a round or regular layout, reads the category
 * id, wires the views and listeners, and then requests the menu while a loading dialog polls
 * mResponseFlag. Scroll offsets and the wrapper's measured height are forwarded to the optional
 * ScrollWapper and MyV views, and each is told whether the last input came from touch or the knob.
 * A menu tap either hands the entry back to V3CategoryThemeActivity through ObserverManager or
 * opens a wallet, QR code or purchase screen.
 */
package com.belranex.themestore.activity.v2;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tu.loadingdialog.LoadingDailog;
import com.jx.knobencoder.KnobEventEncoder;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.MarketQrCodeActivity;
import com.belranex.themestore.activity.base.BaseActivityNoSwip;
import com.belranex.themestore.activity.ui.OsMenuAdapter;
import com.belranex.themestore.activity.v3.V3CategoryThemeActivity;
import com.belranex.themestore.entity.OsCategoryMenu;
import com.belranex.themestore.entity.OsCategoryMenuWrapper;
import com.belranex.themestore.http.ApiRequestListener;
import com.belranex.themestore.http.ThemeApi;
import com.belranex.themestore.observer.ObserverManager;
import com.belranex.themestore.view.BlurBGImageView;
import com.belranex.themestore.view.MyV;
import com.belranex.themestore.view.RecyclerViewNoBugLinearLayoutManager;
import com.belranex.themestore.view.ScrollWapper;

import java.util.ArrayList;
import java.util.List;

public class V2CategoryMenuActivity extends BaseActivityNoSwip implements ApiRequestListener {

    private BlurBGImageView blurBGImageView;
    private MyV arcProgressView;
    private NestedScrollView nestedScrollView;
    private ScrollWapper scrollWapper;
    @BindView(R.id.v2_category_theme_recyclerview)
    RecyclerView swipeMenuRecyclerView;
    @BindView(R.id.recyclerview_empty_layout)
    View emptyView;
    private LinearLayout linWapper;

    OsMenuAdapter osMenuAdapter;
    ArrayList<OsCategoryMenu> categoryMenuList;


    int mUid = 0;
    String mProjectName = "";

    /**
     * Read from the "categoryid" extra, or 0 if absent, and passed to the adapter.
     */
    int mCategoryId = 0;

    private LoadingDailog mDialog;
    private Handler mHandler;
    private boolean mResponseFlag = false;
    private ViewTreeObserver.OnPreDrawListener listener;
    private int initMove = 0;
    /**
     * Last measured height of linWapper; 0 means no height has been stored yet.
     */
    int mLayoutHeight = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The round layout is chosen when the SCREEN_TYPE meta-data equals "circle". Both layouts
        // must contain the ids that ButterKnife binds next, or binding throws.
        if ("circle".equals(App.getAppMetaData(this,"SCREEN_TYPE"))) {
            setContentView(R.layout.circle_v2_activity_category_menu);
        }else {
            setContentView(R.layout.v2_activity_category_menu);
        }
        ButterKnife.bind(this, this);
        mCategoryId = getIntent().getIntExtra("categoryid", 0);
        mUid = App.getApplication().getUid();
        mProjectName = App.getApplication().getProjectName();
        initView();
        initListener();
        getCategoryMenu();
    }

    private void initListener() {
        findViewById(R.id.ic_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ViewTreeObserver viewTreeObserver = linWapper.getViewTreeObserver();
        // Runs before every frame and pushes linWapper's height to MyV and ScrollWapper whenever
        // none is stored yet or it differs from the stored one. Returning true lets the frame
        // draw. Example: heights of 600 and then 840 cause two updates, while a repeated 840
        // causes none.
        listener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if(V2CategoryMenuActivity.this!=null){
                    int measuredHeight = linWapper.getMeasuredHeight();
                    if(mLayoutHeight == 0) {
                        mLayoutHeight = measuredHeight;
                        if (arcProgressView!= null)
                            arcProgressView.setTotalHeight(mLayoutHeight);
                        if(scrollWapper != null)
                            scrollWapper.setCanMoveHeight(measuredHeight);
                    }else if(mLayoutHeight != measuredHeight ) {
                        mLayoutHeight = measuredHeight;
                        if (arcProgressView!= null)
                            arcProgressView.setTotalHeight(mLayoutHeight);
                        if(scrollWapper != null)
                            scrollWapper.setCanMoveHeight(measuredHeight);
                    }
                }

                return true;
            }
        };
        viewTreeObserver.addOnPreDrawListener(listener);




        // A touch marks the input as not coming from the knob; returning false leaves the event to
        // the scroll view, so it still scrolls.
        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (scrollWapper != null)
                    scrollWapper.setIsEncoder(false);
                if (arcProgressView!= null)
                    arcProgressView.setIsEncoder(false);
                return false;
            }
        });

        // Every scroll position, whether from touch or the knob, is passed on so both views can
        // follow it.
        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(scrollWapper != null)
                    scrollWapper.setMove(scrollY);
                if (arcProgressView!= null)
                    arcProgressView.setScrollViewMYscroll(scrollY);
            }
        });

        knobEventEncoder.setScrollView(nestedScrollView);
        // The first event, when the encoder type is 0, only swaps in the scrolling listener below
        // and does not scroll itself. With any other type no scrolling listener is installed.
        knobEventEncoder.setEventListener(new KnobEventEncoder.KnobEventListener() {
            @Override
            public void dispatchEvent(int direction, long deltaT, float[] values) {
                if(knobEventEncoder.getType() == 0){
                    knobEventEncoder.setEventListener(new KnobEventEncoder.KnobEventListener() {
                        @Override
                        public void dispatchEvent(int direction, long deltaT, float[] values) {
                            if (scrollWapper != null)
                                scrollWapper.setIsEncoder(true);
                            if (arcProgressView!= null)
                                arcProgressView.setIsEncoder(true);
                            // Direction 1 scrolls down by 80 pixels and any other direction
                            // scrolls up by 80; the flags set just before mark the input as coming
                            // from the knob.
                            if(direction == 1){
                                nestedScrollView.smoothScrollBy(0,80);
                            }else {
                                nestedScrollView.smoothScrollBy(0,-80);
                            }
                        }
                    });
                }
            }
        });
    }

    private void initView() {
        linWapper = findViewById(R.id.linWapper);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        scrollWapper = findViewById(R.id.scrollWapper);
        arcProgressView = findViewById(R.id.myv);
        // findViewById returns null when a layout lacks a view, so these two optional views are
        // null-checked here and in every listener that uses them.
        if (scrollWapper != null){
            scrollWapper.init(this);
        }
        if (arcProgressView!= null){
            arcProgressView.setActivity(this);
            arcProgressView.setCount(1);
        }
        blurBGImageView = findViewById(R.id.blurBGImageView);
        // Hidden here; no code in this class shows it again, even when the menu comes back empty.
        emptyView.setVisibility(View.GONE);
        osMenuAdapter = new OsMenuAdapter(this, mCategoryId);
        swipeMenuRecyclerView.setAdapter(osMenuAdapter);
        swipeMenuRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setSmoothScrollbarEnabled(true);
        lm.setAutoMeasureEnabled(true);
        swipeMenuRecyclerView.setLayoutManager(lm);
        swipeMenuRecyclerView.setHasFixedSize(true);
        // Turning off nested scrolling leaves all scrolling to the outer NestedScrollView, whose
        // scroll events drive the listeners above.
        swipeMenuRecyclerView.setNestedScrollingEnabled(false);

        osMenuAdapter.setClickListener(new OsMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, OsCategoryMenu menu) {
                // Types 0 and 1 send the tapped entry to V3CategoryThemeActivity's observer and
                // close this screen. Types 2 and 3 open other screens, and any other type is
                // ignored.
                if (menu.getType() == 0 || menu.getType() == 1) {
                    ObserverManager.getInstance().notifyObserver(V3CategoryThemeActivity.class, menu);
                    onBackPressed();
                } else if (menu.getType() == 2) {
                    // 扫二维码下载页面
                    if (isFwatch() && App.getApplication().getUid() > 0 && isInstallWallet()){
                        // The wallet app is launched only when isFwatch() holds, the uid is above
                        // 0 and isInstallWallet() is true; otherwise the QR code screen opens with
                        // a scene transition.
                        startActivity(V2CategoryMenuActivity.this.mContext, "com.jx.wallet");
                    }else {
                        Intent intent = new Intent(mContext, MarketQrCodeActivity.class);
                        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(V2CategoryMenuActivity.this).toBundle());
                    }
                }else if (menu.getType() == 3){
                    Intent intent = new Intent(mContext, ThemeBuyInfoActivity.class);
                    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(V2CategoryMenuActivity.this).toBundle());
                }
            }
        });
        blurBGImageView.blurView(nestedScrollView);
    }
    /**
     * Does nothing when the package has no launch intent, as with an app that isn't installed.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it, and the caller's package name
     * is sent as the "packageName" extra.
     */
    public static void startActivity(Context context, String packageName) {
        Intent mainAppIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (mainAppIntent != null) {
            mainAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainAppIntent.putExtra("packageName", (context.getPackageName()));
            context.startActivity(mainAppIntent);
        }
    }


    // 主题分类导航
    private void getCategoryMenu() {
        showLoadingDialog();
        ThemeApi.getCategoryMenuList(this, mUid, mProjectName, this);
    }

    /**
     * The dialog and handler are built once; the handler checks mResponseFlag every 500 ms and
     * dismisses the dialog once a success or error has set it, otherwise it posts itself again.
     * mResponseFlag is never cleared in this class, so it only guards the single menu request.
     */
    private void showLoadingDialog() {
        if (mDialog == null) {
            LoadingDailog.Builder loadBuilder = new LoadingDailog.Builder(mContext).setMessage("加载中").setCancelable(true).setCancelOutside(false);
            mDialog = loadBuilder.create();

            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (mResponseFlag) {
                        mDialog.dismiss();
                    } else {
                        mHandler.sendEmptyMessageDelayed(0, 500);
                    }
                }
            };
        }
        if (!isFinishing())
            mDialog.show();
        mHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        // Set for any request code, so any response ends the dialog poll.
        mResponseFlag = true;
        if (requestCode == ThemeApi.ACTION_GET_CATEGORY_MENU) {
            OsCategoryMenuWrapper categoryMenuWrapper = (OsCategoryMenuWrapper) response;
            if (null != categoryMenuWrapper){
                List<OsCategoryMenu> menuList = categoryMenuWrapper.getDataList();

                if (null != menuList) {
                    // Only a non-empty list replaces the adapter data; a null wrapper, a null list
                    // or an empty list leaves the menu as it was.
                    if(menuList.size() > 0){
                        osMenuAdapter.setDataList(menuList);
                        osMenuAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

    }

    @Override
    public void onError(int requestCode, String description) {
        mResponseFlag = true;
        showErrorDialog(description);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending poll message so it can't reach the dialog after destroy. mDialog is
        // set whenever mHandler is, since both are created together.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mDialog.dismiss();
        }
    }
}
