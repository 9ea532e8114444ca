/*
 * An image view that reports its layout bounds to one optional listener, with the same pattern as
 * the speaker view. Each layout pass is logged, and the listener is called only when the bounds
 * changed, with the parent-relative edges already set by the superclass layout.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.yuntongxun.plugin.common.common.utils.LogUtil;

public class RLSwitchCameraView extends AppCompatImageView {

    private static final String TAG = "RLSwitchCameraView";

    private OnSwitchCameraViewLayoutListener cameraViewLayoutListener ;

    public RLSwitchCameraView(Context context) {
        super(context);
    }

    public RLSwitchCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RLSwitchCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LogUtil.d(TAG, "onLayout changed %b , left %d , top %d , right %d , bottom %d ", changed, left, top, right, bottom);
        // Passes with changed false are logged only; setting a null listener stops the callbacks.
        if (cameraViewLayoutListener != null && changed) {
            cameraViewLayoutListener.onSwitchCameraViewLayout(changed,left,top,right,bottom);
        }
    }

    public interface  OnSwitchCameraViewLayoutListener {
        void onSwitchCameraViewLayout(boolean changed,int left,int top ,int right,int bottom) ;
    }

    public void setOnSwitchCameraViewLayoutListener(OnSwitchCameraViewLayoutListener listener) {
        cameraViewLayoutListener  = listener ;
    }
}
