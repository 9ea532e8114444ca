/*
 * A GIF view that the user can drag within its parent and that slides to a side edge on release.
 * onTouchEvent tracks raw screen coordinates and moves the view by each delta once the gesture
 * passes a small slop. The position is clamped to the parent size captured at ACTION_DOWN. While a
 * drag is active the event is consumed without reaching the superclass, so releasing a drag is not
 * taken as a click.
 */
package com.yuntongxun.plugin.live.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import pl.droidsonroids.gif.GifImageView;

public class DragFloatActionButton extends GifImageView  {

    private int parentHeight;
    private int parentWidth;
    private int lastX;
    private int lastY;
    private boolean isDrag;
    private boolean isMove;
    /**
     * Distance in pixels that a gesture must exceed before it counts as a drag.
     */
    private int slop = 5;

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 按下
            case MotionEvent.ACTION_DOWN:
                //设置图片处于按压状态
                setPressed(true);
                isDrag = false;
                isMove = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rawX;
                lastY = rawY;
                // The parent size is read again on every press, so layout changes take effect from
                // the next gesture.
                if (getParent() != null){
                    ViewGroup parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;
            // 滑动
            case MotionEvent.ACTION_MOVE:
                // 父布局尺寸无效时不处理拖动
                if (parentHeight <= 0 || parentWidth <= 0){
                    isDrag = false;
                    break;
                }
                int dx = rawX - lastX;
                int dy = rawY - lastY;
                //计算移动距离
                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                // Distance is the truncated Euclidean length from the last applied point. For
                // example, dx 3 and dy 4 give 5, which stays a tap, while dx 6 and dy 0 give 6 and
                // start a drag. lastX and lastY are not updated here, so small moves add up until
                // they pass the slop.
                if (distance == 0 || distance <= slop) {    //位移过小，按点击处理
                    //防抖动
                    isDrag = isMove;
                    break;
                }
                //有过位移变化，不模拟点击动作
                isDrag = true;
                isMove = true;

                float x = getX() + dx;
                float y = getY() + dy;
                //检测是否到达边缘
                if (x < 0) {
                    x = 0;
                } else if (x > parentWidth - getWidth()) {
                    x = parentWidth - getWidth();
                }
                if (y<0){
                    y = 0;
                }else if (y + getHeight() > parentHeight){
                    y = parentHeight - getHeight();
                }
                setX(x);
                setY(y);
                lastX = rawX;
                lastY = rawY;
                break;
            // 松开
            case MotionEvent.ACTION_UP:
                // isDrag stays set once this gesture has moved past the slop.
                if (isDrag()){
                    //重置按钮状态
                    setPressed(false);
                }
                // 执行靠边动画
                welt(rawX);
                break;
        }

        // During a drag the superclass never sees the event, so its click handling is skipped on
        // release. That is why ACTION_UP clears the pressed state itself.
        return isDrag() || super.onTouchEvent(event);
    }

    /**
     * 是否正在拖动
     * */
    public boolean isDrag() {
        return isDrag;
    }

    /**
     * 是否发生过移动事件
     * */
    public boolean isMove() {
        return isMove;
    }

    private boolean isLeftSide() {
        return getX() == 0;
    }

    private boolean isRightSide() {
        return getX() == parentWidth - getWidth();
    }

    /**
     * 执行靠边动画
     * */
    private void welt(int x) {
        // Picks the edge by comparing the raw x of the release point with half the parent width.
        // At or past the middle, the view animates right by the gap to parentWidth minus its
        // width; otherwise x animates to 0. Both animations run for 500 ms with deceleration.
        if (!isLeftSide()||!isRightSide()) {
            if (x >= parentWidth / 2) {
                animate().setInterpolator(new DecelerateInterpolator())
                        .setDuration(500)
                        .xBy(parentWidth - getWidth() - getX())
                        .start();
            } else {
                ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.setDuration(500);
                animator.start();
            }
        }
    }

}
