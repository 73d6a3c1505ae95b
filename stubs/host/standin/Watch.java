// Stand-in for the watch the app runs on: under Robolectric it does the device's part and nothing
// more. It gives the phone a SIM, hands the launcher stand-in to the launcher's bind intent,
// answers a permission request as a user tapping Allow, and runs the main looper while the
// network works.
package standin;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.jx.launcher.LauncherStandIn;

import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class Watch {

    public static final String IMSI = "460001234567890";
    public static final String IMEI = "862012345678901";

    /** Starts the store's servers, puts a SIM in and installs the launcher with this user and project. */
    public static LauncherStandIn boot(Application app, int userId, String projectName) throws Exception {
        StoreServer.start();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSubscriberId(IMSI);
        shadowOf(telephony).setDeviceId(IMEI);
        LauncherStandIn launcher = new LauncherStandIn(app, userId, projectName, "CIRCLE");
        Intent bind = new Intent("com.jx.launcher.aidl.watchplugin").setPackage("com.jx.launcher");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.jx.launcher", "com.jx.launcher.PluginService"), launcher);
        return launcher;
    }

    /** Grants what the activity asked for and tells it so, as a user tapping Allow. */
    public static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /** Runs the main looper until the condition holds, for ten seconds at most; says whether it held. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            run(0);
        }
        return true;
    }

    /** Runs the main looper, letting replies from the network come in, for the given time. */
    public static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (System.currentTimeMillis() < end);
    }
}
