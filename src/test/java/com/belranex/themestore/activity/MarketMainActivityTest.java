/*
 * Drives MarketMainActivity under Robolectric against StoreServer. Each test opens the list for
 * one plugin type, passed as the "osplugin_type" extra. It then polls until rows bind before
 * checking the title, row names, type labels, paging, row clicks and the download progress button.
 * setUp boots Watch and sets the app uid before any activity is built. tearDown stops StoreServer,
 * so each test starts from its own boot.
 */
package com.belranex.themestore.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.ui.OsPluginView;
import com.belranex.themestore.entity.OsPluginData;
import com.jx.launcher.LauncherStandIn;

import org.junit.After;
import org.junit.Before;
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
public class MarketMainActivityTest {

    @Before
    public void setUp() throws Exception {
        Watch.boot(RuntimeEnvironment.getApplication(), LauncherStandIn.DEFAULT_USER_ID, LauncherStandIn.DEFAULT_PROJECT);
        App.getApplication().setUid(LauncherStandIn.DEFAULT_USER_ID);
    }

    @After
    public void tearDown() {
        StoreServer.stop();
    }

    /**
     * setup() runs the activity through create, start and resume, so its first load has begun by
     * the time the activity is returned.
     */
    private static MarketMainActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketMainActivity.class).putExtra("osplugin_type", type);
        return Robolectric.buildActivity(MarketMainActivity.class, intent).setup().get();
    }

    /**
     * Scrolls first because a RecyclerView only has holders for rows it has laid out, and idling
     * the main looper runs that layout pass. It returns null while the row has no holder, so it
     * also works as a polling condition for Watch.until.
     */
    private static String text(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    private static String title(MarketMainActivity activity) {
        return ((TextView) activity.findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void themesPageInMoreAndRowOpensDetailBackCloses() throws Exception {
        MarketMainActivity activity = open(3);
        assertEquals("主题", title(activity));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Row 19 is the twentieth row; waiting for it to bind means the first page has arrived and
        // been laid out.
        assertTrue(Watch.until(() -> text(list, 19, R.id.plugin_name) != null));
        assertEquals("缤纷主题20", text(list, 19, R.id.plugin_name));
        assertEquals("主题", text(list, 19, R.id.plugin_type));

        // Scrolling past row 19 makes the list load more. Each poll advances the looper clock by
        // 50 ms, so the smooth scroll and any delayed work can progress. Until then, the item
        // count stays at 21 or below.
        list.smoothScrollToPosition(20);
        assertTrue(Watch.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return list.getAdapter().getItemCount() > 21;
        }));
        assertEquals("商务主题6", text(list, 29, R.id.plugin_name));

        // The click goes to the llItem child, not the row view. The detail intent carries the
        // plugin as the Parcelable "data" extra and repeats the list type, 3.
        list.findViewHolderForAdapterPosition(29).itemView.findViewById(R.id.llItem).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3106, ((OsPluginData) detail.getParcelableExtra("data")).getId());
        assertEquals(3, detail.getIntExtra("type", 0));

        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadCallbacksShowOnTheProgressButton() throws Exception {
        MarketMainActivity activity = open(3);
        TextView button = activity.findViewById(R.id.progress_button);
        assertEquals(View.GONE, button.getVisibility());
        // The OsPluginView is built straight from the activity instead of through a real download.
        // Its callbacks are then called in order: onStart shows the button, setProgress(40) shows
        // "40%", and onFinish replaces the text.
        OsPluginView view = new OsPluginView(activity, activity);
        view.onStart();
        view.setProgress(40);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("40%", button.getText().toString());
        view.onFinish();
        assertEquals("应用", button.getText().toString());
    }

    @Test
    public void dialAndWallpaperListsShowTheirType() throws Exception {
        // Each entry holds: type extra, title and type label, name of row 0, index of the last row
        // checked, and that row's name. Dials wait for row 15 and wallpapers for row 9.
        String[][] expected = {{"1", "表盘", "经典表盘1", "15", "运动表盘4"}, {"4", "壁纸", "星空壁纸1", "9", "星空壁纸10"}};
        for (String[] e : expected) {
            MarketMainActivity activity = open(Integer.parseInt(e[0]));
            assertEquals(e[1], title(activity));
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            int last = Integer.parseInt(e[3]);
            assertTrue(Watch.until(() -> text(list, last, R.id.plugin_name) != null));
            assertEquals(e[2], text(list, 0, R.id.plugin_name));
            assertEquals(e[4], text(list, last, R.id.plugin_name));
            assertEquals(e[1], text(list, last, R.id.plugin_type));
        }
    }
}
