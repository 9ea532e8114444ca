/*
 * An image view that reports its layout bounds to one optional listener and logs each layout pass.
 * The listener is called only when the bounds actually changed, after the superclass has laid out
 * the view, so the passed coordinates are the final ones relative to the parent.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.yuntongxun.plugin.common.common.utils.LogUtil;

public class RLSpeakerView extends AppCompatImageView {

    private static final String TAG = "RLSwitchCameraView";

    private OnSpeakerViewLayoutListener speakerViewLayoutListener ;

    public RLSpeakerView(Context context) {
        super(context);
    }

    public RLSpeakerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RLSpeakerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LogUtil.d(TAG, "onLayout changed %b , left %d , top %d , right %d , bottom %d ", changed, left, top, right, bottom);
        // Layout passes without a change in position or size are logged but not forwarded, so the
        // listener sees only new bounds.
        if (speakerViewLayoutListener != null && changed) {
            speakerViewLayoutListener.onSpeakerViewLayout(changed,left,top,right,bottom);
        }
    }

    public interface  OnSpeakerViewLayoutListener {
        void onSpeakerViewLayout(boolean changed,int left,int top ,int right,int bottom) ;
    }

    public void setOnSpeakerViewLayoutListener(OnSpeakerViewLayoutListener listener) {
        speakerViewLayoutListener  = listener ;
    }
}
