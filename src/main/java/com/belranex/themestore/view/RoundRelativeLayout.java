/*
 * Clips this RelativeLayout, its background and its children, to a rounded rectangle whose 40 dp
 * corner radius is converted to pixels once at construction.
 */
package com.belranex.themestore.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import com.belranex.themestore.util.DeviceUtils;

/**
 * 圆角矩形
 */
public class RoundRelativeLayout extends RelativeLayout {

    /**
     * Corner radius in dp, converted through DeviceUtils.dp2px in init.
     */
    private static final int DEFAULT_ROUND_SIZE = 40;

    public RoundRelativeLayout(Context context) {
        // The shorter constructors chain down to the four-argument one with null or zero defaults,
        // so init runs once per instance.
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // 圆角半径
        final int roundSize = DeviceUtils.dp2px(getContext(), DEFAULT_ROUND_SIZE);
        setOutlineProvider(new RoundViewOutlineProvider(roundSize));
        // 开启裁剪区域
        setClipToOutline(true);
    }

    private static class RoundViewOutlineProvider extends ViewOutlineProvider {

        private final int roundSize;

        public RoundViewOutlineProvider(int roundSize) {
            this.roundSize = roundSize;
        }

        /**
         * Reads the view's current width and height on each call, so the rounded outline follows
         * size changes.
         */
        @Override
        public void getOutline(View view, Outline outline) {
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), roundSize);
        }
    }
}
