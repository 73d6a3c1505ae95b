/*
 * Draws a thin scroll indicator on the right edge of a circle: a fixed track arc and a thumb arc
 * on top of it. The thumb's start and length follow the scroll offset against the total content
 * height. Callers set totalHeight and count, which onDraw needs to be positive before it draws
 * anything. They then feed scroll changes through setMYscroll (relative) or setScrollViewMYscroll
 * (absolute). Each scroll call shows the view and replaces a Timer that hides it one second later
 * on the UI thread of the Activity given to setActivity; without that Activity the view stays
 * visible.
 */
package com.belranex.themestore.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class MyV extends View {

    /**
     * 绘制直径与当前控件宽高差值，可按需设定
     */
    private final int PADDING = 210;
    private int count;
    /**
     * 弧形绘制对象
     */
    private Paint mArcPaint;
    private Paint mBgArcPaint;
    private RectF mRectF;
    /**
     * 清屏画笔
     */
    private Paint mClearPaint;
    private int mVisibleItemCount = 0;
    /**
     * 圆弧从正X轴开始计算，顺时针旋转
     */
    private final int START_ANGLE = -35;
    /**
     * With START_ANGLE the track runs from -35 to +35 degrees, a 70-degree span centred on the
     * positive X axis, so the arc sits on the circle's right edge; onDraw scales content positions
     * onto this span.
     */
    private final int SWEEP_ANGLE = 70;
    /**
     * Scroll offset in content pixels; setMYscroll adds to it, setScrollViewMYscroll overwrites
     * it, and onDraw maps it onto the arc.
     */
    private int mYscroll = 0;
    private float mStrokeWidth = 8f;
    /**
     * Content height; while it is zero onDraw draws nothing, and it is the divisor of both thumb
     * angles.
     */
    private int totalHeight = 0;
    private Activity activity;
    private Timer timer;
    /**
     * Chooses the green palette in onDraw instead of grey.
     */
    private Boolean isEncoder = false;

    public MyV(Context context) {
        super(context);
        init();
    }

    public MyV(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyV(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MyV(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        //初始化画笔
        mRectF = new RectF();

        mBgArcPaint = new Paint();
        mBgArcPaint.setAntiAlias(true);
        mBgArcPaint.setColor(Color.rgb(80, 80, 80));
        mBgArcPaint.setStrokeWidth(mStrokeWidth);
        mBgArcPaint.setStyle(Paint.Style.STROKE);
        mBgArcPaint.setStrokeCap(Paint.Cap.ROUND);

        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setColor(Color.rgb(200, 200, 200));
        mArcPaint.setStrokeWidth(mStrokeWidth);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStyle(Paint.Style.STROKE);

        mClearPaint = new Paint();
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // The square's side is the larger view dimension minus PADDING; e.g. a 400x300 view gives
        // 190, so the rect below spans 105..295 horizontally and 55..245 vertically, centred in
        // the view.
        int rectDiameter = Math.max(viewWidth, viewHeight) - PADDING;

        int itemCount = count;

        if (this.mVisibleItemCount == 0) {
            this.mVisibleItemCount = itemCount;
        }
        if (this.totalHeight > 0 && itemCount > 0) {
            // Thumb length is the visible share of the content scaled to 70 degrees, computed in
            // int before widening, so it truncates: a 480 px view over 2000 px of content gives
            // 33600 / 2000 = 16 degrees; a result of 0 becomes 1 so the thumb never vanishes.
            float angleIncrement = viewHeight * SWEEP_ANGLE / this.totalHeight;//中间小球转动的角度
            if (angleIncrement == 0) {
                angleIncrement = 1;
            }
            float startAngle = 0;
            if (this.totalHeight != 0) {
                // The float cast keeps fractional angles: an offset of 1000 over 2000 px moves the
                // thumb 35 degrees past the track start.
                startAngle = this.mYscroll * (float) SWEEP_ANGLE / this.totalHeight;//需要添加的角度
            }
            mRectF.left = (viewWidth - rectDiameter) / 2;
            mRectF.top = (viewHeight - rectDiameter) / 2;
            mRectF.right = (viewWidth + rectDiameter) / 2;
            mRectF.bottom = (viewHeight + rectDiameter) / 2;
            // Both paints are recoloured on every draw, so the palette always matches the current
            // flag.
            if (isEncoder) {
                mArcPaint.setColor(Color.rgb(0, 208, 91));
                mBgArcPaint.setColor(Color.rgb(68, 112, 84));
            } else {
                mArcPaint.setColor(Color.rgb(200, 200, 200));
                mBgArcPaint.setColor(Color.rgb(80, 80, 80));
            }
            // Track first, then the thumb over it with the same rect and stroke width.
            canvas.drawArc(mRectF, START_ANGLE, SWEEP_ANGLE, false, mBgArcPaint);
            canvas.drawArc(mRectF, startAngle + START_ANGLE, angleIncrement, false, mArcPaint);

        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setTotalHeight(int totalHeight) {
        this.totalHeight = totalHeight;
    }

    /**
     * Adds dy to the accumulated offset, for sources that report deltas; showing and hiding work
     * as in setScrollViewMYscroll.
     */
    public void setMYscroll(int dy) {
        if (timer != null) {
            timer.cancel();
        }
        setVisibility(VISIBLE);
        // Cancelling the previous Timer above drops its pending hide, so the view stays visible
        // until one second after the latest call.
        final Timer hideTimer = timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                try {
                    // Hiding is skipped when no Activity was set or it is finishing; the change is
                    // posted to the UI thread because a TimerTask runs on the Timer's own thread.
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (Exception e) {

                }
                // Timer threads are not daemon threads, so the timer is cancelled after its single
                // run to let its thread end. A later call may have replaced the field by now.
                hideTimer.cancel();
            }
        }, 1000);
        this.mYscroll += dy;
        invalidate();
    }

    /**
     * Sets the offset absolutely, for sources that report their current scroll position.
     */
    public void setScrollViewMYscroll(int scrollY) {
        if (timer != null) {
            timer.cancel();
        }
        setVisibility(VISIBLE);
        final Timer hideTimer = timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                try {
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setVisibility(GONE);
                            }
                        });
                    }
                } catch (Exception e) {

                }
                hideTimer.cancel();
            }
        }, 1000);
        this.mYscroll = scrollY;
        invalidate();
    }

    /**
     * onDraw only checks it for being positive; like setTotalHeight and setIsEncoder it does not
     * trigger a redraw.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setIsEncoder(Boolean isEncoder) {
        this.isEncoder = isEncoder;
    }
}
