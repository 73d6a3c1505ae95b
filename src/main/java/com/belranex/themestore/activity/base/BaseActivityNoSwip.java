/*
 * Base screen for full-screen pages that keep swipe-back switched off. onCreate sets up the
 * window, the shared image loader, a gift dialog and a knob key encoder. The encoder follows the
 * pause, resume, destroy and key dispatch callbacks. Subclasses get toast and dialog error
 * helpers, install checks and a purchase check. showlibao chains three requests (pay config, then
 * buy status, then a QR code) and ends by opening a dialog or the pay screen.
 */
package com.belranex.themestore.activity.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.transition.Fade;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.jx.chargelib.Charge;
import com.jx.knobencoder.KnobEventEncoder;
import com.jx.knobencoder.helper.KnobEventEncoderHelper;
import com.lzy.okgo.model.Response;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.entity.OsPluginBuy;
import com.belranex.themestore.http.ApiRequestListener;
import com.belranex.themestore.http.ThemeApi;
import com.belranex.themestore.huodong.BaseCallBack;
import com.belranex.themestore.huodong.LiBaoDialog;
import com.belranex.themestore.huodong.PayActivityV2;
import com.belranex.themestore.huodong.PayConf;
import com.belranex.themestore.huodong.PayInfoRsp;
import com.belranex.themestore.huodong.Proxy;
import com.belranex.themestore.huodong.QrCodeRsp;
import com.belranex.themestore.mvp.Bye;
import com.belranex.themestore.swipeback.SwipeBackActivity;
import com.belranex.themestore.umeng.MobclickAgentUtil;
import com.belranex.themestore.util.DeviceUtil;
import com.belranex.themestore.util.DisplayUtils;
import com.belranex.themestore.util.Logger;
import com.belranex.themestore.util.SystemUtil;
import com.belranex.themestore.util.UiThreadUtil;
import com.belranex.themestore.view.CommomDialog;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Bye so other code can close the page through bye().
 */
public abstract class BaseActivityNoSwip extends SwipeBackActivity implements Bye {
    private float x1;
    private float x2;

    private float y1;
    private float y2;

    /**
     * Created lazily by showErrorDialog and reused on later calls, so only one error dialog exists
     * per page.
     */
    private CommomDialog mCommomDialog;
    protected Context mContext;

    /**
     * Created in onCreate and shown by showlibao. onDestroy clears it only if it was showing, so a
     * dialog that was never shown stays referenced.
     */
    private LiBaoDialog liBaoDialog = null;
    /**
     * Written from showlibao's async callback and read again by the nested callbacks, so each step
     * sees the latest pay config.
     */
    private PayInfoRsp payInfo = null;

    /**
     * Obtained in onCreate; every later lifecycle and key method calls into it, so it must not be
     * null after onCreate.
     */
    protected KnobEventEncoder knobEventEncoder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and any subclass setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Logger.e("BaseActivity onCreate() 111111" + this.getClass().getName());
        super.onCreate(savedInstanceState);
        Fade fade = new Fade();
        fade.setDuration(500);
        getWindow().setEnterTransition(fade);
        getWindow().setReenterTransition(fade);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Swipe-back from the parent class is disabled for every subclass; DisplayUtils then reads
        // screen metrics from this activity.
        setSwipeBackEnable(false);
        DisplayUtils.initScreen(this);

        Logger.e("BaseActivity onCreate() " + this.getClass().getName());

        // ImageLoader is a process-wide singleton; the isInited check makes only the first
        // activity configure it with memory and disk caching.
        if (!ImageLoader.getInstance().isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                    .defaultDisplayImageOptions(options)
                    .build();
            ImageLoader.getInstance().init(configuration);
        }
        if (liBaoDialog == null) {
            liBaoDialog = new LiBaoDialog(this);
        }

        // Set before the dialogs and async helpers use it; in this class they rely on mContext
        // rather than this.
        mContext = this;
        // Registers the page with the application's activity list.
        App.getApplication().addActivity(this);

        knobEventEncoder = KnobEventEncoderHelper.getEncoder(this);
        knobEventEncoder.onCreate();
        Logger.e("BaseActivity onCreate() end");
    }

    @Override
    public void bye() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Showing dialogs are dismissed after the parent teardown. The knob encoder is torn down
        // last, matching its creation last in onCreate.
        super.onDestroy();
        if (mCommomDialog != null && mCommomDialog.isShowing())
            mCommomDialog.dismiss();
        if (liBaoDialog != null && liBaoDialog.isShowing()) {
            liBaoDialog.dismiss();
            liBaoDialog = null;
        }
        Logger.e("onDestroy() " + this.getClass().getName());
        knobEventEncoder.onDestroy();
    }

    /**
     * Posts the toast to the UI thread, so it is safe to call from network callbacks.
     */
    protected void showError(String msg) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * On reuse, only the text is replaced. Either button dismisses the dialog and finishes the
     * page, so this is meant for errors the page cannot recover from.
     */
    protected void showErrorDialog(String str) {
        if (mCommomDialog == null) {
            mCommomDialog = new CommomDialog(mContext, R.style.dialog, str, new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                    finish();
                }
            }).setNegativeButton("确定").setTitle("提示");
        } else {
            mCommomDialog.setContent(str);
        }
        // Hiding a dialog that is already visible and showing it again refreshes it with the new
        // text. The isFinishing check skips showing it on a page that is closing.
        if (mCommomDialog.isShowing()) {
            mCommomDialog.dismiss();
        }

        if (!isFinishing() && !mCommomDialog.isShowing())
            mCommomDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgentUtil.onPause(this);
        knobEventEncoder.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgentUtil.onResume(this);
        knobEventEncoder.onResume();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // The encoder sees every key event first, but its result is ignored; normal dispatch
        // decides the return value.
        knobEventEncoder.dispatchKeyEvent(keyEvent);
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * True if either of the two given packages is installed.
     */
    protected boolean isFwatch() {
        if (SystemUtil.checkAppInstalled(this, "com.zmapp.watch") ||
                SystemUtil.checkAppInstalled(this, "com.jx.launcher"))
            return true;
        else
            return false;
    }

    /**
     * True only when the given wallet package is installed.
     */
    protected boolean isInstallWallet() {
        if (SystemUtil.checkAppInstalled(this, "com.jx.wallet"))
            return true;
        else
            return false;
    }

    /**
     * Runs the charge check on the UI thread, and the call is synchronous. The callback receives
     * the parsed activate value when result is 1, and 0 when result is anything else or the JSON
     * fails to parse. An empty response calls nothing. For example, {"result":1,"activate":2}
     * gives onCheckCallBack(2, buyitem), and {"result":0} gives 0.
     */
    protected void checkBuy(String buyitem, OnCheckClickListener checkClickListener) {
        final Object buyobj = buyitem;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("zf", "CheckBuyData buyitem :" + buyobj + ",userid=" + App.getApplication().getUid() + "," + getPackageName());
                String th_result = Charge.getInstance().checkBuy(App.getApplication().getUid(), buyitem, getPackageName());
                if (!TextUtils.isEmpty(th_result)) {
                    try {
                        Log.d("zf", "CheckBuyData result:" + th_result);
                        JSONObject jObject = new JSONObject(th_result);
                        Log.d("zf", "CheckBuyData:" + jObject.toString());
                        if (jObject.getInt("result") == 1) {
                            if (checkClickListener != null) {
                                checkClickListener.onCheckCallBack(jObject.getInt("activate"), buyobj);
                            }
                        } else {
                            if (checkClickListener != null) {
                                checkClickListener.onCheckCallBack(0, buyobj);
                            }
                        }
                    } catch (JSONException e) {
                        Log.d("zf", "checkBuy=" + e.getMessage());
                        if (checkClickListener != null) {
                            checkClickListener.onCheckCallBack(0, buyobj);
                        }
                    }
                }
            }
        });
    }


    /**
     * Receives the outcome of checkBuy along with the item that was checked.
     */
    public interface OnCheckClickListener {
        void onCheckCallBack(int activate, Object buyItem);
    }

    /**
     * show only controls whether the dialog may be used. For example, with force 0 and show false,
     * the pay screen opens directly without the dialog.
     */
    protected void showlibao(final boolean show) {

        Proxy.getPayInfo(new BaseCallBack<PayConf>((Type) PayConf.class) {
            @Override
            public void onSuccess(Response<PayConf> response) {
                PayConf payConf = response.body();
                if (payConf != null) {
                    // If the body is null, payInfo keeps whatever an earlier call stored.
                    payInfo = payConf.getPayInfoRsp(App.getApplication().getProjectName());
                }

                if (payInfo != null) {
                    App.getApplication().setPayInfoRsp(payInfo);
                    // Free items (price 0 or less) stop here after being stored on the
                    // application.
                    if(payInfo.getPrice() > 0) {
                        ThemeApi.checkBuy(mContext, App.getApplication().getUid(), payInfo.getId(), new ApiRequestListener() {
                            @Override
                            public void onSuccess(int type, Object obj) {
                                // Only callback type 8 is handled; any other type ends the chain.
                                if (type == 8) {
                                    OsPluginBuy buyRspData = (OsPluginBuy) obj;
                                    // Payment continues when no buy record came back or its flag
                                    // is not 1.
                                    if (buyRspData == null || buyRspData.getFlag() != 1) {
                                        // Uses the configured active URL, or the built-in endpoint
                                        // when that is empty. Price, cost, package, app name,
                                        // item, project, device identifiers and user id are then
                                        // appended as query parameters.
                                        String active = payInfo.getActiveurl();
                                        String mUrl = TextUtils.isEmpty(active) ? "http://pay.example/market/game/getpayurl" : active;
                                        mUrl = mUrl + "?money=" + payInfo.getPrice() + "&cost=" + payInfo.getCost() + "&product=" + getPackageName() + "&productname=" +
                                                getString(R.string.app_name) + "&prop=" + payInfo.getTitle() + "&cpparam=" + payInfo.getId() + "&cpname=" + App.getApplication().getProjectName() +
                                                "&imei=" + DeviceUtil.getDeviceIMEI(mContext) + "&imsi=" + DeviceUtil.getDeviceIMSI(mContext) + "&repeat=0&sdkver=105" + "&watchuid=" + App.getApplication().getUid();
                                        //二维码
                                        Proxy.getQrcodeInfo(new BaseCallBack<QrCodeRsp>(QrCodeRsp.class) {
                                            @Override
                                            public void onSuccess(Response<QrCodeRsp> response) {
                                                QrCodeRsp qrcode = response.body();
                                                // A QR response counts as valid only when its ret is
                                                // 0; otherwise nothing is shown.
                                                if (qrcode != null && qrcode.getRet() == 0) {
                                                    final String url = qrcode.getUrl();
                                                    // Non-forced items with show true go through the
                                                    // gift dialog. Forced items, or calls with show
                                                    // false, open the pay screen at once and also pass
                                                    // the force value.
                                                    if (payInfo.getForce() != 1 && show) {
                                                        if (liBaoDialog != null) {
                                                            liBaoDialog.setImageBg(payInfo.getPaybg());
                                                            liBaoDialog.setListener(new LiBaoDialog.OnBtnListener() {
                                                                @Override
                                                                public void onClick(Dialog dialog, int btnType) {
                                                                    // Only button type 1 opens the pay screen; any other
                                                                    // button type does nothing here.
                                                                    if (btnType == 1) {
                                                                        Intent intent = new Intent(mContext, PayActivityV2.class);
                                                                        Bundle bundle = new Bundle();
                                                                        bundle.putString("title", payInfo.getTitle());
                                                                        bundle.putString("name", payInfo.getName());
                                                                        bundle.putString("pay_url", url);
                                                                        intent.putExtras(bundle);
                                                                        startActivity(intent);
                                                                    }
                                                                }
                                                            });
                                                            // Skips showing the dialog if the page began
                                                            // finishing while the requests were running.
                                                            if (!isFinishing())
                                                                liBaoDialog.show();
                                                        }
                                                    } else {
                                                        Intent intent = new Intent(mContext, PayActivityV2.class);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("title", payInfo.getTitle());
                                                        bundle.putString("name", payInfo.getName());
                                                        bundle.putInt("force", payInfo.getForce());
                                                        bundle.putString("pay_url", url);
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                    }

                                                }
                                            }
                                        }, mUrl);
                                    }
                                }
                            }

                            @Override
                            public void onError(int type, String error) {

                            }
                        });
                    }
                }
            }
        });
    }
}
