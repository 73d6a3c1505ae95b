/*
 * Tests SearchActivity. A keyword is typed into search_apps_et and the search is started either by
 * the search_apps_ib button or by the editor's search action. The test then checks the result
 * rows, the detail screen a row opens, and the toasts for an empty keyword or one that finds
 * nothing. setUp boots Watch, sets the uid and builds the activity. tearDown stops StoreServer and
 * resets V2Utils' static click time.
 */
package com.belranex.themestore.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.util.V2Utils;
import com.jx.launcher.LauncherStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.StoreServer;
import standin.Watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity activity;

    @Before
    public void setUp() throws Exception {
        Watch.boot(RuntimeEnvironment.getApplication(), LauncherStandIn.DEFAULT_USER_ID, LauncherStandIn.DEFAULT_PROJECT);
        App.getApplication().setUid(LauncherStandIn.DEFAULT_USER_ID);
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        StoreServer.stop();
        forgetClicks();
    }

    /** V2Utils keeps its last click time across tests; start each test as after a fresh start. */
    private static void forgetClicks() throws Exception {
        // getDeclaredField reaches the private field and setAccessible lifts the access check. The
        // null target is allowed because the field is static.
        Field last = V2Utils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1000);
    }

    private String getString(int id) {
        return activity.getString(id);
    }

    @Test
    public void keywordListsResultsAndRowOpensDetail() throws Exception {
        // Reset here as well as in tearDown, so that the first button click of this test is not
        // judged against a click time left from before it.
        forgetClicks();
        ((EditText) activity.findViewById(R.id.search_apps_et)).setText("运动");
        activity.findViewById(R.id.search_apps_ib).performClick();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waiting for position 3 to bind means at least four result rows are laid out before rows
        // 0 and 1 are read.
        assertTrue(Watch.until(() -> list.findViewHolderForAdapterPosition(3) != null));
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.plugin_name);
        assertEquals("运动表盘1", name.getText().toString());

        // Row 1 of the results must open MarketDetailActivity with plugin 1102 and type 1.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llItem).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1102, ((OsPluginData) detail.getParcelableExtra("data")).getId());
        assertEquals(1, detail.getIntExtra("type", 0));
    }

    @Test
    public void emptyKeywordHintsAndUnknownKeywordSaysNothingFound() throws Exception {
        EditText keyword = activity.findViewById(R.id.search_apps_et);
        // Searching with the field empty: Watch.run(500) leaves time for any reply. The count of 2
        // then proves nothing was shown after the hint.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Watch.run(500);
        assertEquals(getString(R.string.search_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount()); // "searching", then the hint; no reply follows

        keyword.setText("ASZ");
        assertEquals("ASZ", keyword.getText().toString());

        keyword.setText("不存在");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword with no matches ends in the search_null toast, and the list is hidden with
        // GONE rather than left showing old rows.
        assertTrue(Watch.until(() -> getString(R.string.search_null).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
    }
}
