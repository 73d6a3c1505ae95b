package com.belranex.themestore.util;

import com.belranex.themestore.config.OsPluginConfig;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the downloaded plugin files: plain files named &lt;id&gt;{@link OsPluginConfig#PLUGIN_SUFFIX}.
 */
public class ApkFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        // isFile skips a folder that happens to end in the suffix. The suffix match is
        // case-sensitive.
        return file.isFile() && file.getName().endsWith(OsPluginConfig.PLUGIN_SUFFIX);
    }
}
