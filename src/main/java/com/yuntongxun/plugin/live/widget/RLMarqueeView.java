/*
 * Scrolls a row of added views across the screen like a news ticker, driving itself as a Runnable
 * that reposts itself on the view's handler. addViewInQueue appends a view and adds its measured
 * width plus margin to viewWidth, and run moves the inner layout one pixel per tick between
 * -screenWidth and viewWidth, then wraps. startScroll resets the position and starts the loop, and
 * stopScroll removes the pending tick. Touch events are refused, so users cannot drag it.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.yuntongxun.plugin.live.R;

public class RLMarqueeView extends HorizontalScrollView implements Runnable {

    private static final String TAG = "RLMarqueeView";
    // 从左侧开始运动
    public static final int LEFT_TO_RIGHT = 0x0001 ;
    // 从右侧开始运动
    public static final int RIGHT_TO_LEFT = 0x0002 ;

    /**
     * Seconds to cross one screen width; it is turned into a per-pixel delay in run.
     */
    private int scrollSpeed = 5;

    /**
     * Pause in seconds taken when the offset passes exactly 0.
     */
    private int intervalTime = 1;

    private int scrollDirection = RIGHT_TO_LEFT;

    private int screenWidth;

    /**
     * Sum of each added view's measured width plus the margin used at the time it was added; it
     * never shrinks.
     */
    private int viewWidth;

    /**
     * Scroll offset of the inner layout; a negative value pushes the content right, off the left
     * edge of the row.
     */
    private int currentX;

    private int viewMargin = 20;

    private Context context;

    private LinearLayout mainLayout;

    private boolean scrolling = false;

    public RLMarqueeView(Context context) {
        this(context, null);
    }

    public RLMarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RLMarqueeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    void initView() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Screen width is the travel distance for a full pass and the divisor of the tick delay;
        // it is refreshed on configuration change.
        screenWidth = wm.getDefaultDisplay().getWidth();
        mainLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.rlytx_marquee_view,null);
        addView(mainLayout);
    }

    public void addViewInQueue(View view) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin sits on the left of each view, and only views added after setViewMargin use a
        // new value.
        layoutParams.setMargins(viewMargin, 0, 0, 0);
        view.setLayoutParams(layoutParams);

        mainLayout.addView(view);
        // Measuring with 0, 0 (UNSPECIFIED) gives the view's natural width even before layout.
        view.measure(0, 0);
        viewWidth += view.getMeasuredWidth() + viewMargin;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    public void startScroll() {
        // Removing any pending tick first keeps repeated starts from running two loops at once.
        removeCallbacks(this);
        // Right-to-left starts at -screenWidth, with the content just beyond the right edge;
        // left-to-right starts at viewWidth.
        currentX = (scrollDirection == LEFT_TO_RIGHT) ? viewWidth : -screenWidth;
        post(this);
        scrolling = true;
    }

    public void stopScroll() {
        removeCallbacks(this);
        scrolling = false;
    }

    public boolean isScrolling() {
        return scrolling;
    }

    /**
     * set the margin between views, default is 20
     * @param viewMargin margin
     */
    public void setViewMargin(int viewMargin) {
        this.viewMargin = viewMargin;
    }

    /**
     * set the scrolling speed, default is 5
     * @param scrollSpeed
     */
    public void setScrollSpeed(int scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    /**
     * set the time between two animation, default is 1s
     * @param intervalTime
     */
    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    /**
     * set the direction of scrolling, value: {@value #LEFT_TO_RIGHT} or {@value #RIGHT_TO_LEFT}
     * @param scrollDirection
     */
    public void setScrollDirection(int scrollDirection) {
        this.scrollDirection = scrollDirection;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the scroll view never consumes touches, so users cannot drag the
        // ticker.
        return false;
    }

    @Override
    public void run() {
        // Forces the view visible on every tick, so hiding it while the loop runs does not last.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        switch (scrollDirection) {
            case LEFT_TO_RIGHT:
                mainLayout.scrollTo(currentX, 0);
                currentX--;
                if (-currentX >= screenWidth) {
                    mainLayout.scrollTo(viewWidth, 0);
                    currentX = viewWidth;
                }
                break;
            case RIGHT_TO_LEFT:
                mainLayout.scrollTo(currentX, 0);
                currentX++;
                // Once the content has fully scrolled out past the left edge, it jumps back to the
                // right edge and starts again.
                if (currentX >= viewWidth) {
                    mainLayout.scrollTo(-screenWidth, 0);
                    currentX = -screenWidth;
                }
                break;
            default:
                break;
        }
        // With the defaults on a 1080-pixel screen, the delay is 5*1000/1080 = 4 ms per pixel in
        // integer maths, about 4.3 s per screen. Passing offset 0 instead pauses intervalTime*1000
        // ms.
        if (currentX == 0) {
            postDelayed(this, this.intervalTime * 1000L);
        } else {
            postDelayed(this, this.scrollSpeed * 1000 / screenWidth);
        }
    }

}
