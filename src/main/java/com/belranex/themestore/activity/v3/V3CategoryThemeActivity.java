/*
 * Shows a paged, pull-to-refresh list of theme plugins for one category, with an optional
 * advertising banner header, on a circular or other screen layout chosen from app metadata.
 * onCreate reads the user id and project name from the application object, then issues the ad,
 * category-menu and deep-link requests; every reply comes back through onSuccess or onError, keyed
 * by requestCode. The category-menu reply picks its first category and requests page 1, and
 * loadMore fetches later pages using the next-page number kept in mOsPluginPage. mRefresh marks
 * that the next list reply replaces the items instead of appending to them, and mResponseFlag ends
 * the loading-dialog poll. Category changes arrive from the observer manager through
 * observerUpData, which resets scrolling and reloads.
 */
package com.belranex.themestore.activity.v3;

import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.jx.knobencoder.KnobEventEncoder;
import com.jx.launcher.OsPluginController;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zmapp.zmappupdate.ZmappUpdateUtil;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.MarketDetailActivity;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.activity.ui.V3OsPluginAdapter;
import com.belranex.themestore.activity.v2.ThemePackageDetailActivity;
import com.belranex.themestore.activity.v2.V2CategoryMenuActivity;
import com.belranex.themestore.entity.OsCategoryMenu;
import com.belranex.themestore.entity.OsCategoryMenuWrapper;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.OsPluginGetRegisterWrapper;
import com.belranex.themestore.entity.OsPluginPage;
import com.belranex.themestore.entity.OsPluginWrapper;
import com.belranex.themestore.entity.ThemeAdvsData;
import com.belranex.themestore.entity.ThemeAdvsWrapper;
import com.belranex.themestore.http.ApiRequestListener;
import com.belranex.themestore.http.ThemeApi;
import com.belranex.themestore.observer.ObserverListener;
import com.belranex.themestore.observer.ObserverManager;
import com.belranex.themestore.umeng.MobclickAgentUtil;
import com.belranex.themestore.util.AntiShakeUtils;
import com.belranex.themestore.util.GlideImageLoader;
import com.belranex.themestore.util.NetworkType;
import com.belranex.themestore.util.UiThreadUtil;
import com.belranex.themestore.view.MyV;
import com.belranex.themestore.view.RecyclerViewNoBugLinearLayoutManager;
import com.belranex.themestore.view.ScrollWapper;
import com.belranex.themestore.view.WearableRecycler.WearableRecyclerView;
import com.belranex.themestore.view.banner.Banner;
import com.belranex.themestore.view.banner.listener.OnBannerListener;
import com.belranex.themestore.view.customviewlibrary.recyclerscale.OverScrollLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the request listener for every ThemeApi call it makes, and as an observer registered
 * under its own class in ObserverManager from onCreate until onDestroy.
 */
public class V3CategoryThemeActivity extends BaseActivity implements ApiRequestListener, ObserverListener {

    SwipeRefreshLayout mRefreshLayout;
    V3OsPluginAdapter mAdapter;
    SwipeMenuRecyclerView mRecyclerView;
    /**
     * Filled from the category-menu reply; only its first entry is used, to choose the starting
     * category.
     */
    ArrayList<OsCategoryMenu> mCategoryMenuList = null;
    /**
     * Holds the items shown so far for the current category. The first list reply stores its own
     * list object here and later replies append to it, so a refresh clears it rather than
     * replacing it.
     */
    List<OsPluginData> mPluginDataList = null;
    /**
     * Paging state from the latest list reply. A next-page value of 0 means the last page was
     * reached, and loadMore reads the page to request from it.
     */
    OsPluginPage mOsPluginPage = null;
    private OsPluginController osPluginController;

    /**
     * Zero means no registered user. onCreate restarts the app in that case when a network is
     * connected.
     */
    int mUid = 0;
    String mProjectName = "";//appstore服务端分区字段
    /**
     * Category of the list on screen. It is updated from the categoryid of the first item in each
     * non-empty list reply and is passed to the category menu screen.
     */
    int mCategoryId = 0;
    /**
     * Category picked through the observer. It is requested directly, and mCategoryId catches up
     * only when the reply arrives.
     */
    int mTmpCategoryId = 0;
    String mTmpCategoryName = "";
    private LoadingDailog mDialog;
    /**
     * Set by replies that should close the loading dialog; the poll in showLoadingDialog dismisses
     * the dialog on its first tick after this turns true.
     */
    private boolean mResponseFlag = false;
    private Handler mHandler;
    /**
     * True when the next category-list reply must clear the old items before adding new ones. It
     * starts true so the first load begins empty, and onSuccess and onError reset it.
     */
    private boolean mRefresh = true;
    private boolean mServiceConnected = false;
    /**
     * Rebinding stops once this many disconnects happen with no successful connection in between:
     * counts 1 to 4 trigger a rebind, and the fifth does not.
     */
    private static final int AIDL_CONNECT_MAX_COUNT = 5;
    private MyV myView;
    private ScrollWapper scrollWapper;
    private OverScrollLayout overScrollLayout;
    private WearableRecyclerView wearableRecyclerView;
    private TextView tvRight;
    private AppBarLayout appBarLayout;
    private ViewTreeObserver.OnPreDrawListener listener;

    /**
     * Binding callbacks for the plugin service. A connection reads the current plugin ids and the
     * registration data, and a disconnection retries the bind up to the limit.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName component) {
            mServiceConnected = false;
            aidlConnectCount++;
            if(aidlConnectCount<AIDL_CONNECT_MAX_COUNT){
                bindService();
            }

        }

        // Each controller call is a remote call and may throw. A failure skips the remaining
        // reads, but the connection is still marked as made and the retry count is reset.
        public void onServiceConnected(ComponentName component, IBinder binder) {
            osPluginController = OsPluginController.Stub.asInterface(binder);
            String projectName = "";
            int userId = 0;
            try {
                projectName = osPluginController.getprojectName();
                userId = osPluginController.getUserId();
                int watchface = osPluginController.getCurPluginId(1);
                int theme = osPluginController.getCurPluginId(3);
                int wallpaper = osPluginController.getCurPluginId(4);
                int launcherGridSize = osPluginController.getCurPluginId(5);
                int launcherSupport = osPluginController.getCurPluginId(6);
                // Only positive ids are stored in the application object, so a zero or negative
                // answer keeps whatever value was stored before.
                if (watchface > 0) {
                    App.getApplication().setCurDialId(watchface);
                }
                if (wallpaper > 0) {
                    App.getApplication().setCurWallPaperId(wallpaper);
                }
                if (theme > 0) {
                    App.getApplication().setCurThemeId(theme);
                }
                if (launcherGridSize > 0) {
                    App.getApplication().setmCurLauncherGridSize(launcherGridSize);
                }
                if (launcherSupport > 0) {
                    App.getApplication().setmCurLauncherSupport(launcherSupport);
                }
                if(userId>0&&!TextUtils.isEmpty(projectName)){//注册成功则跳过统计
                    App.getApplication().setUid(userId);
                    App.getApplication().setProjectName(projectName);
                    mUid = userId;
                    mProjectName = projectName;
                }else {//注册失败则走统计
                    // The reply comes back as ACTION_REGISTER in onSuccess, which stores the user
                    // id and project name only when its flag is 1.
                    ThemeApi.register2(V3CategoryThemeActivity.this,userId,projectName,V3CategoryThemeActivity.this);
                }
                Log.d("Market", "onServiceConnected,projectName=" + projectName
                        + ",userId=" + userId);

            } catch (Exception e) {
                e.printStackTrace();
            }
            mServiceConnected = true;
            aidlConnectCount=0;
        }
    };

    private int aidlConnectCount = 0;

    /**
     * Binds by package and action with BIND_AUTO_CREATE, so the service is created if needed; the
     * result arrives in serviceConnection.
     */
    private void bindService() {
        Intent intent = new Intent();
        intent.setPackage("com.jx.launcher");
        intent.setAction("com.jx.launcher.aidl.watchplugin");
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("zt", "V2CategoryThemeActivity onCreate");
        // The layout chosen here decides which optional views are found later, so code that uses
        // myView, scrollWapper, overScrollLayout or appBarLayout checks them for null.
        if ("circle".equals(App.getAppMetaData(this, "SCREEN_TYPE"))) {
            setContentView(R.layout.circle_v3_activity_category_theme);
        } else {
            setContentView(R.layout.v3_activity_category_theme);
        }
        mUid = App.getApplication().getUid();
        Log.d("zt", "V2CategoryThemeActivity getUid:" + mUid);
        mProjectName = App.getApplication().getProjectName();
        // With no user id but a working network, the activity closes and relaunches the app's
        // launch intent instead of loading with uid 0. Offline, it continues with uid 0.
        if (mUid == 0 && NetworkType.isConnectTONetWork(this)) {
            Log.d("zt", "=======watch_userid =0 , restartApp====");
            finish();
            restartApp(this.getApplicationContext());
            return;
        }
        // initView runs before the requests and listeners so that the adapter and recycler view
        // exist when replies and scroll events arrive.
        initView();
        getThemeAdvs();
        getCategoryMenu();
        // Shows the refresh spinner for the first load; it is turned off when the list reply or an
        // error arrives.
        setRefresh(true);
        ObserverManager.getInstance().add(V3CategoryThemeActivity.class, this);
        ZmappUpdateUtil.getInstance().startCheckUpdate(this, "themestore");
        setSwipeBackEnable(false);

        setData();
        initListener();

        showlibao(false);

    }

    private int totalScrollY = 0;

    /**
     * Wires up input: taps on the circle layout's category button, touches, overscroll gestures,
     * list scrolling and the rotary knob. Touch and knob handlers switch the custom views between
     * touch mode and encoder mode.
     */
    private void initListener() {
        if ("circle".equals(App.getAppMetaData(this, "SCREEN_TYPE"))) {
            appBarLayout = findViewById(R.id.main_appBarLayout);
            appBarLayout.setBackgroundColor(Color.TRANSPARENT);
            findViewById(R.id.toCate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startCategoryMenuActivity();
                }
            });
        }
        // Any touch puts the custom scroll views back into touch mode. Returning false lets the
        // recycler view still handle the event.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (scrollWapper != null) {
                    scrollWapper.setIsEncoder(false);
                }
                if (myView != null) {
                    myView.setIsEncoder(false);
                }
                return false;
            }
        });
        if (overScrollLayout != null) {

            // The overscroll layout reports two gestures: one scrolls the list back to position 0,
            // and the other opens the category menu.
            overScrollLayout.setToTopListener(new OverScrollLayout.ToTopListener() {
                @Override
                public void toTop() {
                    mRecyclerView.smoothScrollToPosition(0);
                }

                @Override
                public void toCategorize() {
                    startCategoryMenuActivity();
                }
            });
        }
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is the change since the last callback and is positive when scrolling down.
                // MyV receives each step, while ScrollWapper receives the running total.
                if (myView != null) {
                    myView.setMYscroll(dy);
                }
                if (scrollWapper != null) {
                    // totalScrollY accumulates the total vertical offset for ScrollWapper. It must be
                    // reset to 0 whenever the list is scrolled back to the top, as observerUpData
                    // does.
                    totalScrollY += dy;
                    scrollWapper.setMove(totalScrollY);
                }

            }
        });

        // The knob encoder drives mRecyclerView. On an event while the encoder type is 0, the
        // outer listener installs the inner listener in its place, so that event itself does not
        // scroll; each later event scrolls the list.
        knobEventEncoder.setScrollView(mRecyclerView);
        knobEventEncoder.setEventListener(new KnobEventEncoder.KnobEventListener() {
            @Override
            public void dispatchEvent(int direction, long deltaT, float[] values) {
                Log.d("KnobEventEncoder", "dispatchEvent()...direction=" + direction);
                if (knobEventEncoder.getType() == 0) {

                    knobEventEncoder.setEventListener(new KnobEventEncoder.KnobEventListener() {
                        @Override
                        public void dispatchEvent(int direction, long deltaT, float[] values) {
                            if (scrollWapper != null) {
                            scrollWapper.setIsEncoder(true);
                            }

                            if (myView != null) {
                                myView.setIsEncoder(true);
                            }
                            // Direction 1 collapses the app bar and scrolls the list down by 240
                            // pixels; any other direction expands it and scrolls up by 240. Both
                            // first set encoder mode so the custom views follow the knob.
                            if (direction == 1) {
                                if (appBarLayout != null) {
                                    appBarLayout.setExpanded(false);
                                }
                                mRecyclerView.smoothScrollBy(0, 240);
                            } else {
                                if (appBarLayout != null) {
                                    appBarLayout.setExpanded(true);
                                }
                                mRecyclerView.smoothScrollBy(0, -240);
                            }
                        }
                    });
                }
            }
        });

    }


    @Override
    protected void onStart() {
        super.onStart();
        Log.d("zt", "=======V2CategoryThemeActivity onStart====");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("zt", "=======V2CategoryThemeActivity onNewIntent====");
    }

    /**
     * Starts the package's launch intent with FLAG_ACTIVITY_CLEAR_TOP. If the package manager or
     * the launch intent is null, nothing is started.
     */
    public static void restartApp(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return;
        }
        Intent launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(launchIntent);
        }
    }

    /**
     * Sets the default overscroll label and handles a deep-link URI, of which only the appId query
     * parameter is used.
     */
    private void setData() {
        if (overScrollLayout != null) {
            overScrollLayout.setTvRight("热门推荐");
        }
        Uri uri = getIntent().getData();
        if (uri != null) {
            String packageName = uri.getQueryParameter("packageName");
            String appId = uri.getQueryParameter("appId");
            String appName = uri.getQueryParameter("appName");
            // Deep-link support: a numeric appId query parameter requests the theme info, and the
            // reply, requestCode 7, opens the detail screen. A non-numeric appId is ignored.
            if (!TextUtils.isEmpty(appId)) {
                try {
                    ThemeApi.getThemeInfo(this, mUid, Integer.parseInt(appId), this);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Looks up the views and attaches the refresh, load-more and item-click handlers.
     * Pull-to-refresh reloads page 1 of mCategoryId with mRefresh set, so the reply replaces the
     * list.
     */
    private void initView() {
        myView = findViewById(R.id.myv);
        if (myView != null) {
            myView.setActivity(this);
        }
        tvRight = findViewById(R.id.tv_right);
        scrollWapper = findViewById(R.id.scrollWapper);
        if (scrollWapper != null) {
            scrollWapper.init(this);
        }
        mRefreshLayout = findViewById(R.id.main_refresh_layout);
        mRecyclerView = findViewById(R.id.main_recycler_view);
        overScrollLayout = findViewById(R.id.overScrollLayout);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefresh = true;
                refresh(mCategoryId);
            }
        });

        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        // The default load-more footer is driven by loadMoreFinish in setDataList and addDataList,
        // which tell it whether more pages exist.
        mRecyclerView.useDefaultLoadMore();
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        mAdapter = new V3OsPluginAdapter(this, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setProgressClickListener(new V3OsPluginAdapter.OnProgressClickListener() {
            @Override
            public void onItemClick(View v, List<OsPluginData> dataList, int position) {
                OsPluginData data = dataList.get(position);
                startDetailActivity(data);
            }
        });
    }

    /**
     * Builds a banner header with one image URL per ad, in list order, so a banner position maps
     * to the same index of themeAdvsDataList. A null or empty list adds no header.
     */
    private void setHeader(RecyclerView recyclerView, final List<ThemeAdvsData> themeAdvsDataList) {
        if (themeAdvsDataList == null || themeAdvsDataList.size() == 0) {
            return;
        }

        View header = LayoutInflater.from(this).inflate(R.layout.v2_home_item_adv, recyclerView, false);
        List<Object> images = new ArrayList<Object>();
        for (int i = 0; i < themeAdvsDataList.size(); ++i) {
            images.add(themeAdvsDataList.get(i).getImageurl());
        }
        Banner banner = header.findViewById(R.id.banner);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ThemeAdvsData themeAdvsData = themeAdvsDataList.get(position);

                // Only type 1 ads open a screen, passing their actionid as the package id; clicks
                // on other types are ignored.
                if (themeAdvsData != null && themeAdvsData.getType() == 1) {
                    Intent intent = new Intent(V3CategoryThemeActivity.this, ThemePackageDetailActivity.class);
                    intent.putExtra("packageid", themeAdvsData.getActionid());//详情ID
                    startActivity(intent);
                }
            }
        });
        mAdapter.setHeaderView(header);
    }


    /**
     * Shows the first page: hands the list to the adapter, sizes the custom scroll views from the
     * item count, and reports the paging state to the load-more footer.
     */
    public void setDataList(List<OsPluginData> dataList, OsPluginPage page) {
        mAdapter.setDataList(dataList);
        mAdapter.notifyDataSetChanged();
        //设置listview的高度
        if (mAdapter.getmDataList() != null && mAdapter.getmDataList().size() > 0) {
            final float scale = getResources().getDisplayMetrics().density;
            // Converts 60 dp to pixels, rounded to the nearest pixel; with density 2.0, 60 × 2.0 +
            // 0.5 = 120.5 gives 120.
            int dp60 = (int) (60.0f * scale + 0.5);
            // The circle height is the item count times the sum of the two per-item dimensions,
            // plus dp60. For 3 items, a 592-pixel sum and a dp60 of 120, that is 3 × 592 + 120 =
            // 1896. The other layout adds the dp100 dimension minus dp60 instead.
            if ("circle".equals(App.getAppMetaData(this, "SCREEN_TYPE"))) {
                //圆形高度
                int totalHeight = (int) (dataList.size()
                        * (getResources().getDimension(R.dimen.dp232) + getResources().getDimension(R.dimen.dp64))) + dp60;
                myView.setTotalHeight(totalHeight);
                myView.setCount(mAdapter.getmDataList().size());
                myView.invalidate();
            } else {
                //异形高度
                int scrollHeight = (int) ((int) (dataList.size()
                        * (getResources().getDimension(R.dimen.dp274) + getResources().getDimension(R.dimen.dp65)))
                        + (getResources().getDimension(R.dimen.dp100) - dp60));

                scrollWapper.setCanMoveHeight(scrollHeight);
            }
        }
        //判断是否到了最后一页。
        boolean isEmpty = dataList == null || dataList.isEmpty();
        // A nextPage of 0 means the last page; any other value leaves the footer in load-more
        // state.
        boolean hasMore = page.getNextPage() != 0;
        mRecyclerView.loadMoreFinish(isEmpty, hasMore);
    }

    /**
     * Refreshes the adapter after items were appended to mPluginDataList. It does not pass the
     * list again but relies on the list given earlier in setDataList, and it recomputes scroll
     * heights from the adapter's full count rather than from the latest page.
     */
    public void addDataList(OsPluginPage page) {
        mAdapter.notifyDataSetChanged();

        //判断是否到了最后一页。
        boolean isEmpty = false;
        // A null page, as after an empty reply or an error before any page arrived, keeps hasMore
        // true so load-more can be triggered again; isEmpty is always false here.
        boolean hasMore = page == null || page.getNextPage() != 0;
        mRecyclerView.loadMoreFinish(isEmpty, hasMore);
        //设置listview的高度
        if (mAdapter.getmDataList() != null && mAdapter.getmDataList().size() > 0) {
            final float scale = getResources().getDisplayMetrics().density;
            int dp60 = (int) (60.0f * scale + 0.5);
            if ("circle".equals(App.getAppMetaData(this, "SCREEN_TYPE"))) {
                //圆形高度
                int totalHeight = (int) (mAdapter.getmDataList().size()
                        * (getResources().getDimension(R.dimen.dp232) + getResources().getDimension(R.dimen.dp64))) + dp60;
                myView.setTotalHeight(totalHeight);
                myView.setCount(mAdapter.getmDataList().size());
                myView.invalidate();
            } else {
                //异形高度
                int scrollHeight = (int) ((int) (mAdapter.getmDataList().size()
                        * (getResources().getDimension(R.dimen.dp274) + getResources().getDimension(R.dimen.dp65)))
                        + (getResources().getDimension(R.dimen.dp100) - dp60));

                scrollWapper.setCanMoveHeight(scrollHeight);
            }

        }
    }


    /**
     * Only this request shows the loading dialog. Clearing mResponseFlag first keeps the poll
     * running until a reply or an error arrives.
     */
    private void getCategoryMenu() {
        showLoadingDialog();
        mResponseFlag = false;
        ThemeApi.getCategoryMenuList(this, mUid, mProjectName, this);
    }

    private void getThemeAdvs() {
        ThemeApi.getAdvs(this, mUid, this);
    }

    /**
     * Clears mResponseFlag and records an analytics event with the category id for every page
     * request, including refreshes and load-more.
     */
    private void getCategoryThemeList(int categoryId, int page) {
        mResponseFlag = false;
        ThemeApi.getCategoryThemeList(this, mUid, categoryId, page, mProjectName, this);
        MobclickAgentUtil.onEventCategory(this, String.valueOf(categoryId));
    }

    /**
     * Creates the dialog and its polling handler once and reuses them. The dialog is not shown
     * while the activity is finishing, but the poll is still started.
     */
    private void showLoadingDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDailog.Builder(mContext)
                    .setMessage("加载中")
                    .setCancelable(true)
                    .setCancelOutside(false)
                    .create();

            // 轮询直到收到响应后关闭加载框
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Polls every 500 ms until a response or error sets mResponseFlag, then
                    // dismisses the dialog. If no callback ever arrives, the loop keeps
                    // rescheduling until onDestroy removes it.
                    if (mResponseFlag) {
                        mDialog.dismiss();
                    } else {
                        mHandler.sendEmptyMessageDelayed(0, 500);
                    }
                }


            };
        }

        if (!isFinishing()) {
            mDialog.show();
        }
        mHandler.sendEmptyMessageDelayed(0, 500);

    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Each requestCode is tested in its own block, so a reply is handled only by the block
        // matching its code.
        if (requestCode == ThemeApi.ACTION_GET_CATEGORY_MENU) { //获取分类信息
            mResponseFlag = true;
            OsCategoryMenuWrapper wrapper = (OsCategoryMenuWrapper) result;
            if (wrapper != null) {
                mCategoryMenuList = wrapper.getDataList();
                if (mCategoryMenuList != null && mCategoryMenuList.size() > 0) {
                    //默认拉取第一个
                    OsCategoryMenu categoryMenu = mCategoryMenuList.get(0);
                    if (categoryMenu != null) {
                        mCategoryId = categoryMenu.getId();
                        mTmpCategoryName = categoryMenu.getName();
                        // Requests page 1 of the first category through UiThreadUtil; the theme
                        // reply then sets the paging state.
                        UiThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getCategoryThemeList(mCategoryId, 1);
                            }
                        });
                    }
                } else {
                    showError(getString(R.string.get_content_null));
                    setRefresh(false);
                }
            }
        }

        if (requestCode == ThemeApi.ACTION_GET_CATEGORY_THEME) { //获取某个分类下的主题信息列表
            mResponseFlag = true;
            // When a refresh is pending, the old items are cleared before the reply is handled, so
            // mPluginDataList stays the same object and is emptied rather than replaced.
            if (mRefresh) {
                if (mPluginDataList != null) {
                    mPluginDataList.clear();
                }
            }
            mRefresh = false;
            OsPluginWrapper wrapper = (OsPluginWrapper) result;
            if (wrapper != null) {
                mOsPluginPage = wrapper.getPage();
                List<OsPluginData> dataList = wrapper.getDataList();
                if (dataList != null && !dataList.isEmpty()) {
                    // The category on screen follows the first item of the reply; this is how a
                    // category chosen through observerUpData becomes mCategoryId.
                    mCategoryId = dataList.get(0).getCategoryid();
                    setCategoryName(dataList.get(0).getCategoryname());
                    mTmpCategoryName = "";
                    // The first non-empty reply stores and shows its own list. After that, items
                    // are appended and the adapter is only notified.
                    if (mPluginDataList == null) {
                        this.mPluginDataList = dataList;
                        //显示主题列表
                        setDataList(mPluginDataList, mOsPluginPage);
                    } else {
                        mPluginDataList.addAll(dataList);
                        addDataList(mOsPluginPage);
                    }

                } else {
                    // An empty page ends the current load-more state without blocking further
                    // loads, since addDataList with null keeps hasMore true.
                    addDataList(null);
                    showError(getString(R.string.get_content_null));
                }
            }
            setRefresh(false);
        }

        if (requestCode == ThemeApi.ACTION_GET_THEME_INFO) {
            mResponseFlag = true;
            OsPluginData data = (OsPluginData) result;
            if (data != null) {
                // The deep-link detail opens only if the anti-shake check accepts a click now;
                // otherwise the reply is dropped.
                if (!AntiShakeUtils.canResponseClick())
                    return;
                AntiShakeUtils.updateLastClickTime();
                //显示详情
                Intent intent = new Intent(this, MarketDetailActivity.class);
                intent.putExtra("type", data.getType());
                intent.putExtra("data", data);
                startActivity(intent);
            }
        }

        // The ad reply does not set mResponseFlag, so it does not close the loading dialog.
        if (requestCode == ThemeApi.ACTION_GET_ADVS) {  // 获取主题广告信息列表
            ThemeAdvsWrapper wrapper = (ThemeAdvsWrapper) result;
            if (wrapper != null) {
                List<ThemeAdvsData> dataList = wrapper.getDataList();
                if (dataList != null && dataList.size() > 0) {
                    // 显示广告栏
                    if (mRecyclerView != null) {
                        setHeader(mRecyclerView, dataList);
                    }
                }
            }
        }
        if (requestCode == ThemeApi.ACTION_REGISTER) {
            OsPluginGetRegisterWrapper wrapper = (OsPluginGetRegisterWrapper) result;
            if (wrapper != null) {
                int flag = wrapper.getFlag();
                if(flag==1){//成功
                    App.getApplication().setUid(wrapper.getUserid());
                    App.getApplication().setProjectName(wrapper.getCompany());
                    mUid = wrapper.getUserid();
                    mProjectName = wrapper.getCompany();
                }
            }
        }
    }

    @Override
    public void onError(int requestCode, String errMsg) {
        // Any failed request stops the dialog poll and the refresh spinner, and drops a pending
        // refresh-clear. A failed page ends the load-more state, so paging can be tried again.
        mResponseFlag = true;
        mRefresh = false;
        showError(errMsg);
        setRefresh(false);
        if (requestCode == ThemeApi.ACTION_GET_CATEGORY_THEME) {
            addDataList(mOsPluginPage);
        }
    }

    public void setRefresh(boolean refresh) {
        mRefreshLayout.setRefreshing(refresh);
    }

    public void refresh(int categoryId) {
        getCategoryThemeList(categoryId, 1);
    }

    /**
     * Requests the page after the last one received, or page 1 if no page has arrived yet. With a
     * nextPage of 3 in the last reply, it requests page 3 of mCategoryId.
     */
    public void loadMore() {
        int page = 1;
        if (mOsPluginPage != null) {
            page = mOsPluginPage.getNextPage();
        }
        getCategoryThemeList(mCategoryId, page);
    }

    //进入详情界面
    public void startDetailActivity(OsPluginData data) {
        // The anti-shake check drops taps that arrive too soon after the last accepted one; an
        // accepted tap records its time.
        if (!AntiShakeUtils.canResponseClick())
            return;
        AntiShakeUtils.updateLastClickTime();

        //显示详情
        Intent intent = new Intent(this, MarketDetailActivity.class);
        intent.putExtra("type", data.getType());
        intent.putExtra("data", data);
        // Opens the detail screen with a scene-transition animation, passing the item's type and
        // the item itself as extras.
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());

    }

    public void startCategoryMenuActivity() {
        if (!AntiShakeUtils.canResponseClick())
            return;
        AntiShakeUtils.updateLastClickTime();
        Intent intent = new Intent(this, V2CategoryMenuActivity.class);
        // Passes the category on screen to the menu screen as categoryid.
        intent.putExtra("categoryid", mCategoryId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the observer manager so no category updates reach the destroyed
        // activity.
        ObserverManager.getInstance().remove(V3CategoryThemeActivity.class, this);
        if (mHandler != null) {
            // Removing all queued messages ends the dialog poll.
            mHandler.removeCallbacksAndMessages(null);
            mDialog.dismiss();
        }
        Log.d("zt", "=======V2CategoryThemeActivity onDestroy====");
    }

    @Override
    public void observerUpData(Class activity, Object result) {
        // An OsCategoryMenu result switches category. The labels show the new name at once, the
        // list scrolls to the top with totalScrollY reset to match, and page 1 of the new id is
        // requested with mRefresh set so the reply replaces the old items.
        if (result != null && result instanceof OsCategoryMenu) {
            OsCategoryMenu categoryMenu = (OsCategoryMenu) result;
            mTmpCategoryId = categoryMenu.getId();
            mTmpCategoryName = categoryMenu.getName();
            if (overScrollLayout != null) {
                overScrollLayout.setTvRight(mTmpCategoryName);
            }
            if (tvRight != null) {
                tvRight.setText(mTmpCategoryName);
            }
            mRefresh = true;
            mRecyclerView.scrollToPosition(0);
            totalScrollY = 0;
            setRefresh(true);
            refresh(mTmpCategoryId);
        }
        // The string reflesh reloads page 1 of the current category with the spinner shown,
        // replacing the items.
        if (result != null && (result instanceof String) && "reflesh".equals(result)) {
            mRefresh = true;
            setRefresh(true);
            refresh(mCategoryId);
        }

    }

    private void setCategoryName(String categoryName) {}
}
