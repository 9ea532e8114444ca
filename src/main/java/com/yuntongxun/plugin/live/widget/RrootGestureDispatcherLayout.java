/*
 * Lays a full-size GestureView into this RelativeLayout and routes touches among that child, a
 * separately supplied scale view and normal dispatch. Vertical drags reported by the GestureView
 * become signed percentages of this layout's height, which are passed to one optional
 * RootGestureListener. dispatchTouchEvent decides the route: while the scale view reports a scale
 * above 1, single-finger moves go only to it. Two-finger events go only to it when the zoom
 * preference is on. None of this forwarding happens until setScaleView supplies a view.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.aliyun.player.alivcplayerexpand.view.ScaleViewInterface;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.widget.gesture.GestureView;

public class RrootGestureDispatcherLayout extends RelativeLayout {
    private static final String TAG = "GestureDispatcherLayout";

    /**
     * Added in init and filling the layout; it gets touches only through the super dispatch path.
     */
    private GestureView mGestureView;
    /**
     * Target for forwarded touches; it stays null until setScaleView, and a null or
     * non-ScaleViewInterface value skips every scale check below.
     */
    View scaleView = null;
    /**
     * Synthesized DOWN already sent to scaleView; its down time tells which gesture has been
     * started there, so a second DOWN is not injected in the middle of a drag.
     */
    MotionEvent lastDownEvent = null;
    private RootGestureListener mOutGestureListener = null;

    public RrootGestureDispatcherLayout(Context context) {
        super(context);
        init();
    }

    public RrootGestureDispatcherLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RrootGestureDispatcherLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public RrootGestureDispatcherLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    /**
     * Shared by all constructors, so the gesture child exists whether the layout is built in code
     * or inflated.
     */
    private void init() {
        mGestureView = new GestureView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(mGestureView, layoutParams);
        mGestureView.setMultiWindow(true);

        mGestureView.setOnGestureListener(new GestureView.GestureListener() {
            @Override
            public void onLeftVerticalDistance(float firstDis, float nextDis) {
                // Distance moved as a percent of this layout's height, negated so an upward drag
                // is positive: height 1000, firstDis 600, nextDis 400 gives -((-200) * 100 / 1000)
                // = 20, and the int cast truncates any fraction.
                int process = -(int)(( nextDis - firstDis) * 100/RrootGestureDispatcherLayout.this.getHeight());
                Log.e(TAG, "===onLeftVerticalDistance==" + process);
                if (mOutGestureListener != null) {
                    mOutGestureListener.onLeftVerticalDistance(process);
                }
            }

            @Override
            public void onRightVerticalDistance(float firstDis, float nextDis) {
                // Same percent conversion as the left-side callback.
                int process = -(int)(( nextDis - firstDis) * 100/RrootGestureDispatcherLayout.this.getHeight());
                Log.e(TAG, "===onRightVerticalDistance==" + process);
                if (mOutGestureListener != null) {
                    mOutGestureListener.onRightVerticalDistance(process);
                }

            }

            @Override
            public void onGestureEnd() {
                Log.e(TAG, "===onGestureEnd==");
                if (mOutGestureListener != null) {
                    mOutGestureListener.onGestureEnd();
                }
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtil.d(TAG, "dispatchTouchEvent:" + ev.toString());

        // Compares the raw action value, so only plain MOVE and UP reach these branches; other
        // actions go straight to the pointer-count check.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() == 1) {//单指移动时，放大状态下交给缩放视图处理
                    if (scaleView instanceof ScaleViewInterface) {
                        float scale = ((ScaleViewInterface)scaleView).getScale();
                        LogUtil.d(TAG, "dispatchTouchEvent:scale->" + scale + ";scale > 1:" + (scale > 1f));
                        if (scale > 1f) {
                            // The real DOWN went through normal dispatch, not to scaleView, so the
                            // first zoomed MOVE of each gesture (matched by down time) is copied
                            // and relabelled as DOWN to open the gesture there.
                            if (lastDownEvent == null || lastDownEvent.getDownTime() != ev.getDownTime()) {
                                MotionEvent downEvent = MotionEvent.obtain(ev);
                                downEvent.setAction(MotionEvent.ACTION_DOWN);
                                lastDownEvent = downEvent;
                                scaleView.dispatchTouchEvent(downEvent);
                            }
                            // Returning true keeps the move away from the children, so the gesture
                            // view does not react while the zoomed view pans.
                            scaleView.dispatchTouchEvent(MotionEvent.obtain(ev));
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (scaleView instanceof ScaleViewInterface) {
                    float scale = ((ScaleViewInterface)scaleView).getScale();
                    LogUtil.d(TAG, "dispatchTouchEvent:scale->" + scale + ";scale > 1:" + (scale > 1f));
                    if (scale > 1f) {
                        // UP is forwarded to close the scale view's gesture but, unlike MOVE,
                        // still falls through so the children also see it.
                        scaleView.dispatchTouchEvent(MotionEvent.obtain(ev));
                    }
                }
                break;
        }

        // With two pointers and the zoom preference off (default false) the event dispatches
        // normally; with it on and a scale view set, only the scale view receives it.
        if(ev.getPointerCount() == 2){
            boolean enlargePip = AppMgr.getSharePreference().getBoolean(ECPreferenceSettings.SETTINGS_ZOOM_SCALE.getId(),false);//是否放大画中画
            if (!enlargePip) {
                return super.dispatchTouchEvent(MotionEvent.obtain(ev));
            }

            if(scaleView != null ){
                scaleView.dispatchTouchEvent(MotionEvent.obtain(ev));
                return true;
            }
        }

        // Dispatches a copy made by MotionEvent.obtain rather than ev itself.
        return super.dispatchTouchEvent(MotionEvent.obtain(ev));
    }

    public View getScaleView() {
        return scaleView;
    }

    public void setScaleView(View tmp) {
        this.scaleView = tmp;
    }

    public void setOnGestureListener(RootGestureListener listener) {
        mOutGestureListener = listener;
    }

    /**
     * Receives the percentages computed in init: positive for upward drags and negative for
     * downward ones.
     */
    public interface RootGestureListener {
        void onLeftVerticalDistance(int process);

        void onRightVerticalDistance(int process);

        void onGestureEnd();
    }
}
