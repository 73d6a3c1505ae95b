/*
 * Robolectric tests of the OsPluginConfig singleton. initFileDir must rebuild the root folder and
 * its dial, theme, wallpaper and lock folders after the root has been deleted. Each typed setter,
 * in apply and commit form, must read back through its matching getter. getObject must return null
 * for an absent key, a stored null or truncated JSON, and must round-trip a stored OsPluginData.
 */
package com.belranex.themestore.config;

import com.belranex.themestore.entity.OsPluginData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OsPluginConfigTest {

    private static void delete(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion.
        // Children go first because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    @Test
    public void initFileDirMakesTheRootAndTheDownloadFolders() {
        OsPluginConfig config = OsPluginConfig.get();
        // Deleting the root first proves that initFileDir creates the folders instead of finding
        // ones left by an earlier run.
        delete(new File(config.PATH_APP_ROOT));
        assertFalse(new File(config.PATH_APP_ROOT).exists());
        config.initFileDir();
        for (String path : new String[]{config.PATH_APP_ROOT, config.PATH_APP_DIAL, config.PATH_APP_THEME,
                config.PATH_APP_WALLPAPER, config.PATH_APP_LOCK}) {
            // The path serves as the failure message, naming the folder that is missing.
            assertTrue(path, new File(path).isDirectory());
        }
    }

    @Test
    public void valuesComeBackAsStored() {
        OsPluginConfig config = OsPluginConfig.get();
        config.setStringApply("cfg.s1", "a");
        // Commit forms return whether the write succeeded; apply forms return nothing, so they are
        // checked only by the reads that follow.
        assertTrue(config.setStringCommit("cfg.s2", "b"));
        config.setBooleanApply("cfg.b1", true);
        assertTrue(config.setBooleanCommit("cfg.b2", true));
        config.setFloatApply("cfg.f1", 1.5f);
        assertTrue(config.setFloatCommit("cfg.f2", 2.5f));
        config.setIntApply("cfg.i1", 7);
        assertTrue(config.setIntCommit("cfg.i2", 8));
        // 1L << 40 lies beyond the int range, so a value cut down to an int would not read back
        // equal.
        config.setLongApply("cfg.l1", 1L << 40);
        assertTrue(config.setLongCommit("cfg.l2", 1L << 41));
        assertEquals("a", config.getString("cfg.s1", null));
        assertEquals("b", config.getString("cfg.s2", null));
        assertTrue(config.getBoolean("cfg.b1", false) && config.getBoolean("cfg.b2", false));
        // A delta of 0 asks for exact equality, which holds because 1.5 and 2.5 are exact binary
        // fractions.
        assertEquals(1.5f, config.getFloat("cfg.f1", 0), 0);
        assertEquals(2.5f, config.getFloat("cfg.f2", 0), 0);
        assertEquals(7, config.getInt("cfg.i1", 0));
        assertEquals(8, config.getInt("cfg.i2", 0));
        assertEquals(1L << 40, config.getLong("cfg.l1", 0));
        assertEquals(1L << 41, config.getLong("cfg.l2", 0));
    }

    @Test
    public void getObjectReadsOnlyAStoredObject() {
        OsPluginConfig config = OsPluginConfig.get();
        assertNull(config.getObject("cfg.absent", OsPluginData.class));
        // Storing a null object still commits successfully, but it must read back as null.
        assertTrue(config.setObjectCommit("cfg.o", (OsPluginData) null));
        assertNull(config.getObject("cfg.o", OsPluginData.class));
        // A truncated JSON text stored under the same key must yield null rather than throw.
        config.setStringApply("cfg.o", "{\"id\":");
        assertNull(config.getObject("cfg.o", OsPluginData.class));
        OsPluginData plugin = new OsPluginData();
        plugin.setId(3001);
        plugin.setName("缤纷主题1");
        plugin.setFileurl("http://osserver.example:11000/osserver/file/3001.jar");
        config.setObjectApply("cfg.o", plugin);
        OsPluginData back = config.getObject("cfg.o", OsPluginData.class);
        assertEquals(3001, back.getId());
        assertEquals("缤纷主题1", back.getName());
        assertEquals(plugin.getFileurl(), back.getFileurl());
    }
}
