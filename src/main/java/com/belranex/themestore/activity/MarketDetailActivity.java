/*
 * Detail screen for one plugin whose button click chooses among three paths: apply a file already
 * on disk, download a free plugin, or run the purchase check and then a balance purchase before
 * downloading. At start it binds to the launcher's plugin service to read the dial, theme and
 * wallpaper ids in use and later to send apply requests; those ids are mirrored into App so the
 * button can show whether this plugin is current. Downloads go through Kalle into a per-type
 * folder under a file named by plugin id, and the button follows the download callbacks. The
 * binding and any running download are released in onDestroy.
 */
package com.belranex.themestore.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.launcher.OsPluginController;
import com.yanzhenjie.kalle.Canceller;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.download.Download;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.config.OsPluginConfig;
import com.belranex.themestore.entity.BuyAppData;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.http.ApiRequestListener;
import com.belranex.themestore.http.DownloadCallback;
import com.belranex.themestore.http.ThemeApi;
import com.belranex.themestore.util.Logger;
import com.belranex.themestore.view.DownloadProgressButton;

import java.io.File;

/**
 * One plugin ("data", of plugin type "type": 1 dial, 3 theme, 4 wallpaper): image, name, price and
 * a button that applies it, downloading it first and buying it first when it is paid.
 */
public class MarketDetailActivity extends BaseActivity implements ApiRequestListener {

    /**
     * Required "data" extra; onCreate reads its type as the default for "type", so the screen
     * cannot start without it.
     */
    private OsPluginData mData;
    private int mType;
    private DownloadProgressButton mButton;
    /**
     * Handle of the running download, null when none; used to cancel a previous download before
     * starting another and on destroy.
     */
    private Canceller mCanceller;

    /**
     * Set both when binding is requested and when the service connects; onDestroy unbinds only
     * while it is true.
     */
    private boolean mBound = false;
    private OsPluginController osPluginController;
    /**
     * Counts disconnects since the last successful connection; reset to 0 in onServiceConnected
     * once the ids have been read.
     */
    private int aidlConnectCount = 0;
    /**
     * With 5, a disconnect rebinds while the count is 1 to 4, so at most four rebinds follow a run
     * of disconnects that has no successful connect in between.
     */
    private static final int AIDL_CONNECT_MAX_COUNT = 5;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            osPluginController = OsPluginController.Stub.asInterface(service);
            try {
                // Ids are asked for types 1, 3 and 4, the same type codes getDownLoadDir and
                // getCurPluginId use.
                int dialId = osPluginController.getCurPluginId(1);
                int themeId = osPluginController.getCurPluginId(3);
                int wallPaperId = osPluginController.getCurPluginId(4);
                // A value of 0 or below leaves App's stored id untouched, so an id recorded
                // earlier by applyPlugin survives a service that reports none.
                if (dialId > 0) {
                    App.getApplication().setCurDialId(dialId);
                }
                if (themeId > 0) {
                    App.getApplication().setCurThemeId(themeId);
                }
                if (wallPaperId > 0) {
                    App.getApplication().setCurWallPaperId(wallPaperId);
                }
                mBound = true;
                aidlConnectCount = 0;
            } catch (Exception e) {
                // If any call throws, the later ids are not read and the counter is not reset, but
                // the button is still redrawn from App's values.
                e.printStackTrace();
            }
            // Runs on every connect, so the in-use label can appear once the service's ids arrive
            // after onCreate's first drawing.
            showButtonState();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Each disconnect counts toward the limit; binding again is left to the next
            // bindService call below.
            aidlConnectCount++;
            if (aidlConnectCount < AIDL_CONNECT_MAX_COUNT) {
                bindService();
            }
        }
    };

    private void bindService() {
        Intent intent = new Intent();
        // Setting the package makes the implicit action resolve only to the launcher's service.
        intent.setPackage("com.jx.launcher");
        intent.setAction("com.jx.launcher.aidl.watchplugin");
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        mBound = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_detail);
        mData = getIntent().getParcelableExtra("data");
        // The "type" extra wins; the plugin's own type is the default only when the extra is
        // absent.
        mType = getIntent().getIntExtra("type", mData.getType());

        ImageView image = findViewById(R.id.detail_image);
        TextView name = findViewById(R.id.detail_name);
        TextView price = findViewById(R.id.detail_price);
        mButton = findViewById(R.id.detail_button);

        App.getApplication().getImageLoaderUtil().displayImage(image, mData.getImageurl());
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MarketDetailActivity.this, PreviewImageActivity.class);
                intent.putExtra("imageUrl", mData.getImageurl());
                startActivity(intent);
            }
        });
        name.setText(mData.getName());
        // A price above 0 shows the amount with the account icon; 0 or negative shows the free
        // label.
        if (mData.getPrice() > 0) {
            price.setText("" + mData.getPrice());
            price.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_account2, 0, 0, 0);
        } else {
            price.setText("免费");
        }
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick();
            }
        });
        // First drawn from App's cached ids and the file on disk, before the service has
        // connected.
        showButtonState();
        bindService();
    }

    private void onButtonClick() {
        // A file on disk is applied with no purchase check, whatever the price.
        if (getPluginFile().exists()) {
            applyPlugin();
        } else if (mData.getPrice() <= 0) {
            downloadPlugin();
        } else {
            // Device billing first; an item it has not activated is bought from the balance.
            checkBuy(String.valueOf(mData.getId()), new OnCheckClickListener() {
                @Override
                public void onCheckCallBack(int allow, Object buyItem) {
                    // allow 1 downloads directly; any other value buys through ThemeApi.getBuyItem
                    // with buyItem, which must be a String here, and the reply comes back through
                    // onSuccess.
                    if (allow == 1) {
                        downloadPlugin();
                    } else {
                        ThemeApi.getBuyItem(MarketDetailActivity.this, App.getApplication().getUid(),
                                (String) buyItem, mData.getName(), mData.getPrice(), MarketDetailActivity.this);
                    }
                }
            });
        }
    }

    // Plugin types: 1 dial, 3 theme, 4 wallpaper
    private String getDownLoadDir() {
        if (mType == 1) {
            return OsPluginConfig.get().PATH_APP_DIAL;
        } else if (mType == 3) {
            return OsPluginConfig.get().PATH_APP_THEME;
        } else if (mType == 4) {
            return OsPluginConfig.get().PATH_APP_WALLPAPER;
        } else {
            // Any other type, including 0, falls back to the general download folder.
            return OsPluginConfig.get().PATH_APP_DOWNLOAD;
        }
    }

    private File getPluginFile() {
        // Uses the same name as the download's fileName, so id 12 maps to "12" plus PLUGIN_SUFFIX
        // in the type's folder, and this file existing means "downloaded".
        return new File(getDownLoadDir(), mData.getId() + OsPluginConfig.PLUGIN_SUFFIX);
    }

    private int getCurPluginId() {
        if (mType == 1) {
            return App.getApplication().getCurDialId();
        } else if (mType == 3) {
            return App.getApplication().getCurThemeId();
        } else if (mType == 4) {
            return App.getApplication().getCurWallPaperId();
        }
        // For other types 0 is returned, so the in-use state shows only if the plugin id is also
        // 0.
        return 0;
    }

    // In use or downloaded: a full bar; otherwise the ready state, to buy or to download.
    private void showButtonState() {
        if (getCurPluginId() == mData.getId()) {
            mButton.setState(DownloadProgressButton.STATE_FINISH);
            mButton.setProgressText("使用中", 100, true);
        } else if (getPluginFile().exists()) {
            mButton.setState(DownloadProgressButton.STATE_FINISH);
            mButton.setProgressText("应用", 100, true);
        } else {
            mButton.setState(DownloadProgressButton.STATE_NORMAL);
            mButton.setProgressText(mData.getPrice() > 0 ? "购买" : "下载", 0, true);
        }
    }

    private void downloadPlugin() {
        // Keeps one download at a time: a previous one is cancelled before the new request starts.
        if (mCanceller != null) {
            mCanceller.cancel();
        }
        mCanceller = Kalle.Download.get(mData.getFileurl())
                .directory(getDownLoadDir())
                .fileName(mData.getId() + OsPluginConfig.PLUGIN_SUFFIX)
                .onProgress(new Download.ProgressBar() {
                    @Override
                    public void onProgress(int progress, long byteCount, long speed) {
                        // Each progress tick forces the downloading state; progress 42 shows "42%"
                        // with the bar at 42.
                        mButton.setState(DownloadProgressButton.STATE_DOWNLOADING);
                        mButton.setProgressText(progress + "%", progress, false);
                    }
                })
                .perform(new DownloadCallback(this) {
                    @Override
                    public void onStart() {
                        mButton.setState(DownloadProgressButton.STATE_NORMAL);
                    }

                    @Override
                    public void onException(String message) {
                        // Clearing the handle marks that no download is running; the error message
                        // replaces the label over an empty bar in the finish state.
                        mCanceller = null;
                        mButton.setState(DownloadProgressButton.STATE_FINISH);
                        mButton.setProgressText(message, 0, true);
                    }

                    @Override
                    public void onFinish(String path) {
                        mCanceller = null;
                        // A finished download is applied at once, without another click.
                        applyPlugin();
                    }

                    @Override
                    public void onCancel() {
                        mCanceller = null;
                        // A cancelled download shows the pause label over an empty bar; the next
                        // click goes through onButtonClick again.
                        mButton.setState(DownloadProgressButton.STATE_PAUSE);
                        mButton.setProgressText("暂停", 0, true);
                    }
                });
    }

    private void applyPlugin() {
        String path = getPluginFile().getAbsolutePath();
        try {
            // Without a connected service the apply request is skipped, yet the id below is still
            // recorded in App and the button then shows in use.
            if (osPluginController != null) {
                osPluginController.updateThemePlugin(mType, mData.getId(), path);
            }
        } catch (Exception e) {
            // A failed service call is only logged and does not stop the App id update below.
            Logger.e(e);
        }
        if (mType == 1) {
            App.getApplication().setCurDialId(mData.getId());
        } else if (mType == 3) {
            App.getApplication().setCurThemeId(mData.getId());
        } else if (mType == 4) {
            App.getApplication().setCurWallPaperId(mData.getId());
        }
        showButtonState();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == ThemeApi.ACTION_V2_BUY_ITEM) {
            BuyAppData buyAppData = (BuyAppData) result;
            // Only result 1 counts as bought; anything else, including a null reply, opens the QR
            // code page so the user can top up or bind.
            if (buyAppData != null && buyAppData.getResult() == 1) {
                downloadPlugin();
            } else {
                if (buyAppData != null) {
                    showError(buyAppData.getErr_msg());
                }
                startActivity(new Intent(this, MarketQrCodeActivity.class));
            }
        }
    }

    @Override
    public void onError(int requestCode, String message) {
        showError(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbindService throws for a connection that is not bound, so the flag guards the call.
        if (mBound) {
            unbindService(serviceConnection);
            mBound = false;
        }
        if (mCanceller != null) {
            // Cancelled so the download does not continue after the screen is gone.
            mCanceller.cancel();
            mCanceller = null;
        }
    }
}
