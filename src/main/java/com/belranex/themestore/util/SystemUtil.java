/*
 * Static helpers that read the display size in pixels and the Settings.Secure ANDROID_ID, pass the
 * IMEI and IMSI lookups on to DeviceUtil, and check whether a package is installed.
 */
package com.belranex.themestore.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * Device facts sent with registration and list requests.
 */
public class SystemUtil {

    public static int Width(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int Height(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String ID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String IMEI(Context context) {
        return DeviceUtil.getDeviceIMEI(context);
    }

    public static String IMSI(Context context) {
        return DeviceUtil.getDeviceIMSI(context);
    }

    public static boolean checkAppInstalled(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed; flag 0
        // asks for no extra details, because only success or failure matters here.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
