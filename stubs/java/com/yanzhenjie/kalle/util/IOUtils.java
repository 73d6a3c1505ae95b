// Stand-in for the Kalle HTTP client's util.IOUtils (library not served by any registry);
// written from the app's callers: createFolder only.
package com.yanzhenjie.kalle.util;

import java.io.File;

public final class IOUtils {

    private IOUtils() {
    }

    /**
     * Makes the folder at path and any missing parents. True when the folder is there afterwards.
     */
    public static boolean createFolder(String path) {
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }
}
