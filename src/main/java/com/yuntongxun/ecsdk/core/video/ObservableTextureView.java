/*
 * Extends TextureView and registers itself as its own SurfaceTextureListener in the constructor,
 * passing only the available event on to one optional callback. setTextureChangeCallback also
 * fires at once when the texture already exists, so a callback that is set late does not miss it.
 */
package com.yuntongxun.ecsdk.core.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView that tells a callback when its SurfaceTexture becomes available.
 */
public class ObservableTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface OnTextureChangeCallback {
        void onSurfaceTextureAvailable(SurfaceTexture surface);
    }

    private OnTextureChangeCallback mCallback;

    public ObservableTextureView(Context context) {
        this(context, null);
    }

    public ObservableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setTextureChangeCallback(OnTextureChangeCallback callback) {
        mCallback = callback;
        // Without this call, a callback attached after the surface was created would never be told
        // of it, because the listener event has already fired.
        if (callback != null && isAvailable()) {
            callback.onSurfaceTextureAvailable(getSurfaceTexture());
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mCallback != null) {
            mCallback.onSurfaceTextureAvailable(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets TextureView release the SurfaceTexture itself once it is destroyed.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
