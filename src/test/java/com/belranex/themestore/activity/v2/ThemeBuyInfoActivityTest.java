/*
 * Tests ThemeBuyInfoActivity, which lists the user's purchases from StoreServer. Purchases are
 * recorded with markBought before the activity is built. The adapter keeps a header row at
 * position 0 holding img_back, so the item count is purchases plus one. An empty purchase list
 * leaves just that header. The second test swaps in a fresh OsPluginBuyInfoAdapter without the
 * header to check row positions and click callbacks.
 */
package com.belranex.themestore.activity.v2;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.MarketDetailActivity;
import com.belranex.themestore.adapter.OsPluginBuyInfoAdapter;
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

import standin.StoreServer;
import standin.Watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeBuyInfoActivityTest {

    /**
     * One uid is used for boot, setUid and markBought, so the marked purchases belong to the
     * signed-in user.
     */
    private static final int UID = LauncherStandIn.DEFAULT_USER_ID;

    @Before
    public void setUp() throws Exception {
        Watch.boot(RuntimeEnvironment.getApplication(), UID, LauncherStandIn.DEFAULT_PROJECT);
        App.getApplication().setUid(UID);
    }

    @After
    public void tearDown() {
        StoreServer.stop();
    }

    private static String name(RecyclerView list, int position) {
        // No scrolling is done here, so the row must already be bound or a NullPointerException
        // follows.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.plugin_name)).getText().toString();
    }

    @Test
    public void purchasesAreListedRowOpensDetailBackCloses() throws Exception {
        StoreServer.markBought(UID, 3002);
        StoreServer.markBought(UID, 502); // a package brings its plugins 3003 and 1003
        ThemeBuyInfoActivity activity = Robolectric.buildActivity(ThemeBuyInfoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // 4 = header + 3002 + package 502's two plugins 3003 and 1003.
        assertTrue(Watch.until(() -> list.getAdapter().getItemCount() == 4));
        assertEquals("缤纷主题2", name(list, 1));
        assertEquals("缤纷主题3", name(list, 2));
        assertEquals("经典表盘3", name(list, 3));

        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.llItem).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1003, ((OsPluginData) detail.getParcelableExtra("data")).getId());
        assertEquals(1, detail.getIntExtra("type", 0));

        // The back button lives in the header row at position 0.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutHeaderTheFirstRowIsTheFirstPurchase() throws Exception {
        StoreServer.markBought(UID, 502);
        ThemeBuyInfoActivity activity = Robolectric.buildActivity(ThemeBuyInfoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertTrue(Watch.until(() -> list.getAdapter().getItemCount() == 3));
        // The new adapter is given the loaded data list and a click listener that records the
        // position it reports. Package 502 alone gives 3 items: the header plus 3003 and 1003.
        OsPluginBuyInfoAdapter plain = new OsPluginBuyInfoAdapter(activity);
        plain.setDataList(((OsPluginBuyInfoAdapter) list.getAdapter()).getmDataList());
        int[] clicked = {-1};
        plain.setProgressClickListener((view, dataList, position) -> clicked[0] = position);
        list.setAdapter(plain);
        // Lets the RecyclerView lay out rows from the swapped adapter before row 0 is read.
        Watch.run(0);
        // Without the header, row 0 is the first purchase, and clicking it reports position 0.
        assertEquals("缤纷主题3", name(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llItem).performClick();
        assertEquals(0, clicked[0]);
    }

    @Test
    public void nothingBoughtSaysTheListIsEmpty() throws Exception {
        ThemeBuyInfoActivity activity = Robolectric.buildActivity(ThemeBuyInfoActivity.class).setup().get();
        assertTrue(Watch.until(() -> activity.getString(R.string.get_content_null).equals(ShadowToast.getTextOfLatestToast())));
        // Even with nothing bought the adapter keeps one item, the header row.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
