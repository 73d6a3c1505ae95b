/*
 * A FrameLayout that holds one full-size ViewPager, whose pages are ImageViews made on demand.
 * setImages copies the given items into the banner's own list, and start() puts a new adapter over
 * that list. Each page asks the ImageLoader to fill its view with the item at its position and
 * sends taps to the listener. The loader must be set before start(), because pages call it as soon
 * as the pager makes them.
 */
package com.belranex.themestore.view.banner;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belranex.themestore.view.banner.listener.OnBannerListener;
import com.belranex.themestore.view.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Advert banner: pages its images in a ViewPager and reports the tapped page to its
 * OnBannerListener.
 * Call setImageLoader and setImages first, then start().
 */
public class Banner extends FrameLayout {
    private ViewPager mViewPager;
    private ImageLoader mImageLoader;
    /**
     * Owned by the banner: setImages clears it and then adds the new items, so later changes to
     * the caller's list do not reach it.
     */
    private List<Object> mImages = new ArrayList<Object>();
    private OnBannerListener mListener;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setImages(List<?> images) {
        mImages.clear();
        mImages.addAll(images);
    }

    public void setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
    }

    /**
     * Builds the pages from the images set so far and shows the first one.
     */
    public void start() {
        // Each call makes a fresh adapter, so the pager reads the list as it stands now.
        mViewPager.setAdapter(new BannerPagerAdapter());
        mViewPager.setCurrentItem(0);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page's key, so a view belongs to
            // a page only when it is that same object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new ImageView is made for every page the pager asks for, and destroyItem removes
            // it again.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageLoader.displayImage(getContext(), mImages.get(position), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time: callers set it after start().
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
