// Stand-in for com.yanzhenjie.loading.LoadingView (com.yanzhenjie:loading 1.0.2, which
// recyclerview-swipe 1.1.4 asks for and Maven Central does not serve; 1.0.0 lacks
// setCircleColors). recyclerview-swipe's load-more footer inflates it and sets its colours:
// three circles in those colours turning round the centre while the view is shown.
package com.yanzhenjie.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class LoadingView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] mColors = {Color.RED, Color.GREEN, Color.BLUE};

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleColors(int color1, int color2, int color3) {
        mColors = new int[]{color1, color2, color3};
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) / 4f;
        float angle = (SystemClock.uptimeMillis() % 1200) * 360f / 1200;
        for (int i = 0; i < mColors.length; i++) {
            double a = Math.toRadians(angle + i * 120);
            mPaint.setColor(mColors[i]);
            canvas.drawCircle(cx + (float) Math.cos(a) * radius * 2, cy + (float) Math.sin(a) * radius * 2,
                    radius, mPaint);
        }
        if (isShown()) {
            postInvalidateDelayed(50);
        }
    }
}
