package com.belranex.themestore.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows an image URL with Universal Image Loader; the base activities init the loader in onCreate.
 */
public class ImageLoaderUtil {

    /**
     * Loading is asynchronous, so the view is filled some time after this returns.
     */
    public void displayImage(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
