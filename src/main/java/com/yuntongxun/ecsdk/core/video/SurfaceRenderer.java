/*
 * Draws decoded video bitmaps for one render user onto a SurfaceView's holder and reports a
 * destination rectangle derived from the surface size. setSurfaceView comes first: it stores the
 * holder, runs surfaceCreated directly to size the rectangle, then registers this object as a
 * holder callback and builds the paints. Later surface changes recompute the rectangle from the
 * scales set by SetCoordinates and notify both listeners. onDrawBitmap locks the canvas, scales
 * the bitmap from the origin and posts it, while delete detaches the holder so drawing stops.
 */
package com.yuntongxun.ecsdk.core.video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.yuntongxun.ecsdk.Logger;
import com.yuntongxun.ecsdk.core.debug.ECLogger;

public class SurfaceRenderer extends IRender implements SurfaceHolder.Callback{
    private static final String TAG = ECLogger.getLogger(SurfaceRenderer.class);
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    Paint mPaint;
    Paint mPaint2;
    Paint mPaint3;
    private OnViewHolderListener mCallback;
    private String mRenderUser;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Fractions of the surface width and height that dstRect covers; the default 1 spans the whole
     * surface.
     */
    private float dstBottomScale = 1;
    private float dstRightScale = 1;
    private OnSurfaceHolderChangedCallback mOnSurfaceHolderChangedCallback;
    int mStrokeWidth = 4;

    public SurfaceRenderer(String renderUser, OnViewHolderListener listener) {
        this.mRenderUser = renderUser;
        this.mCallback = listener;
    }

    /**
     * Only right and bottom move, and left and top keep their values. With left 0, width 720 and
     * dstRightScale 0.5, right becomes 360. Both listeners are told after the update.
     */
    private void changeDestRect(int surfaceWidth, int surfaceHeight) {
        Logger.w(TAG,"changedestrect called");
        dstRect.right = (int) (dstRect.left + dstRightScale * surfaceWidth);
        dstRect.bottom  = (int) (dstRect.top + dstBottomScale * surfaceHeight);
        if (mCallback != null) {
            mCallback.changeDestRect(mRenderUser, dstRect);
        }
        if(mOnSurfaceHolderChangedCallback != null){
            mOnSurfaceHolderChangedCallback.onSurfaceHolderChanged(mSurfaceHolder);
        }
    }

    /**
     * Registers this renderer on the current holder. onDrawBitmap draws with mPaint, which is
     * black with bitmap filtering off.
     */
    private void initOpenGlView() {
        Logger.w(TAG,"initopenglview called");
        mSurfaceHolder.addCallback(this);
        mPaint = new Paint();
        mPaint.setColor(0xff000000);
        mPaint.setFilterBitmap(false);
        mPaint2 = new Paint();
        mPaint2.setColor(0xffffffff);
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setStrokeWidth(mStrokeWidth);
        mPaint3 = new Paint();
        mPaint3.setColor(0xffffffff);
        mPaint3.setAntiAlias(true);
    }

    /**
     * Orientation and dstLeftScale are only logged. The two stored scales take effect at the next
     * changeDestRect, not at once.
     */
    public void SetCoordinates(float orientation, float dstLeftScale, float dstRightScale, float dstBottomScale) {
        Logger.w(TAG,"setcoordinates called");
        ECLogger.d(TAG, "SetCoordinates " + orientation + "," + dstLeftScale + ":" + dstRightScale + "," + dstBottomScale);
        this.dstRightScale = dstRightScale;
        this.dstBottomScale = dstBottomScale;
    }

    @Override
    public void delete() {
        Logger.w(TAG,"delete called");
        // Afterwards onDrawBitmap returns early, and this renderer is no longer a holder callback.
        if (mSurfaceHolder != null) {
            mSurfaceHolder.removeCallback(this);
        }
        mOnSurfaceHolderChangedCallback = null;
        mSurfaceHolder = null;
        mCallback = null;
    }

    public void onDrawBitmap(Bitmap yuvImage, Rect srcRect) {
        Logger.w(TAG,"ondrawbitmap called");
        try {
            if(mSurfaceHolder == null){
                ECLogger.e(TAG, "mSurfaceHolder null !");
                return;
            }

            if(yuvImage == null || yuvImage.isRecycled()){
                ECLogger.e(TAG, "onDrawBitmap, bitmap null or isRecycled!");
                return;
            }

            this.srcRect = srcRect;
            // A null canvas means the surface cannot be drawn on now, so the frame is dropped.
            Canvas canvas = mSurfaceHolder.lockCanvas(null);
            if (canvas == null) {
                ECLogger.w(TAG, "canvas is null...");
                return;
            }
            int bitmapWidth = yuvImage.getWidth();
            int bitmapHeight = yuvImage.getHeight();
            Matrix matrix = new Matrix();
            // One uniform scale is chosen. With an 800x480 canvas and a 320x240 bitmap, sx is 2.5
            // and sy is 2. The bitmap is landscape, so 2 is used. A 240x320 bitmap gives 3.33 and
            // 1.5 and keeps 3.33, so it fills the width and extends past the bottom. When sx <=
            // sy, the height ratio is used.
            float sx = ((float) canvas.getWidth() / bitmapWidth);
            float sy = ((float) canvas.getHeight() / bitmapHeight);
            if(sx > sy) {
                if(bitmapWidth >= bitmapHeight) {
                    sx = sy;
                }
            } else {
                sx = sy;
            }
            matrix.postScale(sx, sx);

            try {
                canvas.drawBitmap(yuvImage, matrix, mPaint);
            } finally {
                mSurfaceHolder.unlockCanvasAndPost(canvas);
            }
        }catch(Exception exp){
            // drawing errors are silently ignored
        }
    }

    public void setSurfaceView(SurfaceView surfaceView, OnSurfaceHolderChangedCallback callback) {
        Logger.w(TAG,"setSurfaceview");
        if (surfaceView == null) {
            ECLogger.w(TAG, "Remote SurfaceView is null...");
            return;
        }
        mSurfaceHolder = surfaceView.getHolder();
        if (mSurfaceHolder == null) {
            ECLogger.w(TAG, "Remote SurfaceHolder is null...");
            return;
        }
        mOnSurfaceHolderChangedCallback = callback;
        ECLogger.w(TAG, "Remote SurfaceView init...");
        // Called directly so dstRect is sized for a surface that may already exist before this
        // object becomes a holder callback.
        surfaceCreated(mSurfaceHolder);

        initOpenGlView();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        ECLogger.d(TAG, "mSurfaceChange format %d , width %d , height %d", format, width, height);
        try {
            // Moves the callback registration from the old holder to the one passed in. The
            // rectangle is recomputed from the new size even if this swap throws.
            if(mSurfaceHolder != null){
                mSurfaceHolder.removeCallback(this);
            }

            mSurfaceHolder = holder;
            holder.addCallback(this);
        }catch(Exception exp){
            String message = "get Exception on surfaceChanged";
            ECLogger.printErrStackTrace(TAG, exp, message);
        }
        changeDestRect(width,height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ECLogger.d(TAG, "SurfaceRender::surfaceCreated");
        if (mSurfaceHolder == null) {
            return;
        }
        // The lock only checks that the surface is usable. If it fails, dstRect keeps its old
        // bounds.
        Canvas canvas = mSurfaceHolder.lockCanvas();
        if (canvas == null) {
            return;
        }
        Rect dst = mSurfaceHolder.getSurfaceFrame();
        if (dst != null) {
            changeDestRect(dst.right - dst.left, dst.bottom - dst.top);
            ECLogger.d(TAG, "SurfaceRender::surfaceCreated dst.left:" + dst.left + " dst.top:" + dst.top + " dst.right:" + dst.right + " dst.bottom:" + dst.bottom + " srcRect.left:" + srcRect.left + " srcRect.top:" + srcRect.top + " srcRect.right:" + srcRect.right + " srcRect.bottom:" + srcRect.bottom + " dstRect.left:" + dstRect.left + " dstRect.top:" + dstRect.top + " dstRect.right:" + dstRect.right + " dstRect.bottom:" + dstRect.bottom);
        }
        mSurfaceHolder.unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.w(TAG,"Surfaceview destoryed called");
        ECLogger.d(TAG, "SurfaceRenderer::surfaceDestroyed");
        // Only the holder listener is told, with null, and mSurfaceHolder is not cleared here.
        if(mOnSurfaceHolderChangedCallback != null){
            mOnSurfaceHolderChangedCallback.onSurfaceHolderChanged(null);
        }
    }






    /**
     * Gets the render user and this renderer's own dstRect each time changeDestRect runs.
     */
    public interface OnViewHolderListener {
         void changeDestRect(String voipId, Rect destRect);
    }
}
