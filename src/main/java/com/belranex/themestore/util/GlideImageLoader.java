package com.belranex.themestore.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belranex.themestore.view.banner.loader.ImageLoader;

/**
 * The Banner's image loader: loads each banner item (an image URL) into its page with Glide.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path goes to Glide unchanged. A load started for a destroyed activity makes Glide throw.
        Glide.with(context).load(path).into(imageView);
    }
}
