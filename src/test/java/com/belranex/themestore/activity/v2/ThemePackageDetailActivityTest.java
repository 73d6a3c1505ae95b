/*
 * Tests ThemePackageDetailActivity for a package id passed as the "packageid" extra. open waits
 * until buy_btn is enabled, which the test uses as the sign that details have loaded. The test
 * then checks the realprice text, item clicks and the buy flow. For paid package 503, a refused
 * buy opens the QR page with a balance toast and leaves the price unchanged. Free package 501
 * downloads each plugin into OsPluginConfig's folders, applies them to the launcher, and finishes.
 * setUp clears earlier downloads, so any files found come from this test.
 */
package com.belranex.themestore.activity.v2;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belranex.themestore.App;
import com.belranex.themestore.Fixtures;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.MarketDetailActivity;
import com.belranex.themestore.activity.MarketQrCodeActivity;
import com.belranex.themestore.config.OsPluginConfig;
import com.belranex.themestore.entity.OsPluginData;
import com.jx.launcher.LauncherStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StoreServer;
import standin.Watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemePackageDetailActivityTest {

    private LauncherStandIn launcher;

    @Before
    public void setUp() throws Exception {
        launcher = Watch.boot(RuntimeEnvironment.getApplication(), LauncherStandIn.DEFAULT_USER_ID, LauncherStandIn.DEFAULT_PROJECT);
        App.getApplication().setUid(LauncherStandIn.DEFAULT_USER_ID);
        Fixtures.clearDownloads();
    }

    @After
    public void tearDown() {
        StoreServer.stop();
    }

    /** Runs the looper with its clock moving, so the activity's delayed steps come due. */
    private static boolean until(BooleanSupplier done) throws InterruptedException {
        // Each poll advances the main looper clock by 100 ms, so work the activity posts with a
        // delay eventually runs.
        return Watch.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    private static ThemePackageDetailActivity open(int packageId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemePackageDetailActivity.class)
                .putExtra("packageid", packageId);
        ThemePackageDetailActivity activity = Robolectric.buildActivity(ThemePackageDetailActivity.class, intent).setup().get();
        assertTrue(until(() -> activity.findViewById(R.id.buy_btn).isEnabled()));
        return activity;
    }

    private static String realPrice(ThemePackageDetailActivity activity) {
        return ((TextView) activity.findViewById(R.id.realprice)).getText().toString();
    }

    @Test
    public void paidPackageBuyRefusedOpensQrPage_itemOpensDetail() throws Exception {
        ThemePackageDetailActivity activity = open(503);
        assertEquals("特惠18", realPrice(activity));

        RecyclerView list = activity.findViewById(R.id.themepackage_recyclerview);
        // In the package's item list, the click target is plugin_image. Row 1 opens
        // MarketDetailActivity for plugin 1004 with type 1.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.plugin_image).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1004, ((OsPluginData) detail.getParcelableExtra("data")).getId());
        assertEquals(1, detail.getIntExtra("type", 0));

        activity.findViewById(R.id.buy_btn).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        assertTrue(until(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(MarketQrCodeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertEquals("特惠18", realPrice(activity));
    }

    @Test
    public void freePackageDownloadsAppliesAndExitsOnLauncherReboot() throws Exception {
        ThemePackageDetailActivity activity = open(501);
        assertEquals("下载并使用", realPrice(activity));
        activity.findViewById(R.id.buy_btn).performClick();

        assertTrue(until(activity::isFinishing));
        OsPluginConfig c = OsPluginConfig.get();
        assertTrue(new File(c.PATH_APP_LOCK, "2001.jar").exists()); // listed first, not applied
        assertTrue(new File(c.PATH_APP_DIAL, "1001.jar").exists());
        assertTrue(new File(c.PATH_APP_THEME, "3001.jar").exists());
        assertTrue(new File(c.PATH_APP_WALLPAPER, "4001.jar").exists());
        // The launcher's current plugin per type: dial 1001 (type 1), wallpaper 4001 (type 4),
        // theme 3001 (type 3).
        assertEquals(1001, launcher.getCurPluginId(1));
        assertEquals(4001, launcher.getCurPluginId(4));
        assertEquals(3001, launcher.getCurPluginId(3));
        // The theme, listed last, made the launcher reload; the app exits then.
        assertEquals(LauncherStandIn.LAUNCHER_REBOOT_MSG,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }
}
