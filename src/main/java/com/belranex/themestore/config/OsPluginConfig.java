/*
 * Keeps one lazily built instance that owns a private SharedPreferences file named "watchos" and a
 * tree of directory paths under the app root. Callers get the instance through get(), call
 * initFileDir() to create the folders, and then store and read typed values by key. Each setter
 * has two forms. The Apply form returns at once and writes to disk in the background, while the
 * Commit form blocks and returns whether the write reached storage. Parcelable objects are stored
 * as fastjson strings and parsed back by getObject, where an empty string stands for no object.
 */
package com.belranex.themestore.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.kalle.util.IOUtils;
import com.belranex.themestore.App;
import com.belranex.themestore.util.FileUtils;
import com.belranex.themestore.util.Logger;

import java.io.File;

public class OsPluginConfig {

    public final static String PLUGIN_SUFFIX = ".jar";


    private static OsPluginConfig sInstance;
    /**
     * Built when the singleton is first constructed, so App.getApplication() must already return
     * the application by the time get() is first called.
     */
    private final SharedPreferences mPreferences = App.getApplication().getSharedPreferences("watchos", Context.MODE_PRIVATE);

    public static OsPluginConfig get() {
        // The second null check inside the lock makes a thread that waited on the lock return the
        // instance the first thread built instead of building another.
        if (sInstance == null) {
            synchronized (OsPluginConfig.class) {
                if (sInstance == null) {
                    sInstance = new OsPluginConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * Private, so outside code reaches the instance only through get(); building it also turns
     * Logger off.
     */
    private OsPluginConfig() {
        Logger.setEnable(false);
    }

    /**
     * Each path below builds on one declared above it, for example root plus /Download plus /Dial.
     * Java rejects using a field by its simple name in an initializer before its declaration, so
     * keep this order.
     */
    public final String PATH_APP_ROOT = FileUtils.getAppRootPath(App.getApplication()).getAbsolutePath() + File.separator + "watchos";

    //下载目录
    public final String PATH_APP_DOWNLOAD = PATH_APP_ROOT + File.separator + "Download";

    //图片目录
    public final String PATH_APP_IMAGE = PATH_APP_ROOT + File.separator + "Images";

    //缓存目录
    public final String PATH_APP_CACHE = PATH_APP_ROOT + File.separator + "Cache";

    //表盘
    public final String PATH_APP_DIAL = PATH_APP_DOWNLOAD + File.separator + "Dial";
    //主题
    public final String PATH_APP_THEME = PATH_APP_DOWNLOAD + File.separator + "Theme";
    //壁纸
    public final String PATH_APP_WALLPAPER = PATH_APP_DOWNLOAD + File.separator + "WallPaper";
    //锁屏
    public final String PATH_APP_LOCK = PATH_APP_DOWNLOAD + File.separator + "Lock";

    /**
     * Creates the root and the four folders under Download; the Images and Cache paths are not
     * created here.
     */
    public void initFileDir() {
        IOUtils.createFolder(PATH_APP_ROOT);
        IOUtils.createFolder(PATH_APP_DIAL);
        IOUtils.createFolder(PATH_APP_THEME);
        IOUtils.createFolder(PATH_APP_WALLPAPER);
        IOUtils.createFolder(PATH_APP_LOCK);
    }

    public void setStringApply(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean setStringCommit(String key, String value) {
        return mPreferences.edit().putString(key, value).commit();
    }

    public void setBooleanApply(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean setBooleanCommit(String key, boolean value) {
        return mPreferences.edit().putBoolean(key, value).commit();
    }

    public void setFloatApply(String key, float value) {
        mPreferences.edit().putFloat(key, value).apply();
    }

    public boolean setFloatCommit(String key, float value) {
        return mPreferences.edit().putFloat(key, value).commit();
    }

    public void setIntApply(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public boolean setIntCommit(String key, int value) {
        return mPreferences.edit().putInt(key, value).commit();
    }

    public void setLongApply(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public boolean setLongCommit(String key, long value) {
        return mPreferences.edit().putLong(key, value).commit();
    }

    /**
     * A null value stores an empty string instead of removing the key, and getObject reads that
     * back as null.
     */
    public <P extends Parcelable> void setObjectApply(String key, P value) {
        if (value != null) {
            mPreferences.edit().putString(key, JSON.toJSONString(value)).apply();
        } else {
            mPreferences.edit().putString(key, "").apply();
        }
    }

    public <P extends Parcelable> boolean setObjectCommit(String key, P value) {
        if (value != null) {
            return mPreferences.edit().putString(key, JSON.toJSONString(value)).commit();
        } else {
            return mPreferences.edit().putString(key, "").commit();
        }
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public Boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return mPreferences.getFloat(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    @Nullable
    public <P extends Parcelable> P getObject(String key, Class<P> elementType) {
        // A missing key and a stored empty string both give "" here, and a parse failure is
        // caught, so all three cases return null and callers cannot tell them apart.
        String obj = getString(key, "");
        if (!TextUtils.isEmpty(obj)) {
            try {
                return JSON.parseObject(obj, elementType);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }
}
