/*
 * Provides a plain View that hands its gesture handling to a GestureControl built in every
 * constructor. It relays the control's left-side and right-side vertical slide events and the
 * gesture end to an outside GestureListener. A lock flag set through setScreenLockStatus drops all
 * three events while true; it is read as each event arrives, so toggling it takes effect at once.
 * The multi-window state is kept in a field and forwarded to the control whenever it changes.
 */
package com.yuntongxun.plugin.live.widget.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GestureView extends View {
    protected GestureControl mGestureControl;
    private GestureListener mOutGestureListener = null;
    private boolean mIsFullScreenLocked = false;
    private boolean mIsInMultiWindow;

    public GestureView(Context context) {
        super(context);
        init();
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GestureView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        init();
    }

    /**
     * 初始化手势控制
     */
    private void init() {
        mGestureControl = new GestureControl(getContext(), this);
        // The field is still false here because init runs from the constructor; a later
        // setMultiWindow call passes the real value.
        mGestureControl.setMultiWindow(mIsInMultiWindow);
        mGestureControl.setView(this);

        //手势返回
        GestureListener mGestureListener = new GestureListener() {
            @Override
            public void onLeftVerticalDistance(float distanceX, float distanceY) {
                if (mIsFullScreenLocked) return;

                if (null != mOutGestureListener) {
                    mOutGestureListener.onLeftVerticalDistance(distanceX, distanceY);
                }
            }

            @Override
            public void onRightVerticalDistance(float distanceX, float distanceY) {
                if (mIsFullScreenLocked) return;

                if (null != mOutGestureListener) {
                    mOutGestureListener.onRightVerticalDistance(distanceX, distanceY);
                }
            }

            @Override
            public void onGestureEnd() {
                // Locking also drops the end event, so a gesture begun before the lock gets no end
                // callback.
                if (mIsFullScreenLocked) return;

                if (null != mOutGestureListener) {
                    mOutGestureListener.onGestureEnd();
                }
            }
        };
        mGestureControl.setOnGestureControlListener(mGestureListener);
    }

    public void setScreenLockStatus(boolean isFullScreenLocked) {
        mIsFullScreenLocked = isFullScreenLocked;
    }

    public void setMultiWindow(boolean isInMultiWindow) {
        mIsInMultiWindow = isInMultiWindow;
        if (null != mGestureControl) {
            mGestureControl.setMultiWindow(isInMultiWindow);
        }
    }

    public void setOnGestureListener(GestureListener listener) {
        this.mOutGestureListener = listener;
    }

    public interface GestureListener {
        /**
         * 左边屏幕垂直方向上的滑动事件
         */
        void onLeftVerticalDistance(float x, float distance);

        /**
         * 右边屏幕垂直方向上的滑动事件
         */
        void onRightVerticalDistance(float x, float distance);

        /**
         * 手势滑动 结束
         */
        void onGestureEnd();
    }
}
