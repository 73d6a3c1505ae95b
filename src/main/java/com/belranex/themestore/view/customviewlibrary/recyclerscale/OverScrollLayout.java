/*
 * Wraps a RecyclerView in a frame that adds a title header and a rubber-band overscroll. When the
 * list is already at its top and the finger pulls down, or at its bottom and the finger pulls up,
 * touch events are kept from the list. The list is then laid out shifted by a damped amount, and
 * on a downward pull the title frame is shifted too; both ease back on release. The header is
 * inflated in the constructor, the list is found in onFinishInflate, and its resting bounds are
 * captured in onLayout, which dispatchTouchEvent relies on. A scroll listener fades and shifts the
 * title texts as the list scrolls, and three header views forward clicks to a ToTopListener.
 */
package com.belranex.themestore.view.customviewlibrary.recyclerscale;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.view.BlurBGImageView;

import java.text.SimpleDateFormat;

/**
 * @Description: 决定是父布局，拦截的事件做相应的处理
 */

public class OverScrollLayout extends FrameLayout {


    public TextView getTvRight() {
        return tvRight;
    }

    public void setTvRight(TextView tvRight) {
        this.tvRight = tvRight;
    }

    //用于显示标题
    private FrameLayout flParent;
    //头部布局
    private RelativeLayout head;
    private TextView tvLeft, tvRight,tv_right2;
    private ImageView icLeft;

    //滑动时头部文字渐变的距离
    private float distance;
    //对于有嵌套滑动属性的子view，如RecyclerView只能这么处理，滑动的view为recyclerview，在dispatcherTouchEvent将事件拦截并自行处理
    private RecyclerView childView;
    private BlurBGImageView blurBGImageView;
    private static final float DAMPING_COEFFICIENT = 0.5f;//滑动阻尼系数 0～1 越大，移动距离越大 0 不移动 1移动距离和手指移动距离相等
    private static final int ANIM_TIME = 400;//动画持续时间


    //收纳两个初始坐标
    private Rect original = new Rect();
    /**
     * Together with original, holds the resting bounds of the title frame, refreshed on every
     * layout pass; pull offsets and spring-back animations are measured from these.
     */
    private Rect parentOriginal = new Rect();
    /**
     * Set on ACTION_DOWN and moved to the finger on every event that passes through normally, so
     * the overscroll distance only starts counting once the list hits its end.
     */
    private float startYpos;//按下时的坐标
    private boolean isMoved = false;//是否已经移动
    /**
     * True when the last handled event went to the children unchanged; ACTION_UP reaches the
     * children only in that case, so a release that ends a pull is swallowed.
     */
    private boolean isSuccess = false;
    /**
     * Running sum of the list's vertical scroll, fed by the listener added in onFinishInflate;
     * nothing in this class resets it.
     */
    private int totalDy = 0;//y轴滚动的总距离

    private ToTopListener listener;//点击事件放回监听
    private ScrollListener mScrollListener;
    private View view1;
    private View view2;
    private View view3;

    public OverScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OverScrollLayout(Context context) {
        this(context, null);
    }

    public OverScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context,attrs);
    }

    /**
     * Picks the circle title layout when the app metadata SCREEN_TYPE is "circle", inflates it
     * into this frame and looks up the header views. The header stays hidden unless the headTitle
     * attribute is set; when it is, both texts show the title in the same color.
     */
    private void init(Context context,AttributeSet attrs) {

        int layoutId = R.layout.view_title;
        if ("circle".equals(App.getAppMetaData(context, "SCREEN_TYPE"))) {
            layoutId = R.layout.circle_view_title;
        }
        LayoutInflater.from(context).inflate(layoutId, this);

        head = findViewById(R.id.head);
        flParent = findViewById(R.id.fl_parent);

        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
        icLeft = findViewById(R.id.ic_left);
        tv_right2 = findViewById(R.id.tv_right2);
        blurBGImageView = findViewById(R.id.blurBGImageView);

        //获得xml文件中的属性值（标题）
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OverScrollLayout);
        String title = ta.getString(R.styleable.OverScrollLayout_headTitle);


        int color = Color.parseColor("#2094FA");

        //回收
        ta.recycle();

        //对title进行判断
        if (TextUtils.isEmpty(title)) {
            flParent.setVisibility(GONE);
        } else {
            flParent.setVisibility(VISIBLE);
            tvLeft.setText(title);
            tvRight.setText(title);
            tvLeft.setTextColor(color);
            tvRight.setTextColor(color);
        }

        // Scroll distance of 50dp, in pixels, over which the header texts fade in
        // onFinishInflate's listener.
        distance = dp2px(50);
        view1 = findViewById(R.id.wapper1);
        // The first and third wrapper views both call toCategorize and the second calls toTop;
        // clicks do nothing until setToTopListener has been called.
        view1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.toCategorize();
                }
            }
        });
        view2 = findViewById(R.id.wapper2);
        view2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.toTop();
                }
            }
        });
        view3 = findViewById(R.id.wapper3);
        view3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.toCategorize();
                }
            }
        });

    }
    public void setTvRight(String tvRight) {
        this.tvRight.setText(tvRight);
    }
    /**
     * Builds a new SimpleDateFormat from the pattern on each call and formats the millisecond time
     * with it.
     */
    public static String formatStringDate(String format, long dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(dateTime);
    }


    /**
     * 布局文件XML解析完成的时候执行
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Takes the second child, which must be either the RecyclerView itself or a group whose
        // first child is one; any other type makes a cast fail.
        ViewGroup va = (ViewGroup) getChildAt(1);

        if (va instanceof RecyclerView) {
            childView = (RecyclerView) va;
        }else {
            childView = (RecyclerView) va.getChildAt(0);
        }
        blurBGImageView.blurView(childView);
        // Keeps the title frame drawn above the list.
        flParent.bringToFront();


         // The title fade is only wired up on non-circle screens.
         if (childView != null && !"circle".equals(App.getAppMetaData(getContext(), "SCREEN_TYPE"))) {
             childView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                 @Override
                 public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                     super.onScrolled(recyclerView, dx, dy);
                     totalDy += dy;
                     // With distance 100 px, the right text and the icon reach alpha 0.1 at
                     // totalDy 100 and 1 at 190. The left text's alpha is 4 - 4 * totalDy /
                     // distance, so it is 1 at totalDy 75 and 0 at 100.
                     tvRight.setAlpha((totalDy / distance) - 0.9f);
                     tvLeft.setAlpha(1f - getScale(totalDy / distance));
                     //微调高度，从而和标题在同一高度上
                     tvLeft.setTranslationY(-totalDy / 2f);
                     icLeft.setAlpha((totalDy / distance) - 0.9f);
                 }
             });
        }

    }

    /**
     * 调用时机在onMesaure之后，能够得到view的宽高
     * 如果将初始坐标写在onFinishInflate方法中，是无法正确收纳到初始坐标的
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (childView == null) return;

        //收纳初始坐标
        original.set(childView.getLeft(), childView.getTop(), childView.getRight(), childView.getBottom());
        // Runs after measuring, so these are the real resting positions; every later touch in
        // dispatchTouchEvent is tested against original.
        parentOriginal.set(flParent.getLeft(), flParent.getTop(), flParent.getRight(), flParent.getBottom());
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获取本次事件发生时的Y坐标
        float endY = ev.getY();
        // Touches at or beyond the list's resting top or bottom are consumed without reaching any
        // child, and a pull in progress springs back.
        if (endY >= original.bottom || endY <= original.top) {
            if (isMoved) {
                recoverLayout();
            }
            return true;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (isMoved) {
                    recoverLayout();
                }

                if (isSuccess) {
                    return super.dispatchTouchEvent(ev);
                }else {
                    return true;
                }

            case MotionEvent.ACTION_DOWN:
                startYpos = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            // Any other action, such as a pointer change or a cancel, is consumed here and never
            // reaches the children.
            default:
                return true;
        }

        // Offset from the pull origin. With DAMPING_COEFFICIENT 0.5, a 100 px pull down moves the
        // list 50 px and the title frame 25 px, while a pull up moves only the list.
        int i = (int) (ev.getY()-startYpos);
        boolean down = i > 0 && canPullDown();
        boolean up = i < 0 && canPullUp();
        if (down || up) {
            // Children get a cancel on each move of the pull so the list drops its own gesture
            // while it is being shifted.
            cancelChild(ev);

            float deltaY = i * DAMPING_COEFFICIENT;

            if (down) {
                flParent.layout(parentOriginal.left,  (int) (parentOriginal.top + deltaY / 2), parentOriginal.right, (int) (parentOriginal.bottom + deltaY / 2));
            }


            childView.layout(original.left, (int) (original.top + deltaY), original.right, (int) (original.bottom + deltaY));

            if (mScrollListener != null) {
                mScrollListener.onScroll();
            }

            isMoved = true;
            isSuccess = false;

            if (blurBGImageView.getVisibility() == View.VISIBLE) {
                blurBGImageView.refreshBG();
            }

            return true;
        }

        // No pull in this direction: the origin follows the finger so the overscroll distance
        // starts at zero when the edge is reached, and the event goes to the children.
        startYpos = ev.getY();
        isMoved = false;
        isSuccess = true;
        return super.dispatchTouchEvent(ev);
    }

    /***
     * 发送取消事件
     */
    private void cancelChild(MotionEvent ev) {
        // Rewrites the incoming event's own action to cancel before dispatching it, so the
        // caller's event object is changed.
        ev.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(ev);
    }


    /**
     * 回弹动画
     */
    private void recoverLayout() {
        //Y轴回到原点
        ValueAnimator animator=ValueAnimator.ofFloat(childView.getTop()-original.top,0);
        // The list is laid back to its resting bounds at once, while its translation starts at the
        // old offset, so it stays in place on screen and slides to zero over 800 ms. For example,
        // a list pulled 50 px down animates its translation from 50 to 0.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value= (float) valueAnimator.getAnimatedValue();
                childView.setTranslationY(value);
                if (blurBGImageView.getVisibility() == View.VISIBLE) {
                    blurBGImageView.refreshBG();
                }
            }
        });
        animator.setDuration(800);
        animator.start();
        childView.layout(original.left, original.top, original.right, original.bottom);

        // The title frame gets the same treatment from its own offset, which is zero after an
        // upward pull because only downward pulls move it.
        ValueAnimator parentAnimator=ValueAnimator.ofFloat(flParent.getTop()-parentOriginal.top,0);
        parentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float f= (float) valueAnimator.getAnimatedValue();
                flParent.setTranslationY(f);
            }
        });
        parentAnimator.setDuration(800);
        parentAnimator.start();
        flParent.layout(parentOriginal.left, parentOriginal.top, parentOriginal.right, parentOriginal.bottom);

        isMoved = false;


    }

    /**
     * Maps the scroll ratio so that 0.75 gives 0 and 1 gives 1; the left text's alpha is one minus
     * this.
     */
    private float getScale(float f) {
        return f * 4 - 3;
    }
    private float getScale1(float f) {
        return -f * 3 + 4;
    }

    /**
     * 判断是否滚动到顶部
     */
    private boolean canPullDown() {
        // Needs a LinearLayoutManager. Returns true when the adapter is empty, or when the first
        // item is showing with its top not above the list's top edge.
        int pos = ((LinearLayoutManager) childView.getLayoutManager()).findFirstVisibleItemPosition();
        if ((pos == 0||childView.getAdapter().getItemCount()==0)) {
            int top = 0;
            if (childView.getChildCount() > 0) {
                top = childView.getChildAt(0).getTop();
            }
            return top >= 0;
        }
        return false;
    }

    /**
     * 判断是否滚动到底部
     */
    private boolean canPullUp() {

        int num = childView.getAdapter().getItemCount();
        int firstItem = ((LinearLayoutManager) childView.getLayoutManager()).findFirstVisibleItemPosition();
        int lastVisibleItem = ((LinearLayoutManager) childView.getLayoutManager()).findLastVisibleItemPosition();

        if (lastVisibleItem >= num-1) {
            // The last visible item's child index is its adapter position minus the first visible
            // position. Pulling up is allowed only when the last adapter item is visible and its
            // bottom lies within this layout's measured height.
            View lastVisibleItemView = childView.getChildAt(lastVisibleItem - firstItem);
            if (lastVisibleItemView != null) {
                return lastVisibleItemView.getBottom() <= getMeasuredHeight();
            }
        }
        return false;
    }

    /**
     * dp转换成px
     */
    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * 点击置顶和分类的监听
     */
    public interface ToTopListener {
        void toTop();

        void toCategorize();
    }

    public void setToTopListener(ToTopListener toTopListener) {
        this.listener = toTopListener;
    }
    public interface ScrollListener {
        void onScroll();
    }

}
