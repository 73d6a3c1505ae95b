package com.belranex.themestore.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM and device identity from TelephonyManager (needs READ_PHONE_STATE). Without a SIM the IMSI
 * is null, which SplashActivity treats as "no IMSI".
 */
public class DeviceUtil {

    public static String getDeviceIMSI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Throws SecurityException when READ_PHONE_STATE is not granted; it does not return null.
        return tm.getSubscriberId();
    }

    public static String getDeviceIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Can be null on a device without telephony.
        return tm.getDeviceId();
    }
}
