/*
 * Application singleton holding process-wide watch state that screens set and read through plain
 * setters and getters; nothing here stores it, so it resets with the process. onCreate publishes
 * the instance for getApplication(), builds the shared image loader, installs the Kalle converter
 * and prepares the plugin folders, so a caller that reaches getApplication() before onCreate gets
 * null. Activities register through addActivity, so exit() can finish them together.
 */
package com.belranex.themestore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.KalleConfig;
import com.belranex.themestore.config.OsPluginConfig;
import com.belranex.themestore.http.JsonConverter;
import com.belranex.themestore.huodong.PayInfoRsp;
import com.belranex.themestore.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds what the launcher and the server told about this watch (user, project, launcher type,
 * current dial/theme/wallpaper, grid size, launcher support) and the gift-pack offer, keeps the
 * open activities for exit(), and sets up the HTTP client and the plugin folders.
 */
public class App extends Application {

    /**
     * Set in onCreate and null until then; every static access to the app's state goes through it.
     */
    private static App sApplication;

    private int uid;
    private String projectName;
    private String launcherType;
    private int curDialId;
    private int curThemeId;
    private int curWallPaperId;
    private int mCurLauncherGridSize;
    private int mCurLauncherSupport;
    private PayInfoRsp payInfoRsp;

    /**
     * Grows with each addActivity call and is emptied only by exit(). Duplicates are kept, and
     * there is no removal when a single activity finishes on its own.
     */
    private final List<Activity> mActivityList = new ArrayList<>();
    private ImageLoaderUtil mImageLoaderUtil;

    public static App getApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the rest of setup, so code run from the following steps can already
        // reach the instance through getApplication().
        sApplication = this;
        mImageLoaderUtil = new ImageLoaderUtil();
        // Every reply of the store's server goes through JsonConverter.
        Kalle.setConfig(KalleConfig.newBuilder().converter(new JsonConverter(this)).build());
        // Runs once per process start, before any screen asks OsPluginConfig for its download
        // folders.
        OsPluginConfig.get().initFileDir();
    }

    /**
     * The value of the manifest's &lt;meta-data android:name="key"&gt;, null when absent.
     */
    public static String getAppMetaData(Context context, String key) {
        // GET_META_DATA is required: without it metaData stays null and every key would read as
        // null.
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Bundle.getString gives null both for a missing key and for a value that is not a
                // string.
                return info.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // For the app's own package name this is not expected to happen; the method then falls
            // through to null.
            e.printStackTrace();
        }
        return null;
    }

    public ImageLoaderUtil getImageLoaderUtil() {
        return mImageLoaderUtil;
    }

    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    /**
     * Finishes every activity added so far; the process itself is left running.
     */
    public void exit() {
        for (Activity activity : mActivityList) {
            // An activity already finishing is skipped, so finish() is not called on it a second
            // time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared afterwards so the finished activities are no longer referenced and a later
        // exit() starts from an empty list.
        mActivityList.clear();
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getLauncherType() {
        return launcherType;
    }

    public void setLauncherType(String launcherType) {
        this.launcherType = launcherType;
    }

    public int getCurDialId() {
        return curDialId;
    }

    public void setCurDialId(int curDialId) {
        this.curDialId = curDialId;
    }

    public int getCurThemeId() {
        return curThemeId;
    }

    public void setCurThemeId(int curThemeId) {
        this.curThemeId = curThemeId;
    }

    public int getCurWallPaperId() {
        return curWallPaperId;
    }

    public void setCurWallPaperId(int curWallPaperId) {
        this.curWallPaperId = curWallPaperId;
    }

    public int getmCurLauncherGridSize() {
        return mCurLauncherGridSize;
    }

    public void setmCurLauncherGridSize(int mCurLauncherGridSize) {
        this.mCurLauncherGridSize = mCurLauncherGridSize;
    }

    public void setmCurLauncherSupport(int mCurLauncherSupport) {
        this.mCurLauncherSupport = mCurLauncherSupport;
    }

    public void setPayInfoRsp(PayInfoRsp payInfoRsp) {
        this.payInfoRsp = payInfoRsp;
    }
}
