/*
 * Draws an on/off switch as a rounded track with a white thumb spanning half the view's width, and
 * lets the user flip it with a quick tap or a horizontal drag. onLayout derives all geometry from
 * the view's size. onTouchEvent moves the thumb during a drag and, on release, hands off to
 * SlideBarAnimation, which glides the thumb to one end, ignores touches while it runs, then
 * commits the state through setSwitch and posts the listener callback. mSlideBarRectF is the
 * shared thumb rectangle: layout, touch, setSwitch and the animation write it, and onDraw reads it
 * for both the thumb position and the opacity of the track's on-color.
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
 * Desc：滑动开关按钮<br/>
 */
public class CCPSwitchBtn extends View {

    // 开关按钮颜色
    private int mSwitchOnColor;

    /**画笔*/
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** 是否打开状态*/
    private boolean mSwitch;

    /**
     * Last touch point x position.
     */
    private float mTouchX;

    /**
     * Last touch point y position.
     */
    private float mTouchY;
    /**
     * Time of the last ACTION_DOWN, compared against mixDuration on release to tell a tap from a
     * drag.
     */
    private long mTouchTime;
    private int scaledTouchSlop;
    /**
     * True while a snap animation runs; onTouchEvent then swallows every event so a new gesture
     * cannot fight the animation.
     */
    private boolean mHandlerTouchEvent = false;
    /**
     * Set once a gesture has been judged a horizontal drag; only then does ACTION_MOVE move the
     * thumb.
     */
    private boolean mSliding = false;
    private int maxWidth;
    private int maxHeight;

    /**
     * Release threshold in milliseconds: a gesture shorter than this toggles the switch however
     * far it moved.
     */
    private int mixDuration = 300;

    /**
     * Animation time in milliseconds for the thumb to travel a full mSlideBarWidth; shorter trips
     * scale down in proportion.
     */
    private int mSpeed = 80;

    private float mRadius;
    private int mSwitchOffColor;

    // 滑动开关条的宽度
    private int mSlideBarWidth;

    private RectF mSlideBarRectF = new RectF();
    private RectF mSlipRect = new RectF();
    private int mSlideBarColor;
    /**
     * A quarter of the view width; a drag released with the thumb's left edge past it snaps on,
     * otherwise off.
     */
    private int mSlideColorChangeWidth;


    private int mLeftPadding;
    private int mSlideBarMaxHeight;
    private int mSlideBarRadius;

    public interface OnSwitchChangeListener {
        void onSwitchChanged(boolean isChecked);
    }

    private OnSwitchChangeListener mSwitchChangeListener;
    private SlideBarAnimation mSlideBarAnimation;

    public CCPSwitchBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CCPSwitchBtn(Context context) {
        super(context);
        init();
    }

    public CCPSwitchBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mSlideBarAnimation = new SlideBarAnimation(this);

        mLeftPadding = getResources().getDimensionPixelSize(R.dimen.OneDPPadding);
        mRadius = getResources().getDimensionPixelSize(R.dimen.SmallerPadding);

        mSlideBarRadius = getResources().getDimensionPixelSize(R.dimen.SmallestPadding);

        mSlideBarColor = getResources().getColor(R.color.white);
        mSwitchOffColor = getResources().getColor(R.color.switch_btn_off_color);
        mSwitchOnColor = getResources().getColor(R.color.switch_btn_on_color);

        scaledTouchSlop = ViewConfiguration.get(getContext())
                .getScaledTouchSlop();

        // Starts with the off-state accessibility text, matching mSwitch's initial false.
        setContentDescription(false);

    }


    /**
     * Places the thumb at a resting end, vertically mLeftPadding inside the track: off spans
     * mLeftPadding to mSlideBarWidth, on spans mSlideBarWidth to maxWidth minus mLeftPadding. A
     * 100 px view with 1 px padding gives 1..50 when off and 50..99 when on.
     */
    private void switchSlideBarPosition() {

        // 滑动条的高度最大是CheckBoxMaxHeight这个值
        // 开始自定义控件的时候我们先计算出大小
        if (mSlideBarMaxHeight < maxHeight) {
            mSlideBarRectF.top = (maxHeight - mSlideBarMaxHeight ) / 2  + mLeftPadding;
            mSlideBarRectF.bottom = mSlideBarRectF.top + mSlideBarMaxHeight -  mLeftPadding * 2;
        } else {
            mSlideBarRectF.top = mLeftPadding;
            mSlideBarRectF.bottom = maxHeight - mLeftPadding;
        }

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
        // 开始自定义控件的时候我们先画一个底部的开关按钮
        // 因为这时候画的是底部的圆角矩形所以画笔需要设置圆角矩形的颜色
        // 开关按钮颜色
        mPaint.setColor(mSwitchOffColor);
        mPaint.setAlpha(255);
        canvas.drawRoundRect(mSlipRect, mRadius, mRadius, mPaint);

        // 再画一个顶部的圆角矩形此时就需要设置为不同的颜色
        mPaint.setColor(mSwitchOnColor);
        // Opacity of the on-colored overlay grows with the thumb's left edge and is capped at 255.
        // With half width 50 and padding 1, left 1 gives 255*1/49 = 5 and left 50 gives 260,
        // capped to 255, so the track looks fully on only at the right end.
        int slide = (int) (255 * mSlideBarRectF.left / (mSlideBarWidth - mLeftPadding));
        mPaint.setAlpha(Math.min(255, slide));
        canvas.drawRoundRect(mSlipRect, mRadius, mRadius, mPaint);
        // 同样做法画一个滑动开关条的圆角矩形
        mPaint.setColor(mSlideBarColor);
        canvas.drawRoundRect(mSlideBarRectF, mSlideBarRadius, mSlideBarRadius, mPaint);

        LogUtil.d("onDraw mSlideBarRectF ="+mSlideBarRectF.left+" "+mSlideBarRectF.right+" ,mSlideBarRadius ="+mSlideBarRadius);

    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //在做布局的时候我们先来布局好滑动开关条/底部矩形
        // 底部矩形的大小等等信息
        maxWidth = right - left;
        maxHeight = bottom - top;

        // 滑动开关条的宽度等于view的宽度一半
        mSlideBarWidth = maxWidth /2;

        mSlideColorChangeWidth  = mSlideBarWidth/2;

        // 滑动条的高度最大是CheckBoxMaxHeight这个值
        // 开始自定义控件的时候我们先计算出大小
        mSlideBarMaxHeight = getResources().getDimensionPixelSize(R.dimen.CheckBoxMaxHeight);

        // The track is vertically centered at CheckBoxMaxHeight when the view is taller, otherwise
        // it fills the full height.
        if (mSlideBarMaxHeight < maxHeight) {
            mSlipRect.top = (maxHeight - mSlideBarMaxHeight) / 2;
            mSlipRect.bottom = mSlipRect.top + mSlideBarMaxHeight;
        } else {
            mSlipRect.top = 0;
            mSlipRect.bottom = maxHeight;
        }

        mSlipRect.left = 0;
        mSlipRect.right = maxWidth ;

        // The thumb's resting position depends on the sizes just computed, so it is recomputed on
        // every layout.
        switchSlideBarPosition();

        mPaint.setStyle(Paint.Style.FILL);

        // 开关按钮颜色
        mPaint.setColor(mSwitchOffColor);


    }


    /**
     * 获取开关的状态，true=开,false=关
     */
    public boolean getSwitch() {
        return mSwitch;
    }

    /**
     * booelan checked = true -->滑动条处于最右边,false反之
     */
    public void setSwitch(boolean newChecked) {

        // Returning early means a repeated value leaves the thumb, any running animation and the
        // touch block as they are.
        if (this.mSwitch == newChecked) {
            return;
        }

        // Stops any running snap animation so it no longer moves the thumb placed below.
        clearAnimation();

        this.mSwitch = newChecked;

        switchSlideBarPosition();

        // Re-enables touch handling. setSwitch never calls the listener itself; only the end of a
        // snap animation posts it.
        mHandlerTouchEvent = false;

        setContentDescription(mSwitch);

        invalidate();
    }



    private void setContentDescription(boolean isChecked) {
        setContentDescription(isChecked ? this.getContext().getString(R.string.common_switch_check_desc) : this.getContext().getString(R.string.common_switch_un_check_desc));
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A snap animation is running, so the event is consumed and ignored until the animation
        // ends.
        if (mHandlerTouchEvent) {
            return true;
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                clearAnimation();

                // Remember where we started
                mTouchX = event.getX();
                mTouchY = event.getY();

                mTouchTime = SystemClock.elapsedRealtime();

                // ACTION_DOWN falls into the move branch with zero horizontal delta, so it only
                // records the start point and cannot begin a drag on its own while the slop is
                // positive.
                mSliding = false;

                // falls through to the move handling

            case MotionEvent.ACTION_MOVE:

                boolean canSlide = true;
                if (mSliding) {
                    // Keeps the parent, such as a scrolling list, from taking the gesture while
                    // the thumb is dragged.
                    disallowInterceptTouchEvent(true);

                    // Move the slide bar along with the finger.
                    final float newPos = event.getX() - mTouchX;
                    // The delta is measured from the previous event, not from the down point,
                    // because mTouchX is refreshed after every move.
                    mSlideBarRectF.left += newPos;

                    requestSlideBarRect();

                    LogUtil.d( LogUtil.getLogUtilsTag(this.getClass()) ,"MotionEvent.ACTION_MOVE = "+ mSlideBarRectF.left);


                } else {

                    // Decide whether this gesture starts sliding the bar.
                    final float newPos = event.getX() - mTouchX;
                    float dy = (event.getY() - mTouchY);
                    // A drag starts only after a horizontal step of at least a tenth of the system
                    // touch slop and a slope of at least 3:1. Example: dx 6, dy 3 gives 2 and is
                    // rejected; dx 6, dy 1 gives 6 and starts sliding.
                    if (Math.abs(newPos) < scaledTouchSlop / 10f) {
                        canSlide = false;
                    } else {
                        if (dy == 0) {
                            // Avoids dividing by zero for a perfectly horizontal step; a dy of 1
                            // makes the ratio equal dx.
                            dy = 1;
                        }

                        float dx_dy = newPos / dy;

                        if (Math.abs(dx_dy) < 3) {
                            canSlide = false;
                        }
                    }

                    if (canSlide) {
                        mSliding = true;
                        disallowInterceptTouchEvent(true);
                    }

                    LogUtil.v(LogUtil.getLogUtilsTag(this.getClass()), " dx= " + newPos + " , dy=" + dy);

                }

                mTouchX = event.getX();
                mTouchY = event.getY();

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                long duration = SystemClock.elapsedRealtime() - mTouchTime;
                // A release within mixDuration of the down event counts as a tap and animates to
                // the opposite state, even if the finger dragged.
                if (duration < mixDuration) {
                    LogUtil.v(LogUtil.getLogUtilsTag(this.getClass()), "mTouchTime " + duration);
                    repaintSlideBarRect(!mSwitch);
                } else {
                    // A longer press that never became a drag leaves the switch alone; a drag
                    // snaps to whichever end the thumb is nearer.
                    if (mSliding) {
                        dispatchSlideOver();
                    }
                }
                mSliding = false;
                // Hands interception back to the parent once the gesture ends; ACTION_CANCEL is
                // treated exactly like ACTION_UP.
                disallowInterceptTouchEvent(false);
            default:
                break;
        }

        if (mSliding) {
            invalidate();
        }

        // Always claims the event so this view keeps receiving the whole gesture through the
        // release.
        return true;
    }

    /**
     * Clamps the thumb's left edge to mLeftPadding..mSlideBarWidth and rebuilds the right edge to
     * keep its width fixed; with half width 50 and padding 1, a left of 60 becomes 50 and the
     * right becomes 99.
     */
    private void requestSlideBarRect() {
        if (mSlideBarRectF.left < mLeftPadding) {
            mSlideBarRectF.left = mLeftPadding;
        }
        if (mSlideBarRectF.left > mSlideBarWidth) {
            mSlideBarRectF.left = mSlideBarWidth;
        }
        mSlideBarRectF.right = mSlideBarRectF.left + mSlideBarWidth - mLeftPadding;
        LogUtil.d( LogUtil.getLogUtilsTag(this.getClass()) ,"requestSlideBarRect mSlideBarRectF.right = "+ mSlideBarRectF.right);

    }

    private void disallowInterceptTouchEvent(boolean disallowIntercept) {
        final ViewParent parent = getParent();
        if (parent == null) {
            return;
        }

        parent.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    private void dispatchSlideOver() {

        // Strictly greater, so a thumb resting exactly on the quarter mark snaps off.
        if (mSlideBarRectF.left > mSlideColorChangeWidth) {
            repaintSlideBarRect(true);
        } else {
            repaintSlideBarRect(false);
            LogUtil.v(LogUtil.getLogUtilsTag(this.getClass()), "dispatchSlideOver switch " + false);
        }

    }

    private void repaintSlideBarRect(boolean isSwitchOn) {
        // Blocks touch input until onAnimationEnd clears the flag.
        mHandlerTouchEvent = true;

        mSlideBarAnimation.reset();
        if (isSwitchOn) {
            // Distance still to travel: up to mSlideBarWidth when turning on, or the whole left
            // value when turning off; the off trip aims at 0 but requestSlideBarRect holds it at
            // mLeftPadding.
            mSlideBarAnimation.mAvailableSpace = mSlideBarWidth - (long)mSlideBarRectF.left;
            mSlideBarAnimation.direction = 1;
        } else {
            mSlideBarAnimation.mAvailableSpace = (long) mSlideBarRectF.left;
            mSlideBarAnimation.direction = 0;
        }

        LogUtil.v(LogUtil.getLogUtilsTag(this.getClass()),
                "mSlideBarAnimation.direction = "+mSlideBarAnimation.direction+" ,mAvailableSpace="+mSlideBarAnimation.mAvailableSpace);

        mSlideBarAnimation.mLeftPadding = this.mSlideBarRectF.left;
        // Duration scales with distance using long arithmetic; with half width 50, a thumb at 30
        // turning on travels 20 and gets 80*20/50 = 32 ms.
        mSlideBarAnimation.setDuration(mSpeed * mSlideBarAnimation.mAvailableSpace
                / mSlideBarWidth);
        startAnimation(mSlideBarAnimation);
    }


    /**
     * Posted rather than run directly, so the listener fires after the animation's end callback
     * returns; it reports mSwitch as it stands when it runs.
     */
    private final Runnable OnSwitchChangeRunnable = new Runnable() {

        @Override
        public void run() {
            if (mSwitchChangeListener != null)
                mSwitchChangeListener.onSwitchChanged(mSwitch);
        }
    };


    /**
     * Inner animation that moves the thumb from where it was released toward one end. A direction
     * of 0 means off and anything else means on; its mLeftPadding holds the starting left edge and
     * mAvailableSpace the distance.
     */
    public final class SlideBarAnimation extends Animation {
        int direction = 0;
        float mLeftPadding = 0;
        long mAvailableSpace = 0;
        CCPSwitchBtn view;

        public SlideBarAnimation(CCPSwitchBtn switchBar) {
            view = switchBar;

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
                    // Commits the end state and clears the tap timer. The listener is posted even
                    // when setSwitch found the state unchanged, such as a drag released back on
                    // its own side.
                    mHandlerTouchEvent = false;
                    setSwitch(direction != 0);
                    mTouchTime = 0;
                    view.post(OnSwitchChangeRunnable);
                }
            });
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Shifts the left edge from the start position by the interpolated share of the
            // distance, then clamps, clears the drag flag and redraws.
            if (direction == 0) {
                view.mSlideBarRectF.left = mLeftPadding - interpolatedTime
                        * mAvailableSpace;
            } else {
                view.mSlideBarRectF.left = mLeftPadding + interpolatedTime
                        * mAvailableSpace;
            }
            requestSlideBarRect();
            view.mSliding = false;

            view.invalidate();
        }
    }


    /**
     * Only one listener is held; a new call replaces the previous one.
     */
    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        this.mSwitchChangeListener = listener;
    }

}
