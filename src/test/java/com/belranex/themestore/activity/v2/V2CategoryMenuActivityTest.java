/*
 * Tests V2CategoryMenuActivity opened with categoryid 1 for user 10001 on project h6_lite, where
 * the catalogue yields six menu entries. Tapping position 0 or 1 sends the chosen OsCategoryMenu
 * to the observer registered for V3CategoryThemeActivity and finishes the menu. Position 4 opens
 * the QR page, or the wallet app once that is installed with a launcher activity. Position 5 opens
 * the purchases. A separate test checks that OsCategoryMenuWrapper survives a Parcel round trip
 * inside an Intent.
 */
package com.belranex.themestore.activity.v2;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.belranex.themestore.App;
import com.belranex.themestore.activity.MarketQrCodeActivity;
import com.belranex.themestore.activity.v3.V3CategoryThemeActivity;
import com.belranex.themestore.entity.OsCategoryMenu;
import com.belranex.themestore.entity.OsCategoryMenuWrapper;
import com.belranex.themestore.observer.ObserverListener;
import com.belranex.themestore.observer.ObserverManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import standin.Watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class V2CategoryMenuActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The uid and project are given both to Watch.boot and directly to App.
        Watch.boot(app, 10001, "h6_lite");
        App.getApplication().setUid(10001);
        App.getApplication().setProjectName("h6_lite");
    }

    /** Opens the menu from category 1 and waits for the six menu entries of the catalogue. */
    private V2CategoryMenuActivity open() throws Exception {
        Intent intent = new Intent(app, V2CategoryMenuActivity.class).putExtra("categoryid", 1);
        V2CategoryMenuActivity menu = Robolectric.buildActivity(V2CategoryMenuActivity.class, intent).setup().get();
        // Waits for the count and for row 5's holder, since tap reads holders without scrolling.
        assertTrue(Watch.until(() -> menu.swipeMenuRecyclerView.getAdapter().getItemCount() == 6
                && menu.swipeMenuRecyclerView.findViewHolderForAdapterPosition(5) != null));
        return menu;
    }

    private static void tap(V2CategoryMenuActivity menu, int position) {
        menu.swipeMenuRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Skips started intents with no component and returns null when none are left.
     */
    private Intent nextScreen() {
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void themeCategoriesGoBackToTheMainScreen() throws Exception {
        List<Object> told = new ArrayList<>();
        // The listener records each object sent. It is removed in finally, so it cannot receive
        // notifications in later tests even if an assertion fails.
        ObserverListener main = (cls, object) -> told.add(object);
        ObserverManager.getInstance().add(V3CategoryThemeActivity.class, main);
        try {
            for (int position : new int[]{0, 1}) { // menu types 0 and 1
                V2CategoryMenuActivity menu = open();
                tap(menu, position);
                // The entry at position p is expected to carry id p + 1, so position 0 gives 1 and
                // position 1 gives 2.
                assertEquals(position + 1, ((OsCategoryMenu) told.get(told.size() - 1)).getId());
                assertTrue(menu.isFinishing());
            }
            // Exactly one notification per tap, two in all.
            assertEquals(2, told.size());
        } finally {
            ObserverManager.getInstance().remove(V3CategoryThemeActivity.class, main);
        }
    }

    @Test
    public void qrAndPurchaseEntriesOpenTheirScreens() throws Exception {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(packageInfo("com.jx.launcher")); // a watch with the launcher
        V2CategoryMenuActivity menu = open();

        tap(menu, 4); // type 2 without the wallet app: the QR page
        assertEquals(MarketQrCodeActivity.class.getName(), nextScreen().getComponent().getClassName());
        tap(menu, 5); // type 3: the purchases
        assertEquals(ThemeBuyInfoActivity.class.getName(), nextScreen().getComponent().getClassName());
        // Opening the QR page and the purchases leaves the menu open, unlike the theme entries.
        assertFalse(menu.isFinishing());

        // For the wallet to be chosen, its package, its activity and a MAIN/LAUNCHER filter are
        // all registered, so a launch intent for the package resolves. The opened intent then
        // carries this app's package name as "packageName".
        packages.installPackage(packageInfo("com.jx.wallet"));
        ComponentName wallet = new ComponentName("com.jx.wallet", "com.jx.wallet.MainActivity");
        packages.addActivityIfNotPresent(wallet);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(wallet, launcher);
        tap(menu, 4); // type 2 with the wallet app: the wallet
        Intent opened = nextScreen();
        assertEquals(wallet, opened.getComponent());
        assertEquals(app.getPackageName(), opened.getStringExtra("packageName"));
    }

    @Test
    public void menuListSurvivesAnIntent() throws Exception {
        // Writing the intent into a Parcel and recreating it runs the wrapper's Parcelable code.
        // setDataPosition(0) rewinds before reading. The extras class loader is set so the bundle
        // can find OsCategoryMenuWrapper when it unparcels the extra.
        OsCategoryMenuWrapper menus = JSON.parseObject("{\"list\":[{\"id\":2,\"name\":\"精选表盘\",\"type\":1}]}", OsCategoryMenuWrapper.class);
        Parcel parcel = Parcel.obtain();
        new Intent().putExtra("menus", menus).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent back = Intent.CREATOR.createFromParcel(parcel);
        back.setExtrasClassLoader(OsCategoryMenuWrapper.class.getClassLoader());
        OsCategoryMenuWrapper read = back.getParcelableExtra("menus");
        assertEquals(2, read.getDataList().get(0).getId());
        assertEquals("精选表盘", read.getDataList().get(0).getName());
    }

    /**
     * Builds a minimal PackageInfo with an ApplicationInfo, the package name set on both.
     */
    private static PackageInfo packageInfo(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }
}
