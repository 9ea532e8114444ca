/*
 * Shows one room's whiteboard on a SurfaceView and feeds touch to the native pen. A touch passes
 * the optional listener, the room's draw check and the multi-finger rule, then goes to JDocument
 * as down, move or up at the first pointer's position, and each handled step ends in rePaint.
 * rePaint renders through this view's own WbssRenderer and copies the bitmap to the surface while
 * one exists. Before that, and after surfaceDestroyed, onDraw paints the last frame on the view
 * instead.
 */
package com.yuntongxun.wbsssdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.yuntongxun.wbsssdk.core.jni.JDocument;

/**
 * The drawing surface of one room. Single-finger touches go to the native engine as pen input;
 * the page is rendered by WbssRenderer and shown on the surface.
 */
public class WbssUIView extends SurfaceView implements SurfaceHolder.Callback {

    public interface OnWbssUIViewTouchListener {
        /** true consumes the event before the board sees it. */
        boolean onTouchEvent(MotionEvent event);

        boolean isCanDraw(int roomId);

        boolean isEarseMode();
    }

    private final int roomId;
    private final WbssRenderer renderer = new WbssRenderer();
    private OnWbssUIViewTouchListener touchListener;
    private boolean disallowPathZoom;
    private boolean surfaceReady;

    public WbssUIView(Context context, int roomId) {
        super(context);
        this.roomId = roomId;
        getHolder().addCallback(this);
        setWillNotDraw(false);
    }

    public void setOnWbssUIViewTouchListener(OnWbssUIViewTouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * While a pen tool is active, multi-finger input is not passed on as drawing.
     */
    public void requestDisallowPathZoom(boolean disallow) {
        this.disallowPathZoom = disallow;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The renderer gets the new size before the first paint. A zero size is ignored there,
        // leaving nothing or the older frame to show.
        renderer.onSurfaceChanged(w, h);
        rePaint();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null && touchListener.onTouchEvent(event)) {
            return true;
        }
        if (touchListener != null && !touchListener.isCanDraw(roomId)) {
            // Returning false on the down event also means the rest of that gesture is not
            // delivered here, so nothing is drawn.
            return false;
        }
        // Extra fingers are consumed without drawing.
        if (disallowPathZoom && event.getPointerCount() > 1) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                JDocument.handleActionDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                JDocument.handleActionMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                JDocument.handleActionUP(x, y);
                break;
            // Other actions, such as a second finger going down or up, are consumed without
            // reaching native.
            default:
                return true;
        }
        rePaint();
        return true;
    }

    /**
     * Renders the page again and shows it on the surface, or on the view while no surface exists.
     */
    public void rePaint() {
        Bitmap bitmap = renderer.render();
        postInvalidate();
        if (bitmap != null && surfaceReady) {
            Canvas canvas = null;
            try {
                canvas = getHolder().lockCanvas();
                if (canvas != null) {
                    canvas.drawBitmap(bitmap, 0, 0, null);
                }
            } finally {
                // lockCanvas may return null when the surface isn't available, so unlocking
                // happens only after a successful lock.
                if (canvas != null) {
                    getHolder().unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = renderer.current();
        // Skipped while the surface is ready, since rePaint already put the frame there.
        if (bitmap != null && !surfaceReady) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    /**
     * The room id passed in goes to native as given, not the one this view was built with.
     */
    public void loadPageImageToWindow(int roomId, int docId, int pageIndex) {
        JDocument.loadPageImageToWindow(roomId, docId, pageIndex);
        rePaint();
    }

    public void takePictureRender(WbssRenderer.OnSnapshotListener listener) {
        if (listener != null) {
            // The snapshot is taken synchronously on the caller's thread. The listener receives a
            // copy, or null before the first size change.
            listener.onSnapshot(renderer.snapshot());
        }
    }

    public Bitmap getPictureRender() {
        return renderer.snapshot();
    }

    public void release() {
        renderer.release();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        rePaint();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        rePaint();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
