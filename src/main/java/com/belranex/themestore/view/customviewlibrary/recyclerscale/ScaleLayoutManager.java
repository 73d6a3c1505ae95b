/*
 * A LinearLayoutManager that, in vertical orientation, squeezes each visible item horizontally by
 * its distance from the middle of the list and fades items as they slide off the top. Both the
 * layout pass and every vertical scroll run the normal scroll and then restyle all children; the
 * layout pass does this with a zero scroll.
 */
package com.belranex.themestore.view.customviewlibrary.recyclerscale;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class ScaleLayoutManager extends LinearLayoutManager {
    private float mShrinkAmount = 0.25f;


    public ScaleLayoutManager(Context context) {
        super(context);
    }

    public ScaleLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ScaleLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        getScrolled(0, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return getScrolled(dy, recycler, state);
    }

    /**
     * In horizontal orientation no scaling is applied and no vertical scroll is reported.
     */
    private int getScrolled(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() != VERTICAL) {
            return 0;
        }
        //处理RecyclerView关于竖直内容的滑动
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);

        //可以获取的属性: 滑动量dy && scrolled滑动成功量
        float midpoint = getHeight() / 2.f; //中点
        float d0 = 0.0f;
        float d1 = 1.0f - mShrinkAmount;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMidpoint = (getDecoratedBottom(child) + getDecoratedTop(child)) / 2.0f; //返回的是具体值，包含外边距
            //离中点越远，横向缩放越小，最小为d1
            float scale = 1.0f + (d1 - 1.0f) * (Math.min(Math.abs(midpoint - childMidpoint), midpoint) - d0) / (midpoint - d0);
            child.setScaleX(scale);
            //滑出顶部的子view逐渐变透明
            child.setAlpha(getDecoratedTop(child) * 1.0f / child.getMeasuredHeight() + 1.0f);
        }

        return scrolled;
    }
}
