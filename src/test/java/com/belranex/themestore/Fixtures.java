/*
 * Test helpers. One empties the four plugin download folders named by OsPluginConfig; the other
 * searches a view tree for a TextView by its text.
 */
package com.belranex.themestore;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranex.themestore.config.OsPluginConfig;

import java.io.File;

/** What several tests share: a watch with no plugin downloaded yet, and a text looked up on screen. */
public final class Fixtures {

    public static void clearDownloads() {
        OsPluginConfig c = OsPluginConfig.get();
        for (String dir : new String[]{c.PATH_APP_DIAL, c.PATH_APP_THEME, c.PATH_APP_WALLPAPER, c.PATH_APP_LOCK}) {
            File[] files = new File(dir).listFiles();
            // listFiles gives null for a folder that does not exist yet, and the loop treats that
            // folder as empty.
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    public static TextView findText(View view, String text) {
        // The whole text must match exactly. The search goes depth first in child order and
        // returns the first match, or null if there is none.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
