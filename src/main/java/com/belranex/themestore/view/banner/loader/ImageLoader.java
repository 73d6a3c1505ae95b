package com.belranex.themestore.view.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one Banner image into the page's ImageView (util/GlideImageLoader extends it).
 */
public abstract class ImageLoader {
    /**
     * @param path an item of the list given to Banner.setImages, e.g. an image URL
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
