package com.belranex.themestore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Download button: a rounded bar with a progress fill under its text. States: 0 ready (no fill),
 * 1 downloading, 2 paused, 3 done or error (fill 100 or 0 tells them apart).
 */
public class DownloadProgressButton extends TextView {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_FINISH = 3;

    private int mState = STATE_NORMAL;
    // 0 ~ 100
    private float mProgress = 0;

    private Paint mBgPaint;
    private Paint mFillPaint;
    private RectF mRectF = new RectF();

    public DownloadProgressButton(Context context) {
        super(context);
        init();
    }

    public DownloadProgressButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DownloadProgressButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);

        mFillPaint = new Paint();
        mFillPaint.setAntiAlias(true);
        mFillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * @param state 0 ready, 1 downloading, 2 paused, 3 done or error; 0 also clears the fill
     */
    public void setState(int state) {
        mState = state;
        if (state == STATE_NORMAL) {
            // Going back to ready clears the fill, so the next download's growing progress starts
            // from 0.
            mProgress = 0;
        }
        invalidate();
    }

    /**
     * Shows text over a fill of progress (0 ~ 100). While downloading (force false) the fill only
     * grows; force true sets it as given, e.g. back to 0 on pause or error.
     */
    public void setProgressText(String text, float progress, boolean force) {
        // Example: at 40, a late 35 is ignored, but its text is still shown. force true with 0
        // empties the bar.
        if (force || progress > mProgress) {
            mProgress = progress;
        }
        setText(text);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // A radius of half the height gives fully round ends.
        float radius = height / 2f;
        mRectF.set(0, 0, width, height);

        switch (mState) {
            case STATE_DOWNLOADING:
                mBgPaint.setColor(Color.rgb(58, 58, 58));
                mFillPaint.setColor(Color.rgb(32, 148, 250));
                break;
            case STATE_PAUSE:
                mBgPaint.setColor(Color.rgb(58, 58, 58));
                mFillPaint.setColor(Color.rgb(214, 124, 20));
                break;
            case STATE_FINISH:
                mBgPaint.setColor(Color.rgb(58, 58, 58));
                mFillPaint.setColor(Color.rgb(36, 160, 80));
                break;
            default:
                mBgPaint.setColor(Color.rgb(32, 148, 250));
                break;
        }
        canvas.drawRoundRect(mRectF, radius, radius, mBgPaint);

        // The fill is the whole rounded bar clipped to the progress width, so its left end stays
        // round. At 50 on a 300 px button it covers x 0..150.
        if (mState != STATE_NORMAL && mProgress > 0) {
            // save/restore drops the clip; without it the text drawn next would be cut at the fill
            // edge.
            canvas.save();
            canvas.clipRect(0, 0, width * mProgress / 100f, height);
            canvas.drawRoundRect(mRectF, radius, radius, mFillPaint);
            canvas.restore();
        }
        // The text is drawn last, over the bar.
        super.onDraw(canvas);
    }
}
