/*
 * Robolectric tests of the v3 main category screen. open() builds the activity and waits until its
 * adapter holds the 20 rows of the first page of category 1. Tests then drive the screen with
 * banner clicks, smooth scrolls, knob key events, a touch pull and ObserverManager notifications,
 * and check the rows and the intents it starts. setUp boots the watch and moves the shadow clock
 * until AntiShakeUtils accepts clicks. tearDown destroys the single controller in use. Tests that
 * open a second screen call tearDown() first, which releases the first screen and nulls controller
 * so @After does not destroy it twice.
 */
package com.belranex.themestore.activity.v3;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranex.themestore.App;
import com.belranex.themestore.Fixtures;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.MarketDetailActivity;
import com.belranex.themestore.activity.SplashActivity;
import com.belranex.themestore.activity.v2.ThemePackageDetailActivity;
import com.belranex.themestore.activity.v2.V2CategoryMenuActivity;
import com.belranex.themestore.entity.OsCategoryMenu;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.ThemeAdvsWrapper;
import com.belranex.themestore.http.ThemeApi;
import com.belranex.themestore.observer.ObserverManager;
import com.belranex.themestore.util.AntiShakeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import standin.Watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class V3CategoryThemeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The screen currently open. tearDown destroys it; it is null when no screen is open or when
     * the activity finished before joining ObserverManager.
     */
    private ActivityController<V3CategoryThemeActivity> controller;

    @Before
    public void setUp() throws Exception {
        // h6_lite's promotion is free, so no gift-pack screen comes in between.
        Watch.boot(app, 10001, "h6_lite");
        App.getApplication().setUid(10001);
        App.getApplication().setProjectName("h6_lite");
        // AntiShakeUtils keeps the last accepted click of earlier tests, whose clocks ran on.
        while (!AntiShakeUtils.canResponseClick()) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        }
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy(); // leaves ObserverManager
            controller = null;
        }
    }

    /** Opens the main screen and waits for the first page of the first category (20 rows). */
    private V3CategoryThemeActivity open(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(V3CategoryThemeActivity.class, intent).setup();
        V3CategoryThemeActivity activity = controller.get();
        // Polling on the adapter's size covers the asynchronous load; if 20 rows never arrive,
        // assertTrue fails inside open() itself.
        assertTrue(Watch.until(() -> rows(activity).size() == 20));
        return activity;
    }

    private V3CategoryThemeActivity open() throws Exception {
        return open(new Intent(app, V3CategoryThemeActivity.class));
    }

    private static List<OsPluginData> rows(V3CategoryThemeActivity activity) {
        List<OsPluginData> rows = activity.mAdapter.getmDataList();
        // The adapter's list can be null before the first page arrives; an empty list lets the
        // polling conditions compare sizes without a NullPointerException.
        return rows == null ? Collections.emptyList() : rows;
    }

    /** Runs the main looper with the clock moving, so scrolls play out. */
    private static void play(long millis) throws Exception {
        // The clock advances in 50 ms idle steps, so animations and smooth scrolls progress frame
        // by frame. For example, play(200) runs four steps, and play(120) runs steps at 0, 50 and
        // 100, which is 150 ms.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        Watch.run(0);
    }

    private Intent nextScreen() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Started intents without a component are drained and skipped. The result is null once the
        // queue is empty, which tests use to assert that nothing was opened.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void listsTheFirstCategoryUnderTheAdvertBanner() throws Exception {
        V3CategoryThemeActivity activity = open();
        // The first page is six menu categories' first entry: rows start at id 3001 and all belong
        // to category 1.
        assertEquals(6, activity.mCategoryMenuList.size());
        assertEquals(3001, rows(activity).get(0).getId());
        for (OsPluginData row : rows(activity)) {
            assertEquals(1, row.getCategoryid());
        }
        assertTrue(Watch.until(() -> activity.mAdapter.getHeaderView() != null));
        // Letting the looper run lays out the banner's pages before child 0 is clicked.
        play(200);
        // The banner's first child is taken to be its ViewPager.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.mAdapter.getHeaderView().findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());

        pager.getChildAt(0).performClick(); // advert 1: type 1, package 501
        Intent detail = nextScreen();
        assertEquals(ThemePackageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(501, detail.getIntExtra("packageid", 0));

        pager.setCurrentItem(2, false); // advert 3 is of type 0: it opens nothing
        play(100);
        // After the jump to item 2, the last child is clicked as the page of advert 3.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertNull(nextScreen());

        activity.onSuccess(ThemeApi.ACTION_GET_ADVS, new ThemeAdvsWrapper()); // a reply without "list"
        // A reply without a list must leave the banner that is already shown in place.
        assertNotNull(activity.mAdapter.getHeaderView());
    }

    @Test
    public void loadMoreAppendsTheLastPageAndPullToRefreshReplacesTheRows() throws Exception {
        V3CategoryThemeActivity activity = open();
        // Reaching the end triggers load more. 20 + 4 gives 24 rows, the last page of category 1,
        // ending at id 3024.
        scrollToEnd(activity);
        assertTrue(Watch.until(() -> rows(activity).size() == 24));
        assertEquals(3024, rows(activity).get(23).getId());
        // A second scroll to the end finds no further page, so the footer shows the "no more"
        // text.
        scrollToEnd(activity);
        assertNotNull(Fixtures.findText(activity.mRecyclerView, activity.getString(R.string.recycler_swipe_more_not)));

        // The list must be back at the top; otherwise the pull scrolls the RecyclerView and the
        // refresh layout never starts refreshing.
        activity.mRecyclerView.scrollToPosition(0);
        play(200);
        pull(activity.mRefreshLayout);
        assertTrue(activity.mRefreshLayout.isRefreshing());
        // Robolectric draws no frames, so the spinner's animation never tells the listener: do it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.mRefreshLayout)).onRefresh();
        // Refresh replaces the rows instead of appending to them: back to 20 rows starting at
        // 3001, with the spinner stopped.
        assertTrue(Watch.until(() -> rows(activity).size() == 20));
        assertEquals(3001, rows(activity).get(0).getId());
        assertFalse(activity.mRefreshLayout.isRefreshing());
    }

    @Test
    public void knobFirstSwitchesModeThenScrollsDown() throws Exception {
        V3CategoryThemeActivity activity = open();
        // Lets the list finish layout so that scroll offsets can be measured.
        play(200);
        knob(activity);
        // The first knob step only switches the input mode, so the list has not moved yet.
        assertEquals(0, activity.mRecyclerView.computeVerticalScrollOffset());
        knob(activity);
        assertTrue(activity.mRecyclerView.computeVerticalScrollOffset() > 0);
    }

    @Test
    public void deepLinkOpensThatPluginAndANonNumericOneIsIgnored() throws Exception {
        // A numeric appId makes the screen open MarketDetailActivity for plugin 3005, passing type
        // 3 once the rows have loaded.
        open(new Intent(app, V3CategoryThemeActivity.class).setData(Uri.parse("themestore://open?appId=3005")));
        assertTrue(Watch.until(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent detail = nextScreen();
        assertEquals(MarketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3005, ((OsPluginData) detail.getParcelableExtra("data")).getId());
        assertEquals(3, detail.getIntExtra("type", 0));
        // Releases the first screen so that only one instance listens when the second opens.
        tearDown();

        open(new Intent(app, V3CategoryThemeActivity.class).setData(Uri.parse("themestore://open?appId=abc")));
        assertNull(nextScreen());
    }

    @Test
    public void roundAndPlainScreensBothList() throws Exception {
        V3CategoryThemeActivity round = open();
        // With the default meta-data the round layout is used. It has myv and the toCate button,
        // which opens the category menu for the current category id 1.
        assertNotNull(round.findViewById(R.id.myv));
        round.findViewById(R.id.toCate).performClick();
        Intent menu = nextScreen();
        assertEquals(V2CategoryMenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(1, menu.getIntExtra("categoryid", 0));
        tearDown();

        // Setting SCREEN_TYPE to "square" in the app's meta-data makes the next screen inflate the
        // plain layout, which has scrollWapper and no toCate.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("SCREEN_TYPE", "square");
        V3CategoryThemeActivity plain = open();
        assertNull(plain.findViewById(R.id.toCate));
        assertNotNull(plain.findViewById(R.id.scrollWapper));
    }

    @Test
    public void withoutUserTheAppStartsOver() throws Exception {
        // User id 0 makes the screen finish during setup and start SplashActivity with CLEAR_TOP.
        // That is why it is built directly here rather than through open(), which would wait for
        // rows.
        App.getApplication().setUid(0);
        controller = Robolectric.buildActivity(V3CategoryThemeActivity.class,
                new Intent(app, V3CategoryThemeActivity.class)).setup();
        assertTrue(controller.get().isFinishing());
        Intent restart = nextScreen();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        controller = null; // never joined ObserverManager
    }

    @Test
    public void categoryChosenInTheMenuIsLoaded() throws Exception {
        V3CategoryThemeActivity activity = open();
        // The menu entry is posted to observers registered under V3CategoryThemeActivity, as a
        // choice from the menu screen would be. The screen then loads category 2, whose first page
        // has 16 rows.
        OsCategoryMenu menu = new OsCategoryMenu();
        menu.setId(2);
        menu.setName("精选表盘");
        menu.setType(1);
        ObserverManager.getInstance().notifyObserver(V3CategoryThemeActivity.class, menu);
        assertTrue(Watch.until(() -> rows(activity).size() == 16));
        for (OsPluginData row : rows(activity)) {
            assertEquals(2, row.getCategoryid());
        }
    }

    private static void scrollToEnd(V3CategoryThemeActivity activity) throws Exception {
        // Targets the adapter's last item, footer included. 2000 ms of looper play lets the smooth
        // scroll finish and the end-of-list load fire.
        activity.mRecyclerView.smoothScrollToPosition(activity.mRecyclerView.getAdapter().getItemCount() - 1);
        play(2000);
    }

    /** One knob step down: the watch's encoder sends it as a DPAD_DOWN key. */
    private static void knob(V3CategoryThemeActivity activity) throws Exception {
        // A down and an up event together make one knob step; one second of play lets any
        // resulting smooth scroll finish.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        play(1000);
    }

    /** A finger pulling down from the top of the list. */
    private static void pull(View view) throws Exception {
        // Every event shares one down time. The finger goes down at y 20, moves in ten 40 px steps
        // to y 400 with 50 ms of play after each, then lifts at 400. The final 500 ms of play lets
        // the spinner settle into refreshing.
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int y = 40; y <= 400; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            play(50);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 400, 0));
        play(500);
    }
}
