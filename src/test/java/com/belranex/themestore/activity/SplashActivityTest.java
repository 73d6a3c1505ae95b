/*
 * Launches SplashActivity as the launcher would and follows its start-up checks. These are
 * network, permissions, SIM subscriber id, and registration with StoreServer through the Watch
 * booted for the test. On success the splash finishes and starts V3CategoryThemeActivity with the
 * launch Uri forwarded. App then holds the uid, project, current theme id and launcher type. Each
 * failure shows a dialog whose button finishes the splash without opening another screen.
 * nextScreen skips started intents with no component, so only this app's screens are compared.
 */
package com.belranex.themestore.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.belranex.themestore.App;
import com.belranex.themestore.Fixtures;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.v3.V3CategoryThemeActivity;
import com.jx.launcher.LauncherStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.StoreServer;
import standin.Watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the splash as the watch's launcher does, with an optional deep link. */
    private SplashActivity launch(Uri data) {
        // With a null data argument the intent carries no deep link, which the failing cases use.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class).setData(data);
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    @Test
    public void knownUserRegistersAndOpensTheMainScreenWithTheLaunchLink() throws Exception {
        LauncherStandIn launcher = Watch.boot(app, LauncherStandIn.DEFAULT_USER_ID, LauncherStandIn.DEFAULT_PROJECT);
        // Sets the launcher's current plugin for type 3 to 3002, which the test later expects as
        // App's current theme id.
        launcher.setCurPluginId(3, 3002);
        Uri link = Uri.parse("themestore://open?appId=3005");
        SplashActivity splash = launch(link);
        // Permissions are granted only after setup, which is when the splash makes its permission
        // request (the no-SIM test reads that request back).
        Watch.allowPermissions(splash);

        assertTrue(Watch.until(splash::isFinishing));
        Intent main = nextScreen();
        assertEquals(V3CategoryThemeActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(link, main.getData());
        assertEquals(LauncherStandIn.DEFAULT_USER_ID, App.getApplication().getUid());
        assertEquals(LauncherStandIn.DEFAULT_PROJECT, App.getApplication().getProjectName());
        assertEquals(3002, App.getApplication().getCurThemeId());
        assertEquals("CIRCLE", App.getApplication().getLauncherType());
    }

    @Test
    public void newUserIsMadeByTheServer() throws Exception {
        // Booting with uid 0 makes the splash register a new user; the server is expected to
        // assign 100001.
        Watch.boot(app, 0, "h6_lite");
        SplashActivity splash = launch(null);
        Watch.allowPermissions(splash);

        assertTrue(Watch.until(splash::isFinishing));
        assertEquals(V3CategoryThemeActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals(100001, App.getApplication().getUid());
        assertEquals("h6_lite", App.getApplication().getProjectName());
    }

    @Test
    public void unreachableServerShowsTheBindErrorAndItsButtonCloses() throws Exception {
        Watch.boot(app, LauncherStandIn.DEFAULT_USER_ID, LauncherStandIn.DEFAULT_PROJECT);
        // Stopping StoreServer after the boot makes registration fail, so the bind_unknow_error
        // dialog appears. Its button is found by its "确定" text.
        StoreServer.stop();
        SplashActivity splash = launch(null);
        Watch.allowPermissions(splash);

        assertTrue(Watch.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView button = Fixtures.findText(dialog.getWindow().getDecorView(), "确定");
        assertTrue(Fixtures.findText(dialog.getWindow().getDecorView(), app.getString(R.string.bind_unknow_error)) != null);
        button.performClick();
        assertTrue(splash.isFinishing());
        assertNull(nextScreen());
    }

    @Test
    public void withoutNetworkOnlyTheErrorShowsAndItsButtonCloses() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the error dialog is shown during setup itself, with no looper
        // run. No permission is requested and no service is bound.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = launch(null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.http_exception_network), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Watch.run(0) lets work posted by the click run before isFinishing is checked.
        Watch.run(0);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutSimTheNoImsiDialogCannotBeCancelled() throws Exception {
        Watch.boot(app, LauncherStandIn.DEFAULT_USER_ID, LauncherStandIn.DEFAULT_PROJECT);
        // A null subscriber id is the no-SIM case. The first launch only records which permissions
        // it requests. Granting those on the app lets the second launch get past the permission
        // step.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(null);
        // The user allowed the permissions on an earlier start.
        SplashActivity first = launch(null);
        shadowOf(app).grantPermissions(shadowOf(first).getLastRequestedPermission().requestedPermissions);

        SplashActivity splash = launch(null);
        Watch.run(200);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.no_imsi), shadowOf(dialog).getMessage().toString());
        // The dialog cannot be cancelled, so its positive button is the only way out.
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Watch.run(0);
        assertTrue(splash.isFinishing());
        assertNull(nextScreen());
    }

    /** The next screen of this app started, skipping the system's own (the permission request). */
    private Intent nextScreen() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Drains consecutive intents without a component; returns null once the started-activity
        // queue is empty.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }
}
