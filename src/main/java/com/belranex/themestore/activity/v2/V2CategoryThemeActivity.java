/*
 * Shows the plugin list for one category, with an ad banner header, pull-to-refresh and paged
 * load-more. On creation it reads the user id and project name cached in the App singleton, then
 * requests the ads and the category menu. The menu response picks the first category and requests
 * its page 1. Each theme-list response either replaces or extends mPluginDataList, depending on
 * mRefresh. All requests report back through onSuccess or onError keyed by apiType; mResponseFlag
 * ties those replies to the loading-dialog poll, and mOsPluginPage carries the paging position
 * between loads.
 */
package com.belranex.themestore.activity.v2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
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
import android.widget.ImageView;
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
import com.belranex.themestore.activity.ui.OsPluginAdapter;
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
import com.belranex.themestore.util.GlideImageLoader;
import com.belranex.themestore.util.NetworkType;
import com.belranex.themestore.util.UiThreadUtil;
import com.belranex.themestore.view.RecyclerViewNoBugLinearLayoutManager;
import com.belranex.themestore.view.banner.Banner;
import com.belranex.themestore.view.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both listener interfaces so it can pass itself to ThemeApi as context and callback,
 * and register with ObserverManager under its own class key.
 */
public class V2CategoryThemeActivity extends BaseActivity implements ApiRequestListener, ObserverListener {

    SwipeRefreshLayout mRefreshLayout;
    SwipeMenuRecyclerView mRecyclerView;
    TextView mTvCategoryName;
    ImageView mIvBtnMore;

    OsPluginAdapter mAdapter;
    ArrayList<OsCategoryMenu> mCategoryMenuList = null;
    List<OsPluginData> mPluginDataList = null;
    /**
     * Page info from the last theme-list response; loadMore, setDataList, addDataList and onError
     * all read its nextPage.
     */
    OsPluginPage mOsPluginPage = null;
    /**
     * Zero means no known user; onCreate relaunches the app when it is zero and a network is
     * available.
     */
    int mUid = 0;
    String mProjectName = "";
    int mCategoryId = 0;
    /**
     * Category chosen through the observer; mCategoryId is switched to it only when that
     * category's response carries items.
     */
    int mTmpCategoryId = 0;
    String mTmpCategoryName = "";
    private LoadingDailog mDialog;
    private Handler mHandler;
    /**
     * Cleared before each menu or list request and set by every response that should end the
     * dialog poll; the ads and register branches leave it alone.
     */
    private boolean mResponseFlag = false;
    /**
     * True means the next theme-list response replaces the current items instead of appending to
     * them.
     */
    private boolean mRefresh = true;

    private boolean mServiceConnected = false;
    /**
     * Counts disconnects since the last successful connect; rebinding stops once it reaches 5. For
     * example, the fifth disconnect makes it 5, which is not below 5, so no rebind happens.
     */
    private int aidlConnectCount = 0;

    private static final int AIDL_CONNECT_MAX_COUNT = 5;

    private OsPluginController osPluginController;

    /**
     * Finger-down and finger-up coordinates compared in dispatchTouchEvent to classify a swipe.
     */
    private float x1 = 0.0F;
    private float x2 = 0.0F;
    private float y1 = 0.0F;
    private float y2 = 0.0F;

    /**
     * Targets the service by package and action; BIND_AUTO_CREATE starts the service if it is not
     * already running.
     */
    private void bindService() {
        Intent i = new Intent();
        i.setPackage("com.jx.launcher");
        i.setAction("com.jx.launcher.aidl.watchplugin");
        bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the raw binder in the AIDL proxy so the getters below run as remote calls.
            osPluginController = OsPluginController.Stub.asInterface(service);
            try {
                String projectName = osPluginController.getprojectName();//获取项目名称,存入缓存
                int userId = osPluginController.getUserId();//获取当前用户id,存入缓存
                // Each id is fetched by its numeric key and copied into App only when positive, so
                // zero or negative replies keep whatever was cached before.
                int curDialId = osPluginController.getCurPluginId(1);
                int curThemeId = osPluginController.getCurPluginId(3);
                int curWallPaperId = osPluginController.getCurPluginId(4);
                int launcherGridSize = osPluginController.getCurPluginId(5);
                int launcherSupport = osPluginController.getCurPluginId(6);
                if (curDialId > 0) {
                    App.getApplication().setCurDialId(curDialId);
                }
                if (curWallPaperId > 0) {
                    App.getApplication().setCurWallPaperId(curWallPaperId);
                }
                if (curThemeId > 0) {
                    App.getApplication().setCurThemeId(curThemeId);
                }
                if (launcherGridSize > 0) {
                    App.getApplication().setmCurLauncherGridSize(launcherGridSize);
                }
                if (launcherSupport > 0) {
                    App.getApplication().setmCurLauncherSupport(launcherSupport);
                }

                // Both a positive id and a non-empty project name are needed to cache them.
                // Otherwise the values go to register2, whose reply arrives as ACTION_REGISTER in
                // onSuccess.
                if (userId > 0 && !TextUtils.isEmpty(projectName)) {
                    App.getApplication().setUid(userId);
                    App.getApplication().setProjectName(projectName);
                    mUid = userId;
                    mProjectName = projectName;
                } else {
                    ThemeApi.register2(V2CategoryThemeActivity.this, userId, projectName, V2CategoryThemeActivity.this);
                }
                Log.d("Market", "onServiceConnected,projectName=" + projectName + ",userId=" + userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mServiceConnected = true;
            aidlConnectCount = 0;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mServiceConnected = false;
            // The count grows on each disconnect until a successful connect resets it.
            aidlConnectCount++;
            if (aidlConnectCount < AIDL_CONNECT_MAX_COUNT) {
                bindService();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("zt", "V2CategoryThemeActivity onCreate");
        setContentView(R.layout.v2_activity_category_theme);
        mTvCategoryName = findViewById(R.id.main_category_name);
        mIvBtnMore = findViewById(R.id.main_more);
        mRefreshLayout = findViewById(R.id.main_refresh_layout);
        mRecyclerView = findViewById(R.id.main_recycler_view);

        mUid = App.getApplication().getUid();
        Log.d("zt", "V2CategoryThemeActivity getUid:" + mUid);
        mProjectName = App.getApplication().getProjectName();
        // With no user id but a network, the activity finishes and relaunches the app, and the
        // return stops any request from going out with uid 0. Without a network it carries on with
        // uid 0.
        if (mUid == 0 && NetworkType.isConnectTONetWork(this)) {
            Log.d("zt", "=======watch_userid =0 , restartApp====");
            finish();
            restartApp(getApplicationContext());
            return;
        }
        // initView creates mAdapter and the listeners, which the response handlers rely on, so it
        // comes before the requests.
        initView();
        getThemeAdvs();
        getCategoryMenu();
        // The spinner stays on until a theme-list response or an error turns it off.
        setRefresh(true);
        // Registered here and removed in onDestroy, so observerUpData can switch or reload the
        // category.
        ObserverManager.getInstance().add(V2CategoryThemeActivity.class, this);
        ZmappUpdateUtil.getInstance().startCheckUpdate(this, "themestore");//检查更新
        setSwipeBackEnable(false);//禁止右滑关闭当前Activity
        // Handles a deep link in the launch intent once the user id is known.
        setData();

        showlibao(false);

        //处理方向键
        knobEventEncoder.setScrollView(mRecyclerView);
        // The app bar expands when the knob direction is 2 and collapses for any other direction.
        knobEventEncoder.setEventListener(new KnobEventEncoder.KnobEventListener() {
            @Override
            public void dispatchEvent(int direction, long deltaT, float[] values) {
                Log.d("KnobEventEncoder", "dispatchEvent()...direction=" + direction);

                // The app bar is looked up on each event; the null check skips layouts that lack
                // it.
                AppBarLayout appBarLayout = findViewById(R.id.main_appBarLayout);
                if (appBarLayout != null) {
                    appBarLayout.setExpanded(direction == 2);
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
     * 重启整个app
     *
     * @param context
     */
    public static void restartApp(Context context) {
        // Relaunches via the package's launch intent with CLEAR_TOP; if there is no package
        // manager or no launch intent, nothing happens.
        final PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return;
        }
        final Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            return;
        }
    }

    private void setData() {
        // Only the appId query parameter feeds a request; the theme-info reply opens
        // MarketDetailActivity from onSuccess.
        Uri data = getIntent().getData();
        if (data != null) {
            String packageName = data.getQueryParameter("packageName");
            String appId = data.getQueryParameter("appId");
            String appName = data.getQueryParameter("appName");

            // appId must be a decimal integer. Otherwise the link is ignored.
            if (!TextUtils.isEmpty(appId)) {
                try {
                    ThemeApi.getThemeInfo(V2CategoryThemeActivity.this, mUid, Integer.parseInt(appId), V2CategoryThemeActivity.this);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initView() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting mRefresh first makes the page-1 response replace the list instead of
                // appending.
                mRefresh = true;
                refresh(mCategoryId);
            }
        });
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        // Enables the library's built-in load-more footer; reaching it calls loadMore.
        mRecyclerView.useDefaultLoadMore();
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        mAdapter = new OsPluginAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setProgressClickListener(new OsPluginAdapter.OnProgressClickListener() {
            @Override
            public void onItemClick(View view, List<OsPluginData> dataList, int position) {
                // The clicked item is taken from the list the adapter hands back and opened in the
                // detail screen.
                OsPluginData data = dataList.get(position);
                startDetailActivity(data);
            }
        });
        mIvBtnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the category menu with the current category id.
                startCategoryMenuActivity();
            }
        });
    }

    private void setHeader(RecyclerView view, final List<ThemeAdvsData> themeAdvsDataList){
        //动态加载头部视图
        if (themeAdvsDataList!= null && themeAdvsDataList.size() != 0) {

            View header = LayoutInflater.from(this).inflate(R.layout.v2_home_item_adv, view, false);

            // URLs are added in list order, so a banner position indexes straight back into
            // themeAdvsDataList in the click handler.
            List imageList = new ArrayList<String>();
            for(int i = 0;i<themeAdvsDataList.size();i++){
                imageList.add(themeAdvsDataList.get(i).getImageurl());
            }
            Banner banner = header.findViewById(R.id.banner);
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(imageList);
            banner.start();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    ThemeAdvsData data = themeAdvsDataList.get(position);
                    if (data != null) {
                        // Only type 1 opens the theme package detail, passing actionid as
                        // "packageid"; other types ignore the click.
                        if(data.getType() == 1){
                            //主题
                            Intent intent = new Intent(V2CategoryThemeActivity.this, ThemePackageDetailActivity.class);
                            intent.putExtra("packageid", data.getActionid());
                            startActivity(intent);
                        }
                    }
                }
            });
            mAdapter.setHeaderView(header);
        }
    }


    public void setDataList(List<OsPluginData> dataList, OsPluginPage page) {
        // The adapter gets the list here; addDataList passes no list and only notifies and updates
        // the load-more state.
        mAdapter.setDataList(dataList);
        mAdapter.notifyDataSetChanged();

        // isEmpty is the library's "data empty" flag, and it is true only when nothing came back.
        // hasMore is driven by nextPage, where 0 means the last page.
        boolean isEmpty = dataList == null || dataList.isEmpty();
        // page is dereferenced directly here, unlike addDataList, which treats null as the last
        // page.
        if (page.getNextPage() == 0) {
            //已经加载到最后一页
            mRecyclerView.loadMoreFinish(isEmpty, false);
        } else {
            mRecyclerView.loadMoreFinish(isEmpty, true);
        }
    }

    public void addDataList(OsPluginPage page) {
        mAdapter.notifyDataSetChanged();
        // A null page counts as the last page, so load-more stops. The empty flag is false here
        // because items are already shown.
        if (page == null || page.getNextPage() == 0) {
            mRecyclerView.loadMoreFinish(false, false);
        } else {
            mRecyclerView.loadMoreFinish(false, true);
        }
    }

    private void setCategoryName(String name) {
        if (mTvCategoryName != null) {
            mTvCategoryName.setText(name);
        }
    }

    private void getCategoryMenu() {
        // The dialog is shown and mResponseFlag cleared before the request; the menu reply sets
        // the flag, so the next 500 ms poll dismisses the dialog.
        showLoadingDialog();
        mResponseFlag = false;
        ThemeApi.getCategoryMenuList(this, mUid, mProjectName, this);
    }

    private void getThemeAdvs(){
        ThemeApi.getAdvs(this,mUid,this);
    }

    private void getCategoryThemeList(int categoryId, int pageNum) {
        // Cleared so any dialog poll keeps running until this list reply or an error arrives; the
        // call also logs a category event with the id as text.
        mResponseFlag = false;
        ThemeApi.getCategoryThemeList(this, mUid, categoryId, pageNum, mProjectName, this);
        MobclickAgentUtil.onEventCategory(this, String.valueOf(categoryId));
    }

    private void showLoadingDialog() {
        // The dialog and its handler are created together once and reused. Each call shows the
        // dialog again and posts a fresh poll.
        if (mDialog == null) {
            mDialog = new LoadingDailog.Builder(mContext)
                    .setMessage("加载中")
                    .setCancelable(true)
                    .setCancelOutside(false)
                    .create();
            // The handler polls every 500 ms until a response sets mResponseFlag, then dismisses
            // the dialog. It keeps re-posting itself with no upper bound while no response
            // arrives, until onDestroy removes it.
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
        // Showing a dialog on a finishing activity is skipped, but the poll is still posted.
        if (!isFinishing()) {
            mDialog.show();
        }
        mHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void onSuccess(int apiType, Object response) {
        // Each branch matches one apiType and casts the response to that request's wrapper type.
        if (apiType == ThemeApi.ACTION_GET_CATEGORY_MENU) {
            mResponseFlag = true;
            OsCategoryMenuWrapper wrapper = (OsCategoryMenuWrapper) response;
            if (wrapper != null) {
                mCategoryMenuList = wrapper.getDataList();
                if (mCategoryMenuList == null || mCategoryMenuList.size() <= 0) {
                    showError(getString(R.string.get_content_null));
                    setRefresh(false);
                } else {
                    // The first menu entry becomes the starting category, and its page 1 is
                    // requested.
                    OsCategoryMenu menu = mCategoryMenuList.get(0);
                    if (menu != null) {
                        mCategoryId = menu.getId();
                        mTmpCategoryName = menu.getName();
                        //在UI线程中请求第一个分类的主题列表
                        UiThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getCategoryThemeList(mCategoryId, 1);
                            }
                        });
                    }
                }
            }
        }
        if (apiType == ThemeApi.ACTION_GET_CATEGORY_THEME) {
            mResponseFlag = true;
            // Clearing keeps the same list object, so the append branch below fills it. For
            // example, a refresh over 20 shown items clears them to 0, and 10 returned items leave
            // 10.
            if (mRefresh && mPluginDataList != null) {
                mPluginDataList.clear();
            }
            mRefresh = false;
            OsPluginWrapper wrapper = (OsPluginWrapper) response;
            if (wrapper != null) {
                mOsPluginPage = wrapper.getPage();
                List<OsPluginData> dataList = wrapper.getDataList();
                if (dataList != null && !dataList.isEmpty()) {
                    //以返回数据中的分类为准设置mCategoryId
                    mCategoryId = dataList.get(0).getCategoryid();
                    setCategoryName(dataList.get(0).getCategoryname());
                    mTmpCategoryName = "";
                    // The first successful page adopts the returned list; later pages are appended
                    // to it.
                    if (mPluginDataList == null) {
                        mPluginDataList = dataList;
                        setDataList(mPluginDataList, mOsPluginPage);
                    } else {
                        mPluginDataList.addAll(dataList);
                        addDataList(mOsPluginPage);
                    }
                } else {
                    // An empty page ends load-more as if it were the last page and shows the
                    // empty-content message.
                    addDataList(null);
                    showError(getString(R.string.get_content_null));
                }
            }
            setRefresh(false);
        }

        if (apiType == ThemeApi.ACTION_GET_THEME_INFO) {
            mResponseFlag = true;
            OsPluginData data = (OsPluginData) response;
            if (data != null) {
                // Opens the detail screen with the same extras as startDetailActivity.
                Intent intent = new Intent(this, MarketDetailActivity.class);
                intent.putExtra("type", data.getType());
                intent.putExtra("data", data);
                startActivity(intent);
            }
        }

        if (apiType == ThemeApi.ACTION_GET_ADVS) {
            ThemeAdvsWrapper wrapper = (ThemeAdvsWrapper) response;
            if (wrapper != null) {
                List<ThemeAdvsData> themeAdvsDataList = wrapper.getDataList();
                // The banner header is added only when ads exist and the list view is set.
                if (themeAdvsDataList != null && themeAdvsDataList.size() > 0 && mRecyclerView != null) {
                    setHeader(mRecyclerView,themeAdvsDataList);
                }
            }
        }

        if (apiType == ThemeApi.ACTION_REGISTER) {
            //注册信息
            OsPluginGetRegisterWrapper wrapper = (OsPluginGetRegisterWrapper) response;
            // Only a flag of 1 is accepted; the returned company value is stored as the project
            // name.
            if (wrapper != null && wrapper.getFlag() == 1) {
                App.getApplication().setUid(wrapper.getUserid());
                App.getApplication().setProjectName(wrapper.getCompany());
                mUid = wrapper.getUserid();
                mProjectName = wrapper.getCompany();
            }
        }
    }

    @Override
    public void onError(int apiType, String err) {
        // Any failed request ends the dialog poll and the refresh spinner. mRefresh is cleared so
        // a later success appends instead of replacing. A failed page ends the load-more state,
        // so paging can be tried again.
        mResponseFlag = true;
        mRefresh = false;
        showError(err);
        setRefresh(false);
        if (apiType == ThemeApi.ACTION_GET_CATEGORY_THEME) {
            // More pages are assumed when no page is known yet or nextPage is non-zero. For
            // example, with nextPage 3, load-more stays active and retries page 3.
            mRecyclerView.loadMoreFinish(false, mOsPluginPage == null || mOsPluginPage.getNextPage() != 0);
        }
    }

    public void setRefresh(boolean refresh) {
        mRefreshLayout.setRefreshing(refresh);
    }

    public void refresh(int categoryId) {
        getCategoryThemeList(categoryId, 1);
    }

    public void loadMore() {
        // Without page info, loading starts at page 1. mRefresh is left untouched, so the results
        // are appended.
        int nextPage = 1;
        if (mOsPluginPage != null) {
            nextPage = mOsPluginPage.getNextPage();
        }
        getCategoryThemeList(mCategoryId, nextPage);
    }

    public void startDetailActivity(OsPluginData data) {
        Intent intent = new Intent(this, MarketDetailActivity.class);
        intent.putExtra("type", data.getType());
        intent.putExtra("data", data);
        startActivity(intent);
    }

    public void startCategoryMenuActivity() {
        Intent intent = new Intent(this, V2CategoryMenuActivity.class);
        intent.putExtra("categoryid", mCategoryId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverManager.getInstance().remove(V2CategoryThemeActivity.class,this);
        // mDialog exists whenever mHandler does, because both are created in the same branch.
        // Pending polls are removed before dismissing.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mDialog.dismiss();
        }
        Log.d("zt", "=======V2CategoryThemeActivity onDestroy====");
    }

    /**
     * 观察者回调 如果是OsCategoryMenu对象刷新对应的分类
     *
     * @param cls
     * @param object
     */
    @Override
    public void observerUpData(Class cls, Object object) {
        // A menu object requests page 1 of the chosen id; mCategoryId changes only when that reply
        // carries items.
        if (null != object && object instanceof OsCategoryMenu) {
            OsCategoryMenu menu = (OsCategoryMenu) object;
            mTmpCategoryId = menu.getId();
            mTmpCategoryName = menu.getName();
            mRefresh = true;
            setRefresh(true);
            refresh(mTmpCategoryId);
        }

        // The "reflesh" string reloads page 1 of the current category and replaces the list.
        if (null != object && object instanceof String && "reflesh".equals(object)) {
            mRefresh = true;
            setRefresh(true);
            refresh(mCategoryId);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.d("zt", "dispatchTouchEvent");
        // Only the down and up events are compared; moves in between are ignored.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获得手指按下的时候的坐标
            x1 = ev.getX();
            y1 = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            x2 = ev.getX();
            y2 = ev.getY();
            Log.d("zt", "test the x,y");
            // Vertical checks come first, and the up, down and left branches do nothing. A right
            // swipe needs more than 80 horizontally and at most 50 vertically. For example, down
            // at (100,300) and up at (200,320) gives a vertical change of 20 and a horizontal one
            // of 100, so the app exits and the event is consumed.
            if (y1 - y2 > 50) {
                //上滑
            } else if (y2 - y1 > 50) {
                //下滑
            } else if (x1 - x2 > 50) {
                //左滑
            } else if (x2 - x1 > 80) {
                //右滑  直接整体退出
                App.getApplication().exit();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
