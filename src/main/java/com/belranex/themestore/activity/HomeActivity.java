/*
 * Home screen with two swipeable pages: a ViewPager fed from a fixed two-fragment array, and a
 * PageIndicator registered as page-change listener that follows the selected page in the dot row.
 */
package com.belranex.themestore.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.belranex.themestore.R;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.fragment.MainHomeFragment;
import com.belranex.themestore.fragment.MainSettingFragment;
import com.belranex.themestore.view.PageIndicator;

/**
 * Pages between the home tab (dial, theme and wallpaper lists) and the settings tab (account QR
 * code and search), with one dot per page.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Created once per activity instance; the adapter hands out these same objects, and
     * FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for that
     * position yet.
     */
    private final Fragment[] mFragments = {new MainHomeFragment(), new MainSettingFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ViewPager viewPager = findViewById(R.id.home_view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        });
        LinearLayout indicator = findViewById(R.id.home_indicator);
        // The dot count uses the same array length as getCount, so dots and pages stay equal if a
        // fragment is added to the array.
        viewPager.addOnPageChangeListener(new PageIndicator(this, indicator, mFragments.length));
    }
}
