/*
 * Robolectric tests of the plugin detail screen. Each runs against a freshly booted Watch with
 * empty download folders, and the store server is stopped afterwards. The cases are: a free
 * plugin, which downloads and is applied; a paid one with no balance, which opens the QR page and
 * downloads nothing; one already on disk, which is applied without a download; and paid ones
 * cleared by billing or by balance. A plugin's type picks its folder and current-id getter: 1 the
 * dial, 3 the theme, 4 the wallpaper.
 */
package com.belranex.themestore.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.belranex.themestore.App;
import com.belranex.themestore.Fixtures;
import com.belranex.themestore.R;
import com.belranex.themestore.config.OsPluginConfig;
import com.belranex.themestore.entity.OsPluginData;
import com.jx.chargelib.Charge;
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
import java.nio.file.Files;

import standin.StoreServer;
import standin.Watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MarketDetailActivityTest {

    private static final int UID = LauncherStandIn.DEFAULT_USER_ID;
    private LauncherStandIn launcher;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        launcher = Watch.boot(app, UID, LauncherStandIn.DEFAULT_PROJECT);
        // The app is given the same user id that the watch was booted with.
        App.getApplication().setUid(UID);
        // The download folders are emptied so that no file from an earlier test makes a plugin
        // look downloaded.
        Fixtures.clearDownloads();
    }

    @After
    public void tearDown() {
        StoreServer.stop();
    }

    /**
     * Builds the plugin the detail screen receives as its data extra. A price of 0 is the free
     * case, and the file URL ends in the id plus .jar, the same name the tests look for on disk.
     */
    static OsPluginData plugin(int id, int type, int price) {
        OsPluginData data = new OsPluginData();
        data.setId(id);
        data.setType(type);
        data.setPrice(price);
        data.setName("plugin" + id);
        data.setImageurl("http://osserver.example:11000/osserver/img/plugin_" + id + ".png");
        data.setFileurl("http://osserver.example:11000/osserver/file/" + id + ".jar");
        return data;
    }

    private static MarketDetailActivity open(OsPluginData data) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketDetailActivity.class)
                .putExtra("type", data.getType()).putExtra("data", data);
        MarketDetailActivity activity = Robolectric.buildActivity(MarketDetailActivity.class, intent).setup().get();
        Watch.run(0); // the launcher service connects
        return activity;
    }

    private static TextView button(MarketDetailActivity activity) {
        return activity.findViewById(R.id.detail_button);
    }

    @Test
    public void freePluginDownloadsAndApplies() throws Exception {
        MarketDetailActivity activity = open(plugin(1001, 1, 0));
        assertEquals("免费", ((TextView) activity.findViewById(R.id.detail_price)).getText().toString());
        assertEquals("下载", button(activity).getText().toString());

        activity.findViewById(R.id.detail_image).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(plugin(1001, 1, 0).getImageurl(), preview.getStringExtra("imageUrl"));

        button(activity).performClick();
        // Waits until the launcher reports 1001 as the current type 1 plugin, then checks the
        // file, the app's dial id and the in-use label.
        assertTrue(Watch.until(() -> launcher.getCurPluginId(1) == 1001));
        assertTrue(new File(OsPluginConfig.get().PATH_APP_DIAL, "1001.jar").exists());
        assertEquals(1001, App.getApplication().getCurDialId());
        assertEquals("使用中", button(activity).getText().toString());
    }

    @Test
    public void paidPluginWithoutBalanceStopsAtQrPage() throws Exception {
        MarketDetailActivity activity = open(plugin(3002, 3, 8));
        assertEquals("购买", button(activity).getText().toString());
        button(activity).performClick();
        // Waits for the next started screen without taking it off the queue, so the following line
        // can still read it.
        assertTrue(Watch.until(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(MarketQrCodeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // Lets time pass after the refusal, to show that no download or apply follows it.
        Watch.run(300);
        assertFalse(new File(OsPluginConfig.get().PATH_APP_THEME, "3002.jar").exists());
        assertEquals(0, launcher.getCurPluginId(3));
        assertEquals(0, App.getApplication().getCurThemeId());
    }

    @Test
    public void downloadedPluginIsAppliedWithoutDownload() throws Exception {
        File file = new File(OsPluginConfig.get().PATH_APP_WALLPAPER, "4002.jar");
        file.getParentFile().mkdirs();
        // The screen is expected to treat a file that is present as downloaded, however small it
        // is.
        Files.write(file.toPath(), new byte[]{42});
        MarketDetailActivity activity = open(plugin(4002, 4, 3));
        assertEquals("应用", button(activity).getText().toString());
        button(activity).performClick();
        // Checked with no wait, so the apply is expected to happen within the click itself.
        assertEquals(4002, launcher.getCurPluginId(4));
        assertEquals(4002, App.getApplication().getCurWallPaperId());
        assertEquals("使用中", button(activity).getText().toString());
        Watch.run(300);
        // The file is still one byte long after the wait, so it was not downloaded again, and no
        // screen was started.
        assertEquals(1, file.length());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void paidPluginDownloadsWhenBillingPaidOrBoughtFromBalance() throws Exception {
        // Billing reports id 1012 as paid, so the priced plugin 1012 downloads even though no
        // balance was added.
        Charge.getInstance().markPaid("1012");
        MarketDetailActivity paid = open(plugin(1012, 1, 6));
        button(paid).performClick();
        assertTrue(Watch.until(() -> launcher.getCurPluginId(1) == 1012));
        assertTrue(new File(OsPluginConfig.get().PATH_APP_DIAL, "1012.jar").exists());

        // A balance of 8 exactly covers the price of 8, which is enough: the purchase goes through
        // and no QR page opens.
        StoreServer.addBalance(UID, 8);
        MarketDetailActivity bought = open(plugin(3002, 3, 8));
        button(bought).performClick();
        assertTrue(Watch.until(() -> launcher.getCurPluginId(3) == 3002));
        assertTrue(new File(OsPluginConfig.get().PATH_APP_THEME, "3002.jar").exists());
        assertEquals(3002, App.getApplication().getCurThemeId());
        assertNull(shadowOf(bought).getNextStartedActivity());
    }
}
