/*
 * Shows a small vertical scroll indicator: a track (pointWapper) and a thumb (pointView) inflated
 * from scroll_wapper. setCanMoveHeight must first be called with the content height. It sizes the
 * thumb in proportion to the screen's share of the content and enables the indicator only when the
 * content is taller than the screen. setMove then places the thumb by top margin and shows the
 * track for one second, hiding it through the Activity passed to init; onDetachedFromWindow
 * cancels any pending hide.
 */
package com.belranex.themestore.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belranex.themestore.R;
import com.belranex.themestore.util.ScreenUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ScrollWapper extends LinearLayout {
    private View pointView;
    private LinearLayout pointWapper;
    /**
     * Track length in pixels; initView replaces it with the dp90 dimension.
     */
    private float ScrollBg = 40;
    private float ScrollPoint = 20;
    /**
     * Scrollable distance, content height minus screen height; while it is zero setMove does
     * nothing.
     */
    private int canMoveHeight = 0;
    private Activity activity;
    private Timer timer;
    private Boolean pointMoveCanScroll = false;

    public ScrollWapper(Context context) {
        super(context);

        initView();
    }

    public ScrollWapper(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public ScrollWapper(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public ScrollWapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.scroll_wapper, this, true);
        pointWapper = this.findViewById(R.id.pointWapper);
        pointView = this.findViewById(R.id.pointView);
        // The track starts hidden and appears only during setMove.
        pointWapper.setVisibility(GONE);
        ScrollBg = getResources().getDimension(R.dimen.dp90);
        ViewGroup.LayoutParams linearParams = pointWapper.getLayoutParams();
        linearParams.height = (int) ScrollBg;
        linearParams.width = (int) getResources().getDimension(R.dimen.dp12);
        pointWapper.setLayoutParams(linearParams);
    }

    public void setCanMoveHeight(int totalHeight) {
        int canMove = totalHeight - ScreenUtil.getScreenHeight(getContext());
        if (canMove > 0) {
            pointMoveCanScroll = true;
            canMoveHeight = canMove;

            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) pointView.getLayoutParams();
            // Integer percent of the content that fits on screen, truncated before widening: a
            // screen of 1920 over content of 3840 gives 50, so a 270 px track gets a 135 px thumb.
            float bili = 100 * ScreenUtil.getScreenHeight(getContext()) / totalHeight;
            ScrollPoint = (int) (ScrollBg * bili / 100);
            linearParams.height = (int) ScrollPoint;
            linearParams.width = (int) getResources().getDimension(R.dimen.dp12);
            // The thumb is kept at least as tall as it is wide, so very long content still leaves
            // a visible square thumb.
            if (linearParams.height < linearParams.width) {
                linearParams.height = linearParams.width;
                ScrollPoint = linearParams.width;
            }
            pointView.setLayoutParams(linearParams);
            pointWapper.setVisibility(GONE);
        } else {
            pointMoveCanScroll = false;
            pointWapper.setVisibility(GONE);
        }
    }

    public void setIsEncoder(Boolean isEncoder) {
        if (isEncoder) {
            pointWapper.setBackgroundResource(R.drawable.point_wapper_encoder_bg);
            pointView.setBackgroundResource(R.drawable.point_encoder_bg);
        } else {
            pointWapper.setBackgroundResource(R.drawable.point_wapper_bg);
            pointView.setBackgroundResource(R.drawable.point_bg);
        }
    }

    public void setMove(int myScroll) {
        if (canMoveHeight == 0) {
            return;
        }
        this.setVisibility(VISIBLE);
        // Scroll progress as an integer percent capped at 100; e.g. 960 of 1920 gives 50, so with
        // a 270 px track and a 135 px thumb the top margin becomes (270 - 135) * 50 / 100 = 67.5,
        // cast to 67.
        int bili = myScroll * 100 / canMoveHeight;
        if (bili > 100) {
            bili = 100;
        }
        float length = ((ScrollBg - ScrollPoint) * bili / 100);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) pointView.getLayoutParams();
        param.topMargin = (int) length;
        pointView.setLayoutParams(param);
        // The track is shown only for content taller than the screen, and each call restarts the
        // one-second hide.
        if (pointMoveCanScroll) {
            if (timer != null) {
                timer.cancel();
            }
            final Timer hideTimer = timer = new Timer();
            pointWapper.setVisibility(VISIBLE);
            timer.schedule(new TimerTask() {
                public void run() {
                    // Without an Activity from init the track is never hidden again; the timer
                    // cancels itself afterwards so its thread can end.
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pointWapper.setVisibility(GONE);
                            }
                        });
                    }
                    hideTimer.cancel();
                }
            }, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending hide from posting to a detached view.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void init(Activity activity) {
        this.activity = activity;
    }
}
