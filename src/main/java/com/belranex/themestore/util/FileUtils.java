package com.belranex.themestore.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * The app's storage root: shared external storage when it is mounted (so the launcher can read
     * the downloaded plugins), otherwise the app's private files folder.
     */
    public static File getAppRootPath(Context context) {
        // Checked on every call. Once storage is unmounted the root becomes the private folder,
        // where files saved earlier are not found.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        return context.getFilesDir();
    }

    /**
     * The file name without its extension: "12.jar" gives "12"; a name without a dot is returned
     * as is.
     */
    public static String getFileNameNoEx(String filename) {
        if (filename != null) {
            int dot = filename.lastIndexOf('.');
            // lastIndexOf: "a.b.jar" gives "a.b", and ".jar" gives "". A null filename comes back
            // as null.
            if (dot > -1) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }
}
