/*
 * Shows one theme package: it fetches the package's contents and price by package id, lets the
 * user buy it, then downloads every plugin in it and applies each one through the launcher's
 * plugin controller service. Network replies arrive in onSuccess and onError. The package reply
 * fills themePackageDataList, sets the price and unlocks the buy button. Once the package is
 * ready, a click starts a chain on eventHandler: message 0 downloads items one at a time using
 * downloadPos, then message 1 applies them using settingPos, and each step posts the next after a
 * short delay. A launcher reboot broadcast posts message 2, which exits the app.
 */
package com.belranex.themestore.activity.v2;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tu.loadingdialog.LoadingDailog;
import com.jx.launcher.OsPluginController;
import com.yanzhenjie.kalle.Canceller;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.download.Download;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.MarketDetailActivity;
import com.belranex.themestore.activity.MarketQrCodeActivity;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.adapter.ThemePackageRecyclerAdapter;
import com.belranex.themestore.anim.AnimatorUtil;
import com.belranex.themestore.config.OsPluginConfig;
import com.belranex.themestore.entity.OsPluginBuy;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.OsPluginPage;
import com.belranex.themestore.entity.ThemePackageWrapper;
import com.belranex.themestore.http.ApiRequestListener;
import com.belranex.themestore.http.DownloadCallback;
import com.belranex.themestore.http.ThemeApi;
import com.belranex.themestore.util.ApkFilter;
import com.belranex.themestore.util.FileUtils;
import com.belranex.themestore.view.RecyclerViewNoBugLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThemePackageDetailActivity extends BaseActivity implements ApiRequestListener {

    @BindView(R.id.theme_package_name)
    TextView mTvThemePackageName;

    @BindView(R.id.main_more)
    TextView mIvBtnMore;

    @BindView(R.id.themepackage_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.themepackage_recyclerview)
    SwipeMenuRecyclerView mRecyclerView;

    @BindView(R.id.realprice)
    TextView mTvRealPrice;

    @BindView(R.id.price)
    TextView mTvPrice;

    @BindView(R.id.buy_btn)
    View mBtnView;

    ThemePackageRecyclerAdapter mAdapter;

    /**
     * User id from the application and package id from the "packageid" intent extra (0 when
     * absent); both go into every package and buy request.
     */
    int mUid = 0;
    int mPackageId = 0;

    /**
     * When true, the buy button starts the download-and-apply chain instead of a buy request. It
     * is set when the package's real price is 0 or -1, or after a buy reply with flag 1.
     */
    boolean isReadyBuy = false;

    private Canceller mCanceller;
    private LoadingDailog mDialog;
    private Handler mHandler;
    /**
     * Set by any package reply or error; the loading dialog's handler polls it to decide when to
     * dismiss.
     */
    private boolean mResponseFlag = false;
    /**
     * Main-looper handler shared by all instances; it carries the theme-setting timeout task.
     */
    private static final Handler sWorker = new Handler(Looper.getMainLooper());
    private static final int THEME_SETTING_TIMEOUT = 15 * 1000;




    private List<OsPluginData> themePackageDataList;

    /**
     * Tracks whether the buy button is slid in, so scroll events only start a hide or show
     * animation when the state actually changes.
     */
    private boolean isShow = true;
    private boolean canClick = false;

    private boolean mBound = false;
    private OsPluginController osPluginController;
    /**
     * Counts disconnects from the launcher service; it is reset to 0 on each successful connect.
     */
    private int aidlConnectCount = 0;
    private static final int AIDL_CONNECT_MAX_COUNT = 5;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Obtain the launcher's plugin controller from the binder
            osPluginController = OsPluginController.Stub.asInterface(service);
            // Reads the launcher's current plugin ids by kind (1 dial, 3 theme, 4 wallpaper, 5
            // grid size) and copies only positive values into the application, so a zero or
            // negative reply keeps the cached value.
            if(osPluginController!= null) {
                try {
                    int curDialId = osPluginController.getCurPluginId(1);
                    int curThemeId = osPluginController.getCurPluginId(3);
                    int curWallPaperId= osPluginController.getCurPluginId(4);
                    int launcherGridSize = osPluginController.getCurPluginId(5);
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
                    mBound = true;
                    aidlConnectCount=0;
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            Log.d("jx","ThemePackageDetailActivity onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Log.d("jx","ThemePackageDetailActivity onServiceDisconnected");
            // Rebinds after each disconnect until the count reaches AIDL_CONNECT_MAX_COUNT: the
            // fifth disconnect in a row raises it to 5, and no further rebind is made.
            aidlConnectCount++;
            if(aidlConnectCount < AIDL_CONNECT_MAX_COUNT)
            bindService();
        }
    };

    /**
     * Binds to the launcher's plugin service by explicit package and action. mBound is set right
     * away, before the connection callback runs, and onDestroy unbinds whenever it is true.
     */
    private void bindService(){
        Log.d("jx","ThemePackageDetailActivity bindService");
        Intent intent = new Intent();
        intent.setPackage("com.jx.launcher");
        intent.setAction("com.jx.launcher.aidl.watchplugin");
        bindService(intent, serviceConnection,  BIND_AUTO_CREATE);
        mBound = true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_package_info);
        ButterKnife.bind(this, this);

        mUid = App.getApplication().getUid();

        if(!mBound ){
            bindService();
        }
        mPackageId = getIntent().getIntExtra("packageid", 0);
        initView();
        getPackageInfo();
        // Listens for the launcher reboot broadcast for the activity's lifetime; the receiver is
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(LAUNCHER_REBOOT_MSG);
        registerReceiver(mReceiver, filter);
    }
    /**
     * A realPrice of -1 shows the download-and-use label with no icons and hides the original
     * price. Otherwise the sale price is shown with an icon and, when price > 0, the original
     * price is shown struck through. For example, price 30 and realPrice 20 show 20 beside a
     * crossed-out 30.
     */
    private void setPrice(int price, int realPrice) {
        if (realPrice == -1) {
            mTvRealPrice.setText("下载并使用");
            mTvPrice.setVisibility(View.GONE);
            mTvRealPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mTvRealPrice.setText("特惠" + String.valueOf(realPrice));
            mTvRealPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_account2, 0);

            if (price > 0) {
                mTvPrice.setText("" + String.valueOf(price));
                mTvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mTvPrice.setVisibility(View.VISIBLE);
                mTvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_account, 0);
            } else {
                mTvPrice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the appId query parameter of the launching URI and, when it is present, requests that
     * theme's info. The packageName and appName lookups discard their results.
     */
    private void setData() {
        Uri data = getIntent().getData();
        if (data != null) {
            data.getQueryParameter("packageName");
            String appIdParam = data.getQueryParameter("appId");
            data.getQueryParameter("appName");

            if (!TextUtils.isEmpty(appIdParam)) {
                int appId = Integer.parseInt(appIdParam);
                ThemeApi.getThemeInfo(this, mUid, appId, ThemePackageDetailActivity.this);
            }
        }

    }

    private void initView() {

        this.mTvThemePackageName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThemePackageDetailActivity.this.finish();
            }
        });

        // Pull-to-refresh is off, and the load-more listener does nothing; the list is filled only
        // by the package reply.
        mRefreshLayout.setEnabled(false);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        mRecyclerView.useDefaultLoadMore();

        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });

        mAdapter = new ThemePackageRecyclerAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ThemePackageRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, OsPluginData data) {
                startDetailActivity(data);
            }
        });

        this.mIvBtnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPackageListActivity();
            }
        });

        // The buy button stays disabled until the package reply arrives.
        mBtnView.setClickable(false);
        mBtnView.setEnabled(false);
        mBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before purchase, a click sends a buy request (its reply has id 13). Once the
                // package is ready, a click posts message 0, which begins or resumes downloading
                // at downloadPos.
                if (!isReadyBuy) {
                    ThemeApi.BuyPackage(ThemePackageDetailActivity.this, mUid, mPackageId, ThemePackageDetailActivity.this);
                } else {
                    eventHandler.sendEmptyMessageDelayed(0,100);
                }
            }
        });
        // View scroll listeners need API 23, so on older devices the button stays fixed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Scrolling up reveals a hidden button and scrolling down hides a shown one.
                    // isShow flips when the animation starts, so further events in the same
                    // direction do nothing.
                    if (scrollY < oldScrollY && !isShow) {
                        AnimatorUtil.translateShow(mBtnView, new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {
                                isShow = true;
                            }

                            @Override
                            public void onAnimationEnd(View view) {

                            }

                            @Override
                            public void onAnimationCancel(View view) {

                            }
                        });
                    }
                    if (scrollY > oldScrollY && isShow) {
                        AnimatorUtil.translateHide(mBtnView, new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {
                                isShow = false;
                            }

                            @Override
                            public void onAnimationEnd(View view) {

                            }

                            @Override
                            public void onAnimationCancel(View view) {

                            }
                        });
                    }
                }

            });
        }
    }

    /**
     * Looks in the plugin type's folder for files accepted by ApkFilter whose base name, parsed as
     * an int, equals the plugin id; this matches the id-plus-suffix names that downloads are saved
     * under. A missing folder gives null contents and a result of false.
     */
    private boolean isPluginDownloaded(OsPluginData data){
        File myFile = new File(getDownLoadDir(data));
        File[] contents = myFile.listFiles(new ApkFilter());
        if (contents != null && contents.length > 0) {
            for (int i = 0; i< contents.length; i++) {
                int myFileNo = Integer.parseInt(FileUtils.getFileNameNoEx(contents[i].getName()));
                if(data.getId() == myFileNo){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Replaces the adapter data and tells the list whether it is empty, so load-more stops.
     */
    public void setDataList(List<OsPluginData> dataList) {
        mAdapter.setDataList(dataList);
        mAdapter.notifyDataSetChanged();
        boolean isEmpty = dataList == null || dataList.isEmpty();
        mRecyclerView.loadMoreFinish(isEmpty, false);
    }

    public void addDataList(OsPluginPage pageInfo) {
        mAdapter.notifyDataSetChanged();
        // A null page or a nonzero next page reports more data; for example, nextPage 0 gives
        // false and ends loading.
        boolean isNextPage = pageInfo == null || (pageInfo.getNextPage() != 0);
        mRecyclerView.loadMoreFinish(false, isNextPage);
    }

    private void getPackageInfo() {
        ThemeApi.getPackageById(this, mUid, mPackageId, ThemePackageDetailActivity.this);
    }


    /**
     * Builds the dialog and its polling handler only once. Every call shows the dialog unless the
     * activity is finishing, and starts a 500 ms poll that dismisses the dialog once mResponseFlag
     * is true or otherwise re-posts itself.
     */
    private void showLoadingDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDailog.Builder(mContext)
                    .setMessage("加载中")
                    .setCancelable(true)
                    .setCancelOutside(false)
                    .create();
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

        if (!isFinishing()) {
            mDialog.show();
        }
        mHandler.sendEmptyMessageDelayed(0, 500);

    }



    @Override
    public void onSuccess(int id, Object obj) {
        // 10: package detail response
        if (id == ThemeApi.ACTION_GET_THEME_PACKAGEBYID) {
            mResponseFlag = true;
            ThemePackageWrapper mThemePackageWrapper = (ThemePackageWrapper) obj;
            if (mThemePackageWrapper != null) {
                mBtnView.setClickable(true);
                mBtnView.setEnabled(true);
                setPrice(mThemePackageWrapper.getPrice(), mThemePackageWrapper.getRealprice());
                // A real price of -1 or 0 needs no purchase, so a click on the button goes
                // straight to downloading.
                if (mThemePackageWrapper.getRealprice() == -1 || mThemePackageWrapper.getRealprice() == 0) {
                    canClick = true;
                    isReadyBuy = true;
                }

                themePackageDataList = mThemePackageWrapper.getDataList() != null ? mThemePackageWrapper.getDataList() : new ArrayList<OsPluginData>();
                if(themePackageDataList!= null && themePackageDataList.size() > 0){
                    mAdapter.setDataList(themePackageDataList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        // 13: buy package response
        if (id == 13) {
            OsPluginBuy mPluginBuy = (OsPluginBuy) obj;
            if (mPluginBuy != null) {
                int flag = mPluginBuy.getFlag();

                if (flag == 1) {
                    setPrice(0, -1);
                    canClick = true;
                    isReadyBuy = true;


                } else if (flag == -1) {
                    startActivity(new Intent(this, MarketQrCodeActivity.class));
                }
                Toast.makeText(this, mPluginBuy.getMsg(), Toast.LENGTH_SHORT).show();
            }


        }

    }


    @Override
    public void onError(int id, String message) {
        // Any failed request still ends the loading dialog's poll and stops the refresh spinner.
        mResponseFlag = true;
        showError(message);
        setRefresh(false);
    }


    // Plugin types: 1 dial, 2 lock screen, 3 theme, 4 wallpaper
    private String getDownLoadDir(OsPluginData data) {
        if (data.getType() == 1) {
            return OsPluginConfig.get().PATH_APP_DIAL;
        } else if (data.getType() == 2) {
            return OsPluginConfig.get().PATH_APP_LOCK;
        } else if (data.getType() == 3) {
            return OsPluginConfig.get().PATH_APP_THEME;
        } else if (data.getType() == 4) {
            return OsPluginConfig.get().PATH_APP_WALLPAPER;
        } else {
            return OsPluginConfig.get().PATH_APP_DOWNLOAD;
        }
    }

    /**
     * Cursors into themePackageDataList for the download and setting chains. They persist across
     * clicks, so a retry resumes at the item that failed.
     */
    private int downloadPos = 0;
    private int retryCount = 0;


    /**
     * Main-thread message loop of the chain: 0 downloads the next plugin, 1 applies the next one,
     * and 2 exits the app after a launcher reboot.
     */
    private Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what ==0){
                downloadPlugin();
            }else if(msg.what ==1){
                settingPlugin();
            }else if (msg.what ==2){
                App.getApplication().exit();
            }

        }
    };

    /**
     * Downloads one plugin per call; once downloadPos passes the end, it posts message 1 to start
     * applying. With three plugins, positions 0, 1 and 2 are each fetched, or skipped if already
     * on disk, and position 3 hands over to settingPlugin.
     */
    private void downloadPlugin(){
        int size = themePackageDataList.size();
        if(downloadPos >= size){

            eventHandler.sendEmptyMessageDelayed(1,100);
            return;
        }else{
            // The button is disabled during downloads so a second click cannot start a parallel
            // chain.
            mBtnView.setClickable(false);
            mBtnView.setEnabled(false);
        }
        Log.d("zt","Theme downloadPlugin downloadPos:"+downloadPos);
        OsPluginData data = themePackageDataList.get(downloadPos);
        if(data !=null){
            Log.d("zt","Theme downloadPlugin :"+ data.toString());
            if(isPluginDownloaded(data)){
                downloadPos ++;
                eventHandler.sendEmptyMessageDelayed(0,100);
                return;
            }

            // Only one download runs at a time; any earlier one is cancelled before the new
            // request starts.
            if (mCanceller != null) {
                mCanceller.cancel();
            }
            // The file is saved in the type's folder under the plugin id plus PLUGIN_SUFFIX, the
            // name that isPluginDownloaded and settingPlugin expect.
            mCanceller = Kalle.Download.get(data.getFileurl())
                    .directory(getDownLoadDir(data))
                    .fileName(data.getId() + OsPluginConfig.PLUGIN_SUFFIX)
                    .onProgress(new Download.ProgressBar() {
                        @Override
                        public void onProgress(int progress, long byteCount, long speed) {

                        }
                    })
                    .perform(new DownloadCallback(this) {
                        @Override
                        public void onStart() {

                            if (data.getType() == 1) {
                                mTvRealPrice.setText("正在下载表盘");
                            }else if(data.getType() == 3){
                                mTvRealPrice.setText("正在下载主题");
                            }else if(data.getType() == 4){
                                mTvRealPrice.setText("正在下载壁纸");
                            }else{
                                mTvRealPrice.setText("正在下载...");
                            }


                        }

                        // On failure, downloadPos is left unchanged and the button is re-enabled,
                        // so the next click retries the same plugin.
                        @Override
                        public void onException(String s) {
                            mCanceller = null;
                           Toast.makeText(mContext,"下载出错.",Toast.LENGTH_SHORT).show();
                            mBtnView.setClickable(true);
                            mBtnView.setEnabled(true);
                        }

                        @Override
                        public void onFinish(String s) {
                            // Only a finished download advances the cursor and schedules the next
                            // step.
                            downloadPos++;
                            eventHandler.sendEmptyMessageDelayed(0,100);
                        }

                        @Override
                        public void onCancel() {
                            mCanceller = null;
                            Toast.makeText(mContext,"下载取消.",Toast.LENGTH_SHORT).show();
                        }
                    });
        }

    }

    public void startPackageListActivity() {
        Intent mIntent = new Intent(this, ThemePackageListActivity.class);
        startActivity(mIntent);
    }

    public void startDetailActivity(OsPluginData data) {
        Intent mIntent = new Intent(this, MarketDetailActivity.class);
        mIntent.putExtra("type", data.getType());
        mIntent.putExtra("data", data);
        startActivity(mIntent);
    }

    private int settingPos = 0;
    /**
     * Applies one plugin per call through the launcher controller. Each plugin's id is compared
     * against the cached current id, so an already active dial, theme or wallpaper is not sent
     * again.
     */
    private void settingPlugin(){
        int size = themePackageDataList.size();
        if(settingPos>= size){
            Toast.makeText(mContext,"设置完成",Toast.LENGTH_SHORT).show();
            mTvRealPrice.setText("设置完成");
            return;
        }
        Log.d("zt","Theme settingPlugin settingPos:"+settingPos);
        try {
            OsPluginData data = themePackageDataList.get(settingPos);
            if(data !=null) {
                Log.d("zt","Theme settingPlugin settingPos:"+data.toString());
                if(data.getType() == 4){
                    // Wallpapers are skipped entirely when the cached grid size is 7.
                    if(App.getApplication().getmCurLauncherGridSize()==7){
                        settingPos ++;
                        eventHandler.sendEmptyMessageDelayed(1,500);
                        return;
                    }
                }
                String path = getDownLoadDir(data)+ "/"+data.getId()+OsPluginConfig.PLUGIN_SUFFIX;

                // A new theme is sent without scheduling the next step, so the chain stops here.
                // The timeout task then shows a timeout status after THEME_SETTING_TIMEOUT unless
                // the app has exited first. A theme that is already active moves on after 500 ms.
                if (data.getType() == 3) {
                        mTvRealPrice.setText("正在设置主题");
                    if (App.getApplication().getCurThemeId() != data.getId()) {
                        if (osPluginController != null) {
                            osPluginController.updateThemePlugin(data.getType(), data.getId(), path);
                        }
                        sWorker.postDelayed(new TimeoutTask(), THEME_SETTING_TIMEOUT);
                    } else{
                        eventHandler.sendEmptyMessageDelayed(1,500);
                    }

                } else if (data.getType() == 1) {
                    mTvRealPrice.setText("正在设置表盘");
                    // Dial and wallpaper update the cached id after sending, and both move on to
                    // the next plugin after 500 ms.
                    if (App.getApplication().getCurDialId() != data.getId()) {
                        if (osPluginController != null) {
                            osPluginController.updateThemePlugin(data.getType(), data.getId(), path);
                        }
                        App.getApplication().setCurDialId(data.getId());
                    }
                    eventHandler.sendEmptyMessageDelayed(1,500);
                } else if (data.getType() == 4) {
                    mTvRealPrice.setText("正在设置壁纸");
                    if (App.getApplication().getCurWallPaperId() != data.getId()) {
                        if (osPluginController != null) {
                            osPluginController.updateThemePlugin(data.getType(), data.getId(), path);
                        }
                        App.getApplication().setCurWallPaperId(data.getId());
                    }
                    eventHandler.sendEmptyMessageDelayed(1,500);
                } else {
                    // Lock screens and other types are not applied here; the chain goes on.
                    eventHandler.sendEmptyMessageDelayed(1,500);
                }
                // The cursor advances at once, before the posted message runs, so the next call
                // sees the next position.
                settingPos++;
            }
        }catch (Exception e){
            // Because settingPos is not advanced, the next click posts message 0. downloadPlugin
            // then finds downloadPos past the end and posts message 1, so this same plugin is
            // applied again.
            e.printStackTrace();
            // The button tries this plugin again.
            Toast.makeText(mContext,"设置出错.",Toast.LENGTH_SHORT).show();
            mBtnView.setClickable(true);
            mBtnView.setEnabled(true);
        }

    }


    /**
     * On the launcher reboot broadcast, clears message 0 from sWorker and schedules the app exit
     * one second later.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("jx","onReceive :"+intent.getAction());
            if (LAUNCHER_REBOOT_MSG.equals(intent.getAction())) {
                sWorker.removeMessages(0);
                eventHandler.sendEmptyMessageDelayed(2,1000);
            }
        }
    };

    /**
     * Posted on sWorker after a theme update; it only changes the status text and shows a toast.
     */
    private class TimeoutTask implements  Runnable {
        @Override
        public void run() {
            Toast.makeText(mContext, "设置超时.", Toast.LENGTH_SHORT).show();
            mTvRealPrice.setText("设置超时");
        }

    }

    public void setRefresh(boolean refresh) {
        mRefreshLayout.setRefreshing(refresh);
    }

    public static final String LAUNCHER_REBOOT_MSG = "launcher.reboot.msg";

    /**
     * Releases the service binding, the receiver and any running download when the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mBound ){
            unbindService(serviceConnection);
            mBound = false;
        }
        if(mReceiver != null){
            unregisterReceiver(mReceiver);
        }
        if(mCanceller !=null){
            mCanceller.cancel();
            mCanceller = null;
        }
        sWorker.removeMessages(0);
    }
}
