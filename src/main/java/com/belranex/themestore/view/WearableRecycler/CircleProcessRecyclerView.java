/*
 * Draws a scroll-position arc on the right side of a vertical RecyclerView while the user drags
 * it. A move event turns the indicator on. Lifting or cancelling posts mRun, which turns it off
 * two seconds later and redraws. A scroll listener adds each vertical delta to mYscroll. onDraw
 * combines that total with the first visible item's height and the adapter's item count to place a
 * bright arc over a dark 90-degree track. A LinearLayoutManager must be set before the indicator
 * is drawn, because onDraw queries it without a null check.
 */
package com.belranex.themestore.view.WearableRecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class CircleProcessRecyclerView extends RecyclerView {
    private static final String TAG = "CircleProcessView";
    private Paint mArcPaint; //处于视口的扇形画笔
    private Paint mBgArcPaint; //完整的扇形画笔
    private Paint mClearPaint;

    private LinearLayoutManager mLayoutManager; // RV当前的布局管理器
    private RectF mRectF; //扇形的轮廓

    private int mItemHeight = 0;
    private float mStrokeWidth = 15f;
    /**
     * Running sum of dy from onScrolled, so it holds the pixels scrolled from the top, and onDraw
     * turns it into offsetAngle.
     */
    private int mYscroll = 0;

    /**
     * Canvas angles start at three o'clock and grow clockwise, so -45 with a 90-degree sweep spans
     * the right edge from upper-right to lower-right.
     */
    private final int START_ANGLE = -45;
    private final int SWEEP_ANGLE = 90;
    private final int PADDING = 40;

    /**
     * Both flags must be true for the arc to be drawn: the first is driven by touch and mRun, the
     * second by setPaintProcessEnable.
     */
    private boolean mIndicatorVisible = false;
    private boolean mIndicatorPaintable = true;
    private int mVisibleItemCount = 0;

    public CircleProcessRecyclerView(Context context) {
        this(context, null);
    }

    public CircleProcessRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProcessRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //构建圆轮廓参数
        mRectF = new RectF();
        //画笔一：完整的扇形
        mBgArcPaint = new Paint();
        mBgArcPaint.setAntiAlias(true);
        mBgArcPaint.setColor(Color.rgb(8, 38, 16));//进度条背景色
        mBgArcPaint.setStrokeWidth(mStrokeWidth);
        mBgArcPaint.setStyle(Paint.Style.STROKE);
        mBgArcPaint.setStrokeCap(Paint.Cap.ROUND);

        //画笔二：视口中指示滚动的扇形
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setColor(Color.rgb(51, 255, 111));
        mArcPaint.setStrokeWidth(mStrokeWidth);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStyle(Paint.Style.STROKE);

        //画笔3：处理指示器的显示和隐藏
        mClearPaint = new Paint();
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        addOnScrollListener(mOnScrollListener);
    }

    /**
     * @param mIndicatorPaintable 是否显示圆弧滚动指示器
     */
    public void setPaintProcessEnable(boolean mIndicatorPaintable) {
        this.mIndicatorPaintable = mIndicatorPaintable;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // The cast throws ClassCastException for any layout manager that is not a
        // LinearLayoutManager or a subclass of it.
        if (mLayoutManager != layout) {
            // 获取RV当前的 布局管理器
            mLayoutManager = (LinearLayoutManager) layout;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        // No invalidate is called here, so the indicator shows on the next draw pass.
        if (action == MotionEvent.ACTION_MOVE) {
            mIndicatorVisible = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mHandler.removeCallbacks(mRun);
            // Each ACTION_UP or ACTION_CANCEL restarts the two-second timer, so the indicator
            // hides only two seconds after the last lift.
            mHandler.postDelayed(mRun, 2000); // 异步处理隐藏
        }
        return super.onTouchEvent(e);
    }

    /**
     * Created on the constructing thread's looper, so mRun runs on that thread.
     */
    private Handler mHandler = new Handler();
    Runnable mRun = new Runnable() {
        @Override
        public void run() {
            mIndicatorVisible = false;
            // The redraw is needed so that onDraw runs again and takes the clearing branch.
            invalidate();//刷新视图
        }
    };

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndicatorVisible && mIndicatorPaintable) {
            int width = getWidth();
            int height = getHeight();
            // The diameter is the larger side minus PADDING; for a 400x300 view it is 360, giving
            // bounds from -30 to 330 vertically.
            int max = Math.max(width, height);
            int diameter = max - PADDING;
            int itemCount = getAdapter().getItemCount();

            //获取列表能够显示的Item中第一个和最后一个Item所在的位置
            int firstVPosition = mLayoutManager.findFirstVisibleItemPosition();
            int lastVPosition = mLayoutManager.findLastVisibleItemPosition();

            //获取单个item的高度
            View view = mLayoutManager.findViewByPosition(firstVPosition);

            // If no view is found, mItemHeight keeps its previous value, which starts at 0.
            if (view != null) {
                mItemHeight = view.getHeight();
            }

            if (mVisibleItemCount == 0) {
                mVisibleItemCount = lastVPosition - firstVPosition;
            }

            /**
            *此处计算滚动进度条的扇形的角度 sweepAngle，角度offsetAngle
            *前提：
            *        角度  ：| / / / / / / / / / / / / /  |
            *     position ：0      1  2  3 4 5 ....    itemCount
            *     视口：                 |---------|
            *               视口占有角度： （当前宽度所占的圆弧角度 = 总高度所占的圆弧角度 * 当前用户所取视口内高度counts）/总高度所占的圆弧角度
            *      视口高度                                视口高度  = 当前用户所取视口内的高度countPer
            *      总高度                                 总高度  = （单个条目高度 & 滚动位置 & 总条目数目 ）
            */
            Log.e(TAG, "------mItemHeight=" + mItemHeight + ", width = " + width + ",height="+height);
            // Assumes every item is as tall as the first visible one; 100-pixel items times 20
            // give 2000.
            int allItemHeight = mItemHeight * getAdapter().getItemCount(); //所有条目占用的总高度

            // 视口中占有的角度
            float sweepAngle = allItemHeight != 0 ? (height * (float) SWEEP_ANGLE) / allItemHeight : 0;

            // 圆弧需要偏移的角度值 offsetAngle
            float offsetAngle;
            // With no known item height, the offset falls back to the first visible position's
            // share of the list. Position 5 of 20 gives 5 * 90 / 20 = 22.5 degrees.
            if (allItemHeight != 0) {
                offsetAngle = (mYscroll * (float) SWEEP_ANGLE) / allItemHeight;
            } else {
                offsetAngle = (firstVPosition * (float) SWEEP_ANGLE) / itemCount;
            }

            // The bounds form a square of side diameter centred in the view; diameter uses the
            // larger side, so the square can overflow the shorter side.
            mRectF.left = (width - diameter) / 2;
            mRectF.top = (height - diameter)/2 ;
            mRectF.right = (width + diameter)/2 ;
            mRectF.bottom = (height + diameter)/2 ;

            //画出完整的扇形进度条 起始角度-45，总共90度
            canvas.drawArc(mRectF, START_ANGLE, SWEEP_ANGLE, false, mBgArcPaint);
            //画出代表 视口 在整个滚动布局的比例进度条
            Log.d(TAG, "-------sweepAngle=" + sweepAngle + ",offsetAngle=" + offsetAngle);
            // With height 400, total 2000 and mYscroll 500, sweep is 400 * 90 / 2000 = 18 and
            // offset is 500 * 90 / 2000 = 22.5. The arc then runs from -22.5 to -4.5 degrees.
            canvas.drawArc(mRectF, START_ANGLE + offsetAngle, sweepAngle, false, mArcPaint);
        } else {
            // The CLEAR transfer mode wipes whatever this pass has drawn so far, so a hidden or
            // disabled indicator leaves no arc behind.
            canvas.drawPaint(mClearPaint);
        }
    }


    private OnScrollListener mOnScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Positive dy means moving toward later items, so mYscroll grows as the list moves
            // down and shrinks back toward 0 at the top.
            super.onScrolled(recyclerView, dx, dy);
            // 记录距离滚动开始头的距离
            mYscroll += dy;
        }
    };

}
