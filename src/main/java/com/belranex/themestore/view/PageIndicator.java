/*
 * Builds a row of dot images, one per page, inside a given LinearLayout. As a ViewPager listener
 * it marks the dot for the current page as selected. Page positions beyond the dot count wrap
 * around by modulo, so a pager with more pages than dots reuses them. The row's visibility is
 * handed to a HideControl whose HideView and ShowView callbacks toggle the container; the
 * constructor calls resetHideTimer and every scroll callback calls startHideTimer.
 */
package com.belranex.themestore.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belranex.themestore.R;
import com.belranex.themestore.util.HideControl;

import java.util.ArrayList;
import java.util.List;

public class PageIndicator implements ViewPager.OnPageChangeListener {
    // 圆点个数
    private int mPageCount = 0;
    // 容器
    private LinearLayout linearLayout;
    // 图片集合
    private List<ImageView> mImgList;
    // 选中的导航图片
    private int img_select;
    // 未选中的导航图片
    private int img_unSelect;

    /**
     * Each callback changes visibility only from the opposite state, so repeated calls leave the
     * container as it is.
     */
    private HideControl hideControl = new HideControl() {
        @Override
        public void HideView() {
            if(linearLayout != null && linearLayout.getVisibility() == View.VISIBLE){
                linearLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void ShowView() {
            if(linearLayout != null && linearLayout.getVisibility() == View.GONE){
                linearLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 初始化指示器
     *
     * @param linearLayout
     *            容器
     * @param pageCount
     *            页数
     */
    public PageIndicator(Context context, LinearLayout linearLayout, int pageCount) {
        this.mPageCount = pageCount;
        this.linearLayout = linearLayout;
        mImgList = new ArrayList<ImageView>();
        img_select = R.drawable.dot_select;
        img_unSelect = R.drawable.dot_unselect;
        for (int i = 0; i < mPageCount; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

            // Margins and size are raw pixels, not dp, replacing the wrap_content values the
            // params started with.
            params.leftMargin = 2;
            params.rightMargin = 2;
            params.height = 8;
            params.width = 8;

            // Dot 0 starts selected, matching a pager that opens on its first page.
            if (i == 0) {
                imageView.setBackgroundResource(img_select);
            } else {
                imageView.setBackgroundResource(img_unSelect);
            }
            linearLayout.addView(imageView, params);
            mImgList.add(imageView);
        }
        hideControl.resetHideTimer();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(hideControl != null){
            hideControl.startHideTimer();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // 循环取模，将图片一致显示在几个点中
        for (int i = 0; i < mPageCount; i++) {
            // E.g. with 3 dots, position 4 gives 4 % 3 = 1, selecting the second dot; with no dots
            // the loop body never runs, so no modulo by zero happens.
            if (position % mPageCount == i) {
                mImgList.get(i).setBackgroundResource(img_select);
            } else {
                mImgList.get(i).setBackgroundResource(img_unSelect);
            }
        }
    }
}
