// Stand-in for the Aliyun video player SDK (com.aliyun.player, not on Maven Central): decodes and shows
// nothing; it keeps the source, position and state and reports them through the SDK's listeners.
package com.aliyun.player.alivcplayerexpand.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Pinch-zoom layout around the video: keeps its scale and tells the listener when it changes. */
public class CustomGestureLayout extends FrameLayout {

    public interface CustomGestureScaledListener {
        void onGestureScaled(boolean scaled);
    }

    private View videoView;
    private CustomGestureScaledListener listener;
    private boolean patchOnTouchEnabled;

    public CustomGestureLayout(Context context) {
        super(context);
    }

    public CustomGestureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    public void setOnGestureScaled(CustomGestureScaledListener listener) {
        this.listener = listener;
    }

    public void setPatchOnTouchEnabled(boolean enabled) {
        patchOnTouchEnabled = enabled;
    }

    public void setScaleReset() {
        if (videoView != null) {
            videoView.setScaleX(1f);
            videoView.setScaleY(1f);
        }
        if (listener != null) {
            listener.onGestureScaled(false);
        }
    }
}
