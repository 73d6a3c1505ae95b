/*
 * Robolectric test of the home screen. It checks that the pager has two pages and the indicator
 * has two children, then taps rows on both pages and checks which screen each tap starts and with
 * which extra. Taps pass through the one-second click guard in V2Utils, so each tap first moves
 * the clock on.
 */
package com.belranex.themestore.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranex.themestore.R;
import com.belranex.themestore.util.V2Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @After
    public void tearDown() throws Exception {
        forgetClicks();
    }

    /** V2Utils keeps its last click time across tests; start as after a fresh start. */
    private static void forgetClicks() throws Exception {
        // Set through reflection because the field is private; -1000 is its starting value, so the
        // next tap counts as the first one.
        Field last = V2Utils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1000);
    }

    /** Taps a row of a page's list, a second after the last tap, and gives the screen it opened. */
    private static Intent tap(HomeActivity activity, int page, int row) {
        // Moves the clock 1000 ms past the last accepted tap, which meets the guard's rule of at
        // least 1000 ms between taps.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ViewPager pager = activity.findViewById(R.id.home_view_pager);
        RecyclerView list = pager.getChildAt(page).findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_cl).performClick();
        // getNextStartedActivity takes the intent off the queue, so each tap is checked only
        // against the screen it started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void twoPagesWhoseRowsOpenTheirScreens() throws Exception {
        // Cleared before the test as well as after, in case an earlier test left a recent click
        // time behind.
        forgetClicks();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.home_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.home_indicator)).getChildCount());
        RecyclerView home = pager.getChildAt(0).findViewById(R.id.recycler_view);
        TextView wallpaper = home.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_tv);
        assertEquals("壁纸", wallpaper.getText().toString());

        int[] types = {1, 3, 4};
        for (int row = 0; row < 3; row++) {
            Intent list = tap(activity, 0, row);
            assertEquals(MarketMainActivity.class.getName(), list.getComponent().getClassName());
            // Rows 0, 1 and 2 of the first page must start MarketMainActivity with osplugin_type
            // 1, 3 and 4 respectively.
            assertEquals(types[row], list.getIntExtra("osplugin_type", 0));
        }
        pager.setCurrentItem(1);
        assertEquals(MarketQrCodeActivity.class.getName(), tap(activity, 1, 0).getComponent().getClassName());
        assertEquals(SearchActivity.class.getName(), tap(activity, 1, 1).getComponent().getClassName());
    }
}
