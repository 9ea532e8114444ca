/*
 * Draws a two-state switch as a rounded track with a white rounded knob, and lets the user toggle
 * it by tapping or dragging the knob. onLayout derives every size from the view's bounds and
 * places the knob for the current state. onDraw paints the off colour, then the on colour with an
 * alpha tied to the knob's left edge, then the knob. Touch events either move the knob directly or
 * hand off to repaintSlideBarRect, which starts SlideBarAnimation; while it runs,
 * mHandlerTouchEvent blocks touch, and its end commits the state through setSwitch and posts a
 * listener call. setSwitch on its own repositions the knob at once and notifies nobody.
 */
package com.yuntongxun.plugin.live.preference;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;

/**
 * 半圆开关按钮
 */

public class SemicircleSwitch extends View {

    private int mSwitchOnColor;
    private int mSwitchOffColor;

    /**
     * Shared by all three drawing passes in onDraw, so colour and alpha are set again before each
     * pass.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Knob bounds. Its left edge is the one value that drag position, animation progress and the
     * on-colour alpha all read and write.
     */
    private RectF mSlideBarRectF = new RectF();
    /**
     * Track bounds, set only in onLayout.
     */
    private RectF mSlipRect = new RectF();

    private float mRadius;
    /**
     * Pointer position at the previous event. It is updated after each move, so a drag adds only
     * the step since the last event.
     */
    private float mTouchX;
    private float mTouchY;

    private int maxHeight;
    /**
     * Time of the last ACTION_DOWN; onAnimationEnd sets it to 0.
     */
    private long mTouchTime;
    private int maxWidth;
    // 开关状态
    private boolean mSwitch;
    // 是否在点击或滑动某个状态，此时不能处理其他点击或滑动事件
    private boolean mHandlerTouchEvent = false;

    /**
     * Same dimension as mRadius, used as the knob's corner radius.
     */
    private int mSlideBarRadius;
    /**
     * Half the view width, set in onLayout. The knob's left edge runs from mLeftPadding up to this
     * value.
     */
    private int mSlideBarWidth;

    private int mLeftPadding;
    // 是否在拖动半圆
    private boolean mSliding = false;

    private int mSlideBarColor;

    /**
     * A quarter of the view width: the left-edge threshold that decides the state when a drag
     * ends.
     */
    private int mSlideColorChangeWidth;
    /**
     * Read again on each layout. It caps the height of track and knob, which are centred when the
     * view is taller.
     */
    private int mSlideBarMaxHeight;
    private int scaledTouchSlop;

    private SlideBarAnimation mSlideBarAnimation;

    /**
     * Longest press, in milliseconds, still taken as a tap.
     */
    private int mixDuration = 300;
    /**
     * Duration scale: a move across mSlideBarWidth pixels takes this many milliseconds.
     */
    private int mSpeed = 80;
    private OnSwitchChangeListener mSwitchChangeListener;

    public interface OnSwitchChangeListener {
        void onSwitchChanged(boolean newState);
    }

    public SemicircleSwitch(Context context) {
        super(context);
        init();
    }

    public SemicircleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SemicircleSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Created once and reused by every animated move; repaintSlideBarRect resets it before
        // each start.
        mSlideBarAnimation = new SlideBarAnimation(this);

        mLeftPadding = getResources().getDimensionPixelSize(R.dimen.TwoPadding);
        mRadius = getResources().getDimensionPixelSize(R.dimen.semi_circle_switch_radius);
        mSlideBarRadius = getResources().getDimensionPixelSize(R.dimen.semi_circle_switch_radius);
        mSlideBarColor = getResources().getColor(R.color.white);
        mSwitchOffColor = getResources().getColor(R.color.switch_btn_off_color);
        mSwitchOnColor = getResources().getColor(R.color.ytx_color_normal);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        scaledTouchSlop = configuration.getScaledTouchSlop();
        // mSwitch starts false, so the accessibility text starts as the unchecked one.
        setContentDescription(false);
    }

    /**
     * 开关切换后，半圆的位置也需要改变
     */
    private void switchSlideBarPosition() {
        // Example: height 60, CheckBoxMaxHeight 40 and padding 4 give top 4 + 10 = 14 and bottom
        // 14 + 40 - 8 = 46, centring the knob inside the track with the padding on each side.
        if (mSlideBarMaxHeight < maxHeight) {
            mSlideBarRectF.top = mLeftPadding + (maxHeight - mSlideBarMaxHeight) / 2;
            mSlideBarRectF.bottom = mSlideBarRectF.top + mSlideBarMaxHeight - 2 * mLeftPadding;
        } else {
            mSlideBarRectF.top = mLeftPadding;
            mSlideBarRectF.bottom = maxHeight - mLeftPadding;
        }

        // With width 100 and padding 10, on spans 50 to 90 and off spans 10 to 50. Either way the
        // knob is half the width minus the padding.
        if (mSwitch) {
            mSlideBarRectF.left = mSlideBarWidth;
            mSlideBarRectF.right = maxWidth - mLeftPadding;
        } else {
            mSlideBarRectF.left = mLeftPadding;
            mSlideBarRectF.right = mSlideBarWidth;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 首先要绘制背景颜色矩形
        mPaint.setColor(mSwitchOffColor);
        mPaint.setAlpha(255);
        // The full track is drawn in the off colour first, so the on colour drawn next blends over
        // it.
        canvas.drawRoundRect(mSlipRect, mRadius, mRadius, mPaint);

        mPaint.setColor(mSwitchOnColor);
        // The on colour fades in as the knob's left edge moves right from the padding, and is
        // capped at 255. With mSlideBarWidth 50 and padding 10, a left edge of 10 gives 0 and 50
        // gives 255.
        int perAlpha = (int) ((255 * (mSlideBarRectF.left - mLeftPadding)) / ((mSlideBarWidth - mLeftPadding)));
        mPaint.setAlpha(Math.min(255, perAlpha));
        canvas.drawRoundRect(mSlipRect, mRadius, mRadius, mPaint);

        //绘制滑块
        mPaint.setColor(mSlideBarColor);
        // Drawn last, so it sits above both track layers.
        canvas.drawRoundRect(mSlideBarRectF, mSlideBarRadius, mSlideBarRadius, mPaint);
        LogUtil.d("onDraw mSlideBarRectF =" + mSlideBarRectF.left + " " + mSlideBarRectF.right + " ,mSlideBarRadius =" + mSlideBarRadius);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every size depends on the laid-out bounds, so all are recomputed on each layout pass;
        // before the first pass they are zero.
        maxWidth = right - left;
        maxHeight = bottom - top;
        mSlideBarWidth = maxWidth / 2;
        mSlideColorChangeWidth = (mSlideBarWidth / 2);

        mSlideBarMaxHeight = getResources().getDimensionPixelSize(R.dimen.CheckBoxMaxHeight);
        if (mSlideBarMaxHeight < maxHeight) {
            mSlipRect.top = (maxHeight - mSlideBarMaxHeight) / 2;
            mSlipRect.bottom = mSlipRect.top + mSlideBarMaxHeight;
        } else {
            mSlipRect.top = 0;
            mSlipRect.bottom = maxHeight;
        }
        mSlipRect.left = 0;
        mSlipRect.right = maxWidth;

        // A state set before layout is placed correctly here, once the sizes exist.
        switchSlideBarPosition();

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mSwitchOffColor);
    }

    public boolean getSwitch() {
        return mSwitch;
    }

    public void setSwitch(boolean on) {
        // The same state returns early, without moving the knob or stopping an animation.
        if (mSwitch == on) {
            return;
        }
        // clearAnimation comes first, so the view's running animation is cancelled before the new
        // position is set.
        clearAnimation();
        mSwitch = on;
        switchSlideBarPosition();
        // Touch is unblocked here as well, since the state is now final.
        mHandlerTouchEvent = false;
        // Only the accessibility text is updated; no listener is called from here.
        setContentDescription(mSwitch);
        invalidate();
    }

    private void setContentDescription(boolean checked) {
        String desc;
        if (checked) {
            desc = getContext().getString(R.string.common_switch_check_desc);
        } else {
            desc = getContext().getString(R.string.common_switch_un_check_desc);
        }
        setContentDescription(desc);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Kept by the view itself, apart from the flag that animations use, so setSwitch and the
        // end of an animation do not re-enable touch; onTouchEvent blocks while disabled.
        super.setEnabled(enabled);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While an animated move runs or the view is disabled, every event is consumed and
        // ignored, including ACTION_UP.
        if (mHandlerTouchEvent || !isEnabled()) {
            return true;
        }

        boolean allow = false;
        switch (event.getAction()) {
            // No break here. The down event falls into the move branch with mSliding false and dx
            // 0, which is under the slop threshold, so no drag starts on it.
            case MotionEvent.ACTION_DOWN:
                clearAnimation();

                mTouchX = event.getX();
                mTouchY = event.getY();
                mTouchTime = SystemClock.elapsedRealtime();
                mSliding = false;
            case MotionEvent.ACTION_MOVE:
                if (mSliding) {
                    // Repeated on each move, so a scrolling parent does not take over the gesture
                    // mid-drag.
                    disallowInterceptTouchEvent(true);

                    float dx = event.getX() - mTouchX;
                    // Adds only the step since the previous event, because mTouchX is updated at
                    // the end of every move.
                    mSlideBarRectF.left = mSlideBarRectF.left + dx;
                    requestSlideBarRect();
                    LogUtil.d(LogUtil.getLogUtilsTag(getClass()), "MotionEvent.ACTION_MOVE = " + mSlideBarRectF.left);
                } else {
                    float dx = event.getX() - mTouchX;
                    float dy = event.getY() - mTouchY;
                    // A tenth of the system touch slop: with a slop of 24 px, steps under 2.4 px
                    // start nothing.
                    if (Math.abs(dx) < (scaledTouchSlop / 10.0f)) {
                        allow = false;
                    } else {
                        // A purely horizontal step has dy 0; 1 is used instead so the ratio below
                        // stays finite.
                        if (dy == 0) {
                            dy = 1;
                        }
                        // A drag starts only when |dx/dy| is below 3. For example, dx 6 and dy 4
                        // give 1.5 and start it, while dx 9 and dy 1 give 9 and do not.
                        if ((Math.abs(dx / dy)) < 3.0f) {
                            allow = true;
                        }
                    }
                    if (allow) {
                        mSliding = true;
                        disallowInterceptTouchEvent(true);
                    }
                    LogUtil.v(LogUtil.getLogUtilsTag(getClass()), " dx= " + dx + " , dy=" + dy);
                }
                mTouchX = event.getX();
                mTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release within mixDuration (300 ms) of the down event counts as a tap and
                // toggles the switch; a cancel (a parent took the gesture) is never a tap. Otherwise
                // the knob snaps only if a drag had started.
                if (event.getAction() == MotionEvent.ACTION_UP && SystemClock.elapsedRealtime() - mTouchTime < mixDuration) {
                    // click
                    LogUtil.v(LogUtil.getLogUtilsTag(getClass()), "mTouchTime " + (SystemClock.elapsedRealtime() - mTouchTime));
                    // A tap always toggles, wherever the knob is.
                    repaintSlideBarRect(!mSwitch);
                } else {
                    if (mSliding) {
                        dispatchSlideOver();
                    }
                }
                // Clears drag state and gives interception back to the parent for the next
                // gesture.
                mSliding = false;
                disallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // Redraws here only while dragging; animation frames invalidate on their own.
        if (mSliding) {
            invalidate();
        }
        // Returns true for every event, so the view keeps the rest of the gesture.
        return true;
    }

    private void requestSlideBarRect() {
        // Clamps the left edge to [mLeftPadding, mSlideBarWidth] and keeps the knob width at
        // mSlideBarWidth - mLeftPadding. With width 100 and padding 10, a left of 70 becomes 50
        // and the right becomes 90.
        if (mSlideBarRectF.left < mLeftPadding) {
            mSlideBarRectF.left = mLeftPadding;
        }
        if (mSlideBarRectF.left > mSlideBarWidth) {
            mSlideBarRectF.left = mSlideBarWidth;
        }
        mSlideBarRectF.right = mSlideBarRectF.left + mSlideBarWidth - mLeftPadding;

        LogUtil.d(LogUtil.getLogUtilsTag(getClass()), "requestSlideBarRect mSlideBarRectF.right = " + mSlideBarRectF.right);
    }

    /**
     * 请求父控件是否拦截触摸事件
     */
    private void disallowInterceptTouchEvent(boolean disallow) {
        ViewParent parent = getParent();
        // A detached view has no parent, so there is nothing to tell.
        if (parent == null) {
            return;
        }
        parent.requestDisallowInterceptTouchEvent(disallow);
    }

    /**
     * 滑动结束后，根据滑块位置决定开关状态
     */
    private void dispatchSlideOver() {
        // With a view width of 100 the threshold is 25: a left edge of 30 settles on, and 25 or
        // less settles off.
        if (mSlideBarRectF.left > mSlideColorChangeWidth) {
            repaintSlideBarRect(true);
        } else {
            repaintSlideBarRect(false);
            LogUtil.v(LogUtil.getLogUtilsTag(getClass()), "dispatchSlideOver switch " + false);
        }

    }

    /**
     * 以动画方式将半圆开关移动到指定状态
     */
    private void repaintSlideBarRect(boolean switchFlag) {
        // 开始动画时不处理出touch动作，等动画结束后，自动会恢复它的状态，代码在Slideanimation的OnAnimationEnd回调处理即可
        mHandlerTouchEvent = true;
        // Reset so the one shared animation can start again from its beginning.
        mSlideBarAnimation.reset();
        if (switchFlag) {
            // 需要向右边移动多少像素
            mSlideBarAnimation.mAvailableSpace = mSlideBarWidth - (long) (mSlideBarRectF.left);
            mSlideBarAnimation.direction = 1;
        } else {
            // 需要向左边移动多少像素
            mSlideBarAnimation.mAvailableSpace = (long) (mSlideBarRectF.left);
            mSlideBarAnimation.direction = 0;
        }
        LogUtil.v(LogUtil.getLogUtilsTag(getClass()), "mSlideBarAnimation.direction = " + mSlideBarAnimation.direction + " ,mAvailableSpace=" + mSlideBarAnimation.mAvailableSpace);

        // Start position the animation measures from: the knob's current left edge.
        mSlideBarAnimation.mLeftPadding = mSlideBarRectF.left;

        // Integer milliseconds: for example, 20 * 80 / 50 = 32 ms. A knob already at its target
        // gets 0.
        mSlideBarAnimation.setDuration(mSlideBarAnimation.mAvailableSpace * mSpeed / mSlideBarWidth);

        // Runs on this view; the animation's listener clears mHandlerTouchEvent when it ends.
        startAnimation(mSlideBarAnimation);
    }

    /**
     * Moves the knob's left edge away from its start by interpolatedTime * mAvailableSpace,
     * leftward when direction is 0 and rightward otherwise, eased in and out.
     */
    public final class SlideBarAnimation extends Animation {
        SemicircleSwitch view;
        int direction = 0;
        float mLeftPadding = 0;
        /**
         * Pixels to travel; this also scales the duration.
         */
        long mAvailableSpace = 0;

        public SlideBarAnimation(SemicircleSwitch v) {
            view = v;
            setInterpolator(new AccelerateDecelerateInterpolator());
            setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Order matters here. Touch is unblocked first, then setSwitch commits
                    // direction as the state (a no-op if it already matches, with the knob already
                    // clamped in place), and then the listener is posted.
                    mHandlerTouchEvent = false;
                    setSwitch(direction != 0);
                    mTouchTime = 0;
                    // Posted, so the listener runs after this callback returns. It fires at the
                    // end of every animated move, even when the state did not change.
                    view.post(OnSwitchChangeRunnable);
                }
            });
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            if (direction == 0) {
                view.mSlideBarRectF.left = mLeftPadding - interpolatedTime * mAvailableSpace;
            } else {
                view.mSlideBarRectF.left = mLeftPadding + interpolatedTime * mAvailableSpace;
            }
            // Clamps each frame's edge and derives the right edge, so values past either end are
            // held.
            requestSlideBarRect();
            view.mSliding = false;

            view.invalidate();
        }
    }

    private final Runnable OnSwitchChangeRunnable = new Runnable() {

        @Override
        public void run() {
            // Reports mSwitch at run time, which is the state committed just before posting.
            if (mSwitchChangeListener != null) {
                mSwitchChangeListener.onSwitchChanged(mSwitch);
            }
        }
    };

    /**
     * Holds a single listener: a new call replaces the previous one, and null stops notifications.
     */
    public void setOnSwitchChangeListener(SemicircleSwitch.OnSwitchChangeListener listener) {
        mSwitchChangeListener = listener;
    }
}
