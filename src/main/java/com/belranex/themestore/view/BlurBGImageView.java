package com.belranex.themestore.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Frosted background: shows a blurred copy of the part of another view that lies under this one.
 * The copy is drawn at 1/SCALE size, box-blurred and stretched back over the view; it is redone
 * after the other view lays out or scrolls, and on refreshBG() (e.g. while it is moved by a
 * translation).
 */
public class BlurBGImageView extends ImageView {
    // 缩小倍数
    private static final int SCALE = 8;
    // 模糊半径（缩小后的像素）
    private static final int RADIUS = 2;

    private View mTarget;
    private Bitmap mBitmap;
    /**
     * Reused for getLocationInWindow, so refreshBG allocates no position arrays.
     */
    private int[] mLocation = new int[2];
    private int[] mTargetLocation = new int[2];

    private View.OnLayoutChangeListener mLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            refreshBG();
        }
    };

    private ViewTreeObserver.OnScrollChangedListener mScrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    refreshBG();
                }
            };

    public BlurBGImageView(Context context) {
        super(context);
        init();
    }

    public BlurBGImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BlurBGImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The small bitmap is stretched over the whole view.
        setScaleType(ScaleType.FIT_XY);
    }

    /**
     * Shows a blurred copy of view from now on; if either view has no size yet, the copy is made
     * after their layout.
     */
    public void blurView(View view) {
        // Detach from the old target first, or its layouts and scrolls would keep redrawing this
        // view.
        if (mTarget != null) {
            mTarget.removeOnLayoutChangeListener(mLayoutChangeListener);
            mTarget.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        }
        mTarget = view;
        // A null view stops tracking, and the last blurred image stays shown.
        if (mTarget != null) {
            mTarget.addOnLayoutChangeListener(mLayoutChangeListener);
            mTarget.getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
        }
        refreshBG();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshBG();
    }

    /**
     * Redraws the blurred copy from the view's current content and position.
     */
    public void refreshBG() {
        if (mTarget == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            // Not laid out yet: onSizeChanged calls again.
            return;
        }
        // Example: a 390x200 view gives a 48x25 bitmap. max(1, ...) keeps a view under 8 px wide
        // or high from asking createBitmap for a 0 size, which it rejects.
        int w = Math.max(1, width / SCALE);
        int h = Math.max(1, height / SCALE);
        // The bitmap is reused while its size holds. Erasing clears the last frame so it cannot
        // show through transparent parts of the target.
        if (mBitmap == null || mBitmap.getWidth() != w || mBitmap.getHeight() != h) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        } else {
            mBitmap.eraseColor(Color.TRANSPARENT);
        }

        Canvas canvas = new Canvas(mBitmap);
        // Scale comes before translate, so the offsets below are in full-size view pixels.
        canvas.scale(w / (float) width, h / (float) height);
        // Place the target where it is relative to this view (its translation included), and
        // show its scrolled part.
        getLocationInWindow(mLocation);
        mTarget.getLocationInWindow(mTargetLocation);
        canvas.translate(mTargetLocation[0] - mLocation[0] - mTarget.getScrollX(),
                mTargetLocation[1] - mLocation[1] - mTarget.getScrollY());
        mTarget.draw(canvas);

        // RADIUS 2 in the small bitmap reaches about 2*8 = 16 screen pixels either side.
        boxBlur(mBitmap, RADIUS);
        setImageBitmap(mBitmap);
    }

    /**
     * Averages each pixel with its neighbours within radius, first along rows, then along columns.
     */
    private static void boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The first pass reads pixels into temp and the second reads temp back into pixels. Each
        // pass needs a separate output, because every value reads unchanged neighbours.
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blurPass(pixels, temp, w, h, radius, true);
        blurPass(temp, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * horizontal true walks the h rows along w pixels; false walks the w columns along h pixels.
     */
    private static void blurPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is cut at the edges and count shrinks to match. With radius 2, pixel
                // 0 averages pixels 0..2, which is 3 values, not 5.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = horizontal ? in[line * w + k] : in[k * w + line];
                    a += Color.alpha(c);
                    r += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                    count++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                // Integer division truncates each channel. Alpha is averaged too, so transparent
                // parts of the target soften nearby edges.
                out[index] = Color.argb(a / count, r / count, g / count, b / count);
            }
        }
    }
}
