/*
 * Holds a renderer, a bitmap and a target rectangle, and draws the bitmap into that rectangle when
 * run, so the drawing can be queued for another thread.
 */
package com.yuntongxun.ecsdk.core.call;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.yuntongxun.ecsdk.core.video.SurfaceRenderer;

class DrawBitmapTask implements Runnable {

    final SurfaceRenderer renderer;
    
    final Bitmap bitmap;
    
    final Rect rect;

    DrawBitmapTask(SurfaceRenderer renderer, Bitmap bitmap, Rect rect) {
        this.renderer = renderer;
        this.bitmap = bitmap;
        this.rect = rect;
    }

    public void run() {
        // There is no null check, so the renderer must be set when the task runs.
        renderer.onDrawBitmap(bitmap, rect);
    }

}
