/*
 * Starts the app by checking the network, runtime permissions and a SIM IMSI, then binding to the
 * launcher's plugin service. On connection it copies the user id, project name, screen type and
 * current plugin ids into App, then registers the device. It calls getRegister, a direct Kalle
 * POST, when the id and project name are valid, and otherwise ThemeApi.register2, whose reply
 * comes back in onSuccess or onError. A successful registration on either path calls startMain,
 * and failures show an error dialog.
 */
package com.belranex.themestore.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;

import com.jx.launcher.OsPluginController;
import com.yanzhenjie.kalle.Canceller;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleBodyRequest;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.activity.v3.V3CategoryThemeActivity;
import com.belranex.themestore.entity.OsPluginGetRegister;
import com.belranex.themestore.entity.OsPluginGetRegisterWrapper;
import com.belranex.themestore.http.ApiRequestListener;
import com.belranex.themestore.http.SimpleCallback;
import com.belranex.themestore.http.ThemeApi;
import com.belranex.themestore.util.DeviceUtil;
import com.belranex.themestore.util.NetworkType;
import com.belranex.themestore.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements ApiRequestListener {
	private static final String TAG = "SplashActivity";
	private Canceller mCanceller = null;
	private String uriParam = "";
	private OsPluginController osPluginController;
	private boolean mServiceConnected = false;
	/**
	 * Counts disconnects since the last successful connection; onServiceConnected resets it to 0.
	 */
	private int aidlConnectCount = 0;
	private static final int AIDL_CONNECT_MAX_COUNT = 5;
	/**
	 * Request code used to match the permission reply in onRequestPermissionsResult.
	 */
	private static final int PERMISSIONS_ALL_PERMISSIONS = 1123;

	/**
	 * Checked and requested as a whole set; one missing entry triggers a request for all of them.
	 */
	private static final String[] ALL_PERMISSIONS = {Manifest.permission.INTERNET,
			Manifest.permission.CAMERA,
			Manifest.permission.ACCESS_NETWORK_STATE,
			Manifest.permission.MODIFY_AUDIO_SETTINGS,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_SETTINGS,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.ACCESS_WIFI_STATE,
			Manifest.permission.REQUEST_INSTALL_PACKAGES,
			Manifest.permission.CHANGE_WIFI_STATE};
	
	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Rebinds only while the count stays below 5: disconnects 1 to 4 each call
			// bindService, and the fifth stops retrying.
			aidlConnectCount++;
			if(aidlConnectCount<AIDL_CONNECT_MAX_COUNT) {
				bindService();
            }
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			osPluginController = OsPluginController.Stub.asInterface(service);
			try {
				String projectName = osPluginController.getprojectName();
				int uid = osPluginController.getUserId();
				// getCurPluginId is queried for slots 1, 3, 4, 5 and 6. Each value is stored in
				// App only when positive, so a reply of 0 or less keeps App's previous value.
				int dialId = osPluginController.getCurPluginId(1);
				int themeId = osPluginController.getCurPluginId(3);
				int curWallPaperId = osPluginController.getCurPluginId(4);
				int gridSize = osPluginController.getCurPluginId(5);
				int launcherSupport = osPluginController.getCurPluginId(6);

				String type = osPluginController.getScreenType();
				Log.d("cby_store", "Uid = " + uid + ", DialId = " + dialId + ", PaperId = " + curWallPaperId + ", ThemeId = " + themeId+", Type = "+type);

				App.getApplication().setLauncherType(type);
				if(dialId>0) {
					App.getApplication().setCurDialId(dialId);
				}
				if(curWallPaperId>0) {
					App.getApplication().setCurWallPaperId(curWallPaperId);
				}
				if(themeId>0) {
					App.getApplication().setCurThemeId(themeId);
				}
				if(gridSize>0) {
					App.getApplication().setmCurLauncherGridSize( gridSize );
				}

				if(launcherSupport>0) {
					App.getApplication().setmCurLauncherSupport( launcherSupport );
				}
                // With a positive id and a non-empty project name the device registers through
                // getRegister. Otherwise ThemeApi.register2 runs with this activity as listener,
                // and onSuccess later stores the id and project name from the server.
                if (uid > 0 && !TextUtils.isEmpty(projectName)) {
					App.getApplication().setUid(uid);
					App.getApplication().setProjectName(projectName);
					getRegister(uid, projectName);
                } else {
                	 ThemeApi.register2(SplashActivity.this,uid,projectName,SplashActivity.this);
 					 Log.d("Market", "onServiceConnected,projectName="+projectName+",userId="+uid);
                }
			} catch (Exception e) {
				e.printStackTrace();
				showErrorDialog(getString(R.string.bind_unknow_error));
			}
			// Set even when a call above threw, so onDestroy still unbinds.
			mServiceConnected = true;
			aidlConnectCount = 0;
		}
	};

	@Override
	protected void onCreate(Bundle bundle) {
		// Window features must be requested before setContentView, so this runs before the layout
		// is set.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH )
			getWindow().requestFeature(Window.FEATURE_SWIPE_TO_DISMISS);
		else
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
		setContentView(R.layout.activity_splash);
		// Without a network, the dialog's button finishes the activity, and onCreate returns
		// early, skipping the bind and setSwipeBackEnable.
		if (!NetworkType.isConnectTONetWork(this)) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("错误").setMessage(R.string.http_exception_network).setPositiveButton("我知道了", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SplashActivity.this.finish();
				}
			});
			alertDialog.show();
			return;
		} else {
			// Below Android M, permissions are granted at install, so only the IMSI check gates
			// binding. From M on, missing runtime permissions are requested first, and binding
			// moves to onRequestPermissionsResult.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				if(checkImsi()) {
					bindService();
				}
			} else {
				if (hasNecessaryPermission()) {
					if(checkImsi()) {
						bindService();
					}
				} else {
					requestPermissions(ALL_PERMISSIONS, PERMISSIONS_ALL_PERMISSIONS);
				}
			}
		}

		setSwipeBackEnable(false);
	}

	/**
	 * Returns false when the device IMSI is null or empty and shows a non-cancelable dialog that
	 * finishes the activity, so binding never starts.
	 */
	private boolean checkImsi(){
		String imsi = DeviceUtil.getDeviceIMSI( getApplicationContext() );
		if(TextUtils.isEmpty(imsi)) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setCancelable(false);
			alertDialog.setTitle("错误").setMessage(R.string.no_imsi).setPositiveButton("我知道了", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SplashActivity.this.finish();
				}
			});
			alertDialog.show();
			return false;
		}
		return true;
	}
	/**
	 * Reads the "appId" query parameter of the launching Uri into uriParam. The field stays empty
	 * with no Uri and becomes null when the parameter is absent.
	 */
	private void getUriData(){
		Uri data = getIntent().getData();
		if (data != null) {
			uriParam = data.getQueryParameter("appId");
		}
	}

	/**
	 * Returns true when every entry of ALL_PERMISSIONS is granted; below M the list stays empty,
	 * so it returns true.
	 */
	private boolean hasNecessaryPermission() {
		List<String> permissionsToRequest = new ArrayList<>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (String str : ALL_PERMISSIONS) {
				if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
					permissionsToRequest.add(str);
				}
			}
		}
		return permissionsToRequest.size() == 0;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Binds whenever the reply carries this request code, whatever grantResults hold.
		if (requestCode == PERMISSIONS_ALL_PERMISSIONS) {
			bindService();
		}
	}

	/**
	 * Package and action fix the target service, and BIND_AUTO_CREATE starts it if it is not
	 * running.
	 */
	private void bindService() {
		Intent intent = new Intent();
		intent.setPackage("com.jx.launcher");
		intent.setAction("com.jx.launcher.aidl.watchplugin");
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	private void startMain() {
		Uri data = getIntent().getData();
		Intent intent = new Intent(getApplication(), V3CategoryThemeActivity.class);
		// Forwards the incoming intent's data Uri to the main screen. overridePendingTransition(0,
		// 0) removes the transition animation, and finish drops the splash from the back stack.
		intent.setData( data );
		startActivity(intent);
		overridePendingTransition(0, 0);
		finish();
	}

	/**
	 * 上传终端信息
	 */
	JSONObject initRegisterUpData(int uid,String projectName) {
		// Builds the register body from the given uid, projectName under "company", fixed model,
		// brand, app version and user type, the SDK level, and screen size and device ids from
		// SystemUtil. A JSONException keeps the fields put so far.
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("userid", uid);
			jsonObject.put("company", projectName);
			String model = "H6";
			jsonObject.put("model", model);
			jsonObject.put("brand", "samplebrand");
			jsonObject.put("os", Build.VERSION.SDK_INT);

			jsonObject.put("scrwidth", SystemUtil.Width(this));
			jsonObject.put("scrheight", SystemUtil.Height(this));
			jsonObject.put("android_id", SystemUtil.ID(this));
			jsonObject.put("imei", SystemUtil.IMEI(this));
			jsonObject.put("imsi", SystemUtil.IMSI(this));
			jsonObject.put("appver",308);
			jsonObject.put("usertype",0);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("Market", "initRegisterUpData,body str="+jsonObject.toString());
		return jsonObject;
	}

	public void getRegister(int uid,String projectName) {
		JSONObject jsonParams = initRegisterUpData(uid, projectName);
		SimpleBodyRequest.Api call = Kalle
				.post(ThemeApi.API_URLS[ThemeApi.ACTION_REGISTER])
				.body(new JsonBody(jsonParams.toString()))
				.tag(this);
		// The Canceller is kept so onDestroy can cancel a request still in flight.
		mCanceller = call.perform(new SimpleCallback<OsPluginGetRegister>(this) {


			@Override
			public void onResponse(SimpleResponse<OsPluginGetRegister, String> response) {
				Log.d("Market", "getRegister response");
				// A transport failure and a null body end in the same error dialog as a non-zero
				// status.
				if (response.isSucceed()) {
					if (response.succeed() != null) {
						// Only status 0 goes on. Any other status shows the error.
						if (response.succeed().getStatus() == 0) {
							Log.d("Market", "getRegister response startMain");
							startMain();
						} else {
							showErrorDialog(getString(R.string.bind_unknow_error));
						}
					} else {
						Log.d("Market", "response fail1");

						showErrorDialog(getString(R.string.bind_unknow_error));
					}
				} else {
					Log.d("Market", "response fail2");
					showErrorDialog(getString(R.string.bind_unknow_error));
				}
			}

		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinds once connected, even if the connection dropped since, as the binding remains.
		if (mServiceConnected) {
			unbindService(serviceConnection);
			mServiceConnected = false;
		}
		// Cancels a register request still pending when the screen goes away.
		if (mCanceller != null) {
			mCanceller.cancel();
		}
	}

	private float x1 = 0;
	private float x2 = 0;
	private float y1 = 0;
	private float y2 = 0;

	/**
	 * Compares the down and up points of each gesture. Vertical moves over 50 px either way and
	 * leftward moves over 50 pass through, while a rightward move over 80 exits the app and
	 * consumes the event. The checks run in that order, so a gesture from (100,100) to (200,160)
	 * has dy 60 and passes through instead of exiting.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Log.d("zt", "dispatchTouchEvent");
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			x1 = ev.getX();
			y1 = ev.getY();
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			x2 = ev.getX();
			y2 = ev.getY();
			Log.d("zt", "test the x,y");
			if (y1 - y2 > 50) {
				return super.dispatchTouchEvent(ev);
			} else if (y2 - y1 > 50) {
				return super.dispatchTouchEvent(ev);
			} else if (x1 - x2 > 50) {
				return super.dispatchTouchEvent(ev);
			} else if (x2 - x1 > 80) {
				// swipe right exits the app
				App.getApplication().exit();
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}


	@Override
	public void onSuccess(int what, Object result) {
		// Reply to the register request; the app goes on only when flag is 1, storing the user id and
		// project returned. Anything else shows the error.
		if (what == ThemeApi.ACTION_REGISTER) {
			OsPluginGetRegisterWrapper obj = (OsPluginGetRegisterWrapper)result;
			if(obj!=null&&obj.getFlag()==1){
				App.getApplication().setUid(obj.getUserid());
				App.getApplication().setProjectName(obj.getCompany());
				startMain();
			} else {
				showErrorDialog(getString(R.string.bind_unknow_error));
			}

		}
	}

	@Override
	public void onError(int what, String msg) {
		Log.d("Market", "response onError");
		showErrorDialog(getString(R.string.bind_unknow_error));
	}
}
