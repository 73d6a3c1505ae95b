/*
 * Base class for the app's activities: it sets up a title-less, full-screen window with fade
 * transitions, initializes the shared image loader once, registers the activity with the
 * application and forwards lifecycle and key events to a knob event encoder. It also offers
 * helpers for toasts, a reused error dialog that closes the screen, installed-package checks, a
 * synchronous purchase check, and showlibao. showlibao chains pay-config, purchase-status and
 * QR-code requests before it opens the payment screen. liBaoDialog and payInfo are shared between
 * onCreate, onDestroy and the nested callbacks of showlibao.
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

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends SwipeBackActivity implements Bye {

    /**
     * Created in onCreate and called from onResume, onPause, onDestroy and dispatchKeyEvent, so a
     * subclass must not touch it before super.onCreate has run.
     */
    protected KnobEventEncoder knobEventEncoder;
    private LiBaoDialog liBaoDialog = null;
    /**
     * Holds the pay config chosen in the last showlibao call; if a later response body is null,
     * the earlier value stays and is reused.
     */
    private PayInfoRsp payInfo = null;

    protected Context mContext;
    private float x1;
    private float y1;
    private float x2;
    private float y2;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        // Android throws if a window feature is requested after content has been added, so this
        // must come before any setContentView in a subclass.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Logger.e("BaseActivity onCreate() 111111" + getClass().getName());
        super.onCreate(savedInstanceState);



        // The same 500 ms fade is used both when the activity first enters and when it becomes
        // visible again after a later activity returns.
        Fade fade = new Fade();
        fade.setDuration(500);
        getWindow().setEnterTransition(fade);
        getWindow().setReenterTransition(fade);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setSwipeBackEnable(false);


        DisplayUtils.initScreen(this);
        Logger.e("BaseActivity onCreate() " + getClass().getName());


        // ImageLoader is a process-wide singleton, so only the first activity created configures
        // it; the memory and disk caching set here becomes the default for display calls that pass
        // no options of their own.
        if (!ImageLoader.getInstance().isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(BaseActivity.this)
                    .defaultDisplayImageOptions(options).build();
            ImageLoader.getInstance().init(config);
        }

        // The dialog is built once per activity instance and reused by showlibao, which only fills
        // in its background and listener.
        if(liBaoDialog == null){
            liBaoDialog = new LiBaoDialog(this);
        }

        // mContext is the activity itself; showError, showErrorDialog and the showlibao callbacks
        // all use it.
        mContext = this;
        App.getApplication().addActivity(this);
        // The encoder receives the same lifecycle calls as the activity, starting here and ending
        // in onDestroy.
        knobEventEncoder = KnobEventEncoderHelper.getEncoder(this);
        knobEventEncoder.onCreate();

        Logger.e("BaseActivity onCreate() end");
    }



    /**
     * Implements Bye by finishing this activity, so outside code can close the screen through that
     * interface.
     */
    @Override
    public void bye() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are bound to this activity's window, so any still showing are dismissed
        // here as the activity is destroyed.
        if (mCommomDialog != null && mCommomDialog.isShowing()) {
            mCommomDialog.dismiss();
        }

        if(liBaoDialog != null && liBaoDialog.isShowing()){
            liBaoDialog.dismiss();
            liBaoDialog = null;
        }

        Logger.e("onDestroy() "+getClass().getName());
        // Pairs with knobEventEncoder.onCreate in onCreate.
        knobEventEncoder.onDestroy();
    }

    protected void showError(final String msg) {

        // The toast is posted through UiThreadUtil instead of being shown directly, so callers
        // need not be on the main thread themselves.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, msg,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    private CommomDialog mCommomDialog;

    /**
     * Reuses a single dialog: the first call builds it with a listener that dismisses it and
     * finishes the activity on any button, and later calls only replace its text.
     */
    protected void showErrorDialog(String msg) {

        if (mCommomDialog == null) {
            mCommomDialog = new CommomDialog(mContext, R.style.dialog,
                    msg, new CommomDialog.OnCloseListener() {

                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                    finish();
                }
            }).setNegativeButton("确定").setTitle("提示");
        } else {
            mCommomDialog.setContent(msg);
        }
        // A dialog that is already open is dismissed and shown again with the new text; it is
        // never shown once the activity is finishing.
        if (mCommomDialog.isShowing()) {
            mCommomDialog.dismiss();
        }

        if (!isFinishing() && !mCommomDialog.isShowing()) {
            mCommomDialog.show();
        }
    }

    public interface OnCheckClickListener {
        /**
         * allow is the activate value from a successful check, or 0 when the check failed or could
         * not be parsed.
         */
        void onCheckCallBack(int allow, Object buyItem);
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
        // The encoder sees every key event first; its return value is ignored, and normal dispatch
        // always follows.
        knobEventEncoder.dispatchKeyEvent(keyEvent);
        return super.dispatchKeyEvent(keyEvent);
    }

    protected boolean isFwatch(){
        // True when at least one of the two packages is installed on the device.
        return SystemUtil.checkAppInstalled(this,"com.zmapp.watch")
                || SystemUtil.checkAppInstalled(this,"com.jx.launcher");
    }

    protected boolean isInstallWallet(){
      return  SystemUtil.checkAppInstalled(this,"com.jx.wallet");
    }


    /**
     * Runs the Charge lookup synchronously on the main thread and reports through the listener.
     * For example, data {"result":1,"activate":2} gives onCheckCallBack(2, buyitem), and
     * {"result":0} gives 0. When data is empty, the listener is never called.
     */
    protected void checkBuy(final String buyitem, final OnCheckClickListener checkClickListener){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.d("zf", "CheckBuyData buyitem :" + buyitem + ",userid="+ App.getApplication().getUid()+ "," + getPackageName());
                String data = Charge.getInstance().checkBuy(App.getApplication().getUid(),buyitem,getPackageName());
                if (!TextUtils.isEmpty(data)) {
                    try {
                        Log.d("zf", "CheckBuyData result:" + data);
                        JSONObject jsonObject = new JSONObject(data);
                        Log.d("zf","CheckBuyData:"+jsonObject.toString());
                        // If "result" is 1 but "activate" is absent, getInt throws, and the catch
                        // below reports 0.
                        if (jsonObject.getInt("result") == 1) {
                            if(checkClickListener != null){
                                checkClickListener.onCheckCallBack(jsonObject.getInt("activate"), buyitem);
                            }

                        } else {
                            if (checkClickListener != null) {
                                checkClickListener.onCheckCallBack(0, buyitem);
                            }
                        }
                    } catch (JSONException e) {

                        Log.d("zf", "checkBuy=" + e.getMessage());
                        if (checkClickListener != null) {
                            checkClickListener.onCheckCallBack(0, buyitem);
                        }
                    }

                }

            }
        });


    }


    /**
     * Fetches the pay config and stores it in the App. If the item is priced and not yet bought,
     * it builds a billing URL, requests a QR pay URL for it, and then either shows the gift dialog
     * or opens PayActivityV2 directly. flag only matters when payment is not forced.
     */
    protected void showlibao(final boolean flag){
        Proxy.getPayInfo(new BaseCallBack<PayConf>(PayConf.class) {
            @Override
            public void onSuccess(Response<PayConf> response) {
                PayConf body = response.body();
                if(body != null){
                    payInfo = body.getPayInfoRsp(App.getApplication().getProjectName());
                }

                // The config is handed to the App before the price test, so a free item still
                // updates the shared config even though no purchase flow follows.
                if (payInfo != null) {
                    App.getApplication().setPayInfoRsp(payInfo);
                    // A price of 0 or less ends the flow: there is nothing to charge.
                    if (payInfo.getPrice()<=0 ){
                        return;
                    }
                    //检查该支付是否支付
                    ThemeApi.checkBuy(mContext, App.getApplication().getUid(), payInfo.getId(), new ApiRequestListener() {
                        @Override
                        public void onSuccess(int type, Object obj) {
                            // Only response type 8 is acted on; any other type leaves the flow at
                            // this point.
                            if (type == 8) {
                                OsPluginBuy rsp = (OsPluginBuy) obj;
                                // A null response or any flag other than 1 is treated as not
                                // bought, and the payment flow continues.
                                if (rsp == null || rsp.getFlag() != 1) {
                                    String billplat = payInfo.getActiveurl();

                                    // A default billing address is used when the config gives
                                    // none.
                                    if (TextUtils.isEmpty(billplat)) {
                                        billplat = "http://market.example/market/game/getpayurl";
                                    }

                                    // The query string combines the config's price, cost, title
                                    // and id with the package name, app name, project name, device
                                    // IMEI and IMSI and the user id. repeat and sdkver are fixed
                                    // values.
                                    String wedgetUrl = billplat +"?money="+ payInfo.getPrice() + "&cost="+
                                            payInfo.getCost()+"&product="+getPackageName() +"&productname="+
                                            getString(R.string.app_name)+"&prop="+payInfo.getTitle()+
                                            "&cpparam="+ payInfo.getId()+"&cpname="+ App.getApplication().getProjectName()+
                                            "&imei="+DeviceUtil.getDeviceIMEI(mContext)+
                                            "&imsi="+ DeviceUtil.getDeviceIMSI(mContext)+
                                            "&repeat=0&sdkver=105&watchuid=" + App.getApplication().getUid();


                                    Proxy.getQrcodeInfo(new BaseCallBack<QrCodeRsp>(QrCodeRsp.class) {
                                        @Override
                                        public void onSuccess(Response<QrCodeRsp> response) {
                                            QrCodeRsp qrCodeRsp = response.body();
                                            // Only ret 0 yields a pay URL; any other result or an
                                            // empty body ends the flow silently.
                                            if(qrCodeRsp != null && qrCodeRsp.getRet() == 0){
                                                final String  payUrl =  qrCodeRsp.getUrl();

                                                // Forced payment (force 1), or a call with flag
                                                // false, skips the dialog and opens the payment
                                                // screen at once. For example, force 0 with flag
                                                // true shows the dialog, while force 1 always opens
                                                // the screen.
                                                if(payInfo.getForce() != 1 && flag){
                                                    if(liBaoDialog != null){
                                                        liBaoDialog.setImageBg(payInfo.getPaybg());
                                                        liBaoDialog.setListener(new LiBaoDialog.OnBtnListener() {
                                                            @Override
                                                            public void onClick(Dialog dialog, int options) {
                                                                 // Only option 1 opens payment; any other option
                                                                 // value does nothing here.
                                                                 if(options == 1){
                                                                     Intent intent = new Intent(mContext,PayActivityV2.class);
                                                                     Bundle bundle = new Bundle();
                                                                     bundle.putString("title",payInfo.getTitle());
                                                                     bundle.putString("name",payInfo.getName());
                                                                     bundle.putString("pay_url",payUrl);
                                                                     intent.putExtras(bundle);
                                                                     startActivity(intent);
                                                                 }
                                                            }
                                                        });

                                                        if(!isFinishing()){
                                                            liBaoDialog.show();
                                                        }
                                                    }
                                                }else{
                                                    // Unlike the dialog path, this path also passes
                                                    // force, so the payment screen can tell it was
                                                    // opened without the user choosing to pay.
                                                    Intent intent = new Intent(mContext,PayActivityV2.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("title",payInfo.getTitle());
                                                    bundle.putString("name",payInfo.getName());
                                                    bundle.putInt("force",payInfo.getForce());
                                                    bundle.putString("pay_url",payUrl);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                }

                                            }
                                        }
                                    },wedgetUrl);
                                }
                            }
                        }

                        // Failures of the purchase-status request are ignored, so no dialog or
                        // payment screen appears.
                        @Override
                        public void onError(int type, String msg) {

                        }
                    });
                }
            }
        });
    }
}
