package com.yuntongxun.ecsdk.voip.video;

import android.content.Context;
import android.util.AttributeSet;

import com.yuntongxun.ecsdk.core.video.ObservableTextureView;

/**
 * The local camera preview of a call drawn in a TextureView; the capture learns of its
 * SurfaceTexture through ObservableTextureView.
 */
public class ECCaptureTextureView extends ObservableTextureView {

    public ECCaptureTextureView(Context context) {
        super(context);
    }

    public ECCaptureTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
