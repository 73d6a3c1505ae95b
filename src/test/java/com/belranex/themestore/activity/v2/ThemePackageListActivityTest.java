/*
 * Tests ThemePackageListActivity paging and row clicks. The first page holds 20 packages.
 * Scrolling past row 19 brings 4 more, for 24 in all. Tapping row 1 opens
 * ThemePackageDetailActivity with packageid 502. Watch is booted inside the test, since there is
 * no setUp. tearDown stops StoreServer.
 */
package com.belranex.themestore.activity.v2;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.jx.launcher.LauncherStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.StoreServer;
import standin.Watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemePackageListActivityTest {

    @After
    public void tearDown() {
        StoreServer.stop();
    }

    /**
     * Scrolls and idles so the row is laid out. There is no null check, so a row that still has no
     * holder throws.
     */
    private static String name(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.plugin_name)).getText().toString();
    }

    @Test
    public void pagesLoadAndItemOpensPackageDetail() throws Exception {
        Watch.boot(RuntimeEnvironment.getApplication(), LauncherStandIn.DEFAULT_USER_ID, LauncherStandIn.DEFAULT_PROJECT);
        App.getApplication().setUid(LauncherStandIn.DEFAULT_USER_ID);
        ThemePackageListActivity activity = Robolectric.buildActivity(ThemePackageListActivity.class).setup().get();
        assertEquals("精品套餐", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.main_recycler_view);
        // The test reads the activity's mPluginDataList directly; it stays null until the first
        // page arrives.
        assertTrue(Watch.until(() -> activity.mPluginDataList != null));
        assertEquals(20, activity.mPluginDataList.size());
        assertEquals("主题礼包16", name(list, 19));

        // Scrolling past the last of the first 20 rows triggers the next page. Each poll moves the
        // looper clock 50 ms so the smooth scroll and the load can run.
        list.smoothScrollToPosition(20);
        assertTrue(Watch.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return activity.mPluginDataList.size() > 20;
        }));
        assertEquals(24, activity.mPluginDataList.size());
        assertEquals("主题礼包20", name(list, 23));

        // Row 1 holds package 502, the id its click passes as "packageid".
        assertEquals("限时免费礼包", name(list, 1));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llItem).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemePackageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(502, detail.getIntExtra("packageid", 0));
    }
}
