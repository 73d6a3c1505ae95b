/*
 * Boots a simulated watch as user 10001 on project "h6_lite", then opens the v2 category screen
 * through a deep link whose appId is "abc". It checks that the screen still loads its first
 * category: 20 rows, with the category name shown in main_category_name. It also checks that the
 * link starts no other activity. The list loads asynchronously, so the test polls for
 * mPluginDataList before asserting on it.
 */
package com.belranex.themestore.activity.v2;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.belranex.themestore.App;
import com.belranex.themestore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class V2CategoryThemeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheFirstCategoryAndIgnoresANonNumericLink() throws Exception {
        Watch.boot(app, 10001, "h6_lite");
        App.getApplication().setUid(10001);
        App.getApplication().setProjectName("h6_lite");
        Intent link = new Intent(app, V2CategoryThemeActivity.class).setData(Uri.parse("themestore://open?appId=abc"));
        ActivityController<V2CategoryThemeActivity> controller = Robolectric.buildActivity(V2CategoryThemeActivity.class, link).setup();
        V2CategoryThemeActivity activity = controller.get();
        // Watch.until keeps checking the condition and returns false if it never holds, so a list
        // that never arrives fails here instead of raising a NullPointerException below.
        assertTrue(Watch.until(() -> activity.mPluginDataList != null));
        assertEquals(20, activity.mPluginDataList.size());
        assertEquals("热门推荐", ((TextView) activity.findViewById(R.id.main_category_name)).getText().toString());
        // "abc" is not a number, so the link must be dropped without starting a detail screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        controller.pause().stop().destroy(); // leaves ObserverManager
    }
}
