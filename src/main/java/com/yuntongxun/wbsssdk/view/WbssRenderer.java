/*
 * Draws the whiteboard page into an off-screen bitmap. onSurfaceChanged creates the bitmap and
 * canvas and starts or resizes the native GL side. render clears to white and has native replay
 * the page, calling onDrawItem once per item to paint it with one shared Paint. The instance lock
 * guards the bitmap, canvas and glInit, so resize, render, snapshot and release don't overlap.
 * render returns null before the first valid onSurfaceChanged and again after release.
 */
package com.yuntongxun.wbsssdk.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.yuntongxun.wbsssdk.core.jni.JCommon;
import com.yuntongxun.wbsssdk.core.jni.JDocument;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Renders the current page into a bitmap with a Canvas. JDocument.draw() walks the page and calls
 * back onDrawItem (registered through JCommon.setCallBackParams) for the background, the page
 * image, each stroke and each text, in drawing order.
 */
public class WbssRenderer {

    public interface OnSnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }

    /** Item kinds native passes to onDrawItem. */
    public static final int ITEM_FREE = 1;
    public static final int ITEM_LINE = 2;
    public static final int ITEM_RECT = 3;
    public static final int ITEM_TRIANGLE = 4;
    public static final int ITEM_ELLIPSE = 5;
    public static final int ITEM_TEXT = 100;
    public static final int ITEM_IMAGE = 101;
    public static final int ITEM_BACKGROUND = 102;

    private Bitmap bitmap;
    private Canvas canvas;
    private boolean glInit;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public synchronized void onSurfaceChanged(int width, int height) {
        // Bitmap.createBitmap rejects zero or negative sizes, so such calls keep the previous
        // bitmap.
        if (width <= 0 || height <= 0) {
            return;
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        // The descriptor must match onDrawItem's parameters (int, int, int, float[], String,
        // returning void); renaming or changing that method breaks the callback.
        JCommon.setCallBackParams(this, "onDrawItem", "(III[FLjava/lang/String;)V");
        if (glInit) {
            JDocument.GLOnResize(width, height);
        } else {
            JDocument.GLInit(width, height);
            glInit = true;
        }
    }

    public synchronized Bitmap render() {
        if (canvas == null) {
            return null;
        }
        canvas.drawColor(Color.WHITE);
        // Registering this instance again right before draw points the callbacks at this
        // renderer's canvas, even if another renderer registered since.
        JCommon.setCallBackParams(this, "onDrawItem", "(III[FLjava/lang/String;)V");
        JDocument.draw();
        // The same bitmap object is returned each time and overwritten by the next render;
        // snapshot copies it to keep a frame that stays fixed.
        return bitmap;
    }

    /** The last rendered frame, or null before the first. */
    public synchronized Bitmap current() {
        return bitmap;
    }

    public synchronized Bitmap snapshot() {
        Bitmap b = render();
        return b == null ? null : b.copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * Called by native during draw(). points holds x,y pairs in view pixels.
     */
    public void onDrawItem(int color, int kind, int size, float[] points, String text) {
        if (canvas == null) {
            return;
        }
        // Paint is reset to a round-capped stroke for each item because the text and dot cases
        // switch it to fill, which would otherwise leak into the next stroke. Widths below 1
        // become 1, and an odd trailing coordinate is ignored.
        paint.setColor(color);
        paint.setStrokeWidth(Math.max(1, size));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        int n = points == null ? 0 : points.length / 2;
        switch (kind) {
            case ITEM_BACKGROUND:
                canvas.drawColor(color);
                break;
            case ITEM_IMAGE:
                // Here text carries an image file path. The file is decoded on every draw and
                // stretched over the whole canvas, and an unreadable file draws nothing.
                Bitmap page = decode(text);
                if (page != null) {
                    canvas.drawBitmap(page, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                }
                break;
            case ITEM_TEXT:
                if (n > 0 && text != null) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextSize(size);
                    // The point is taken as the text's top, so size 30 at (100,40) puts the
                    // baseline at 70.
                    canvas.drawText(text, points[0], points[1] + size, paint);
                }
                break;
            case ITEM_LINE:
                if (n > 0) {
                    // Lines, rectangles, ellipses and triangles use only the first and last
                    // points: for points 10,20, 15,25, 50,80 the line runs from (10,20) to
                    // (50,80).
                    canvas.drawLine(points[0], points[1], points[2 * n - 2], points[2 * n - 1], paint);
                }
                break;
            case ITEM_RECT:
            case ITEM_ELLIPSE:
                if (n > 0) {
                    // min and max order the corners, so a drag from (50,80) back to (10,20) still
                    // gives the rect 10,20,50,80.
                    RectF r = new RectF(Math.min(points[0], points[2 * n - 2]), Math.min(points[1], points[2 * n - 1]),
                            Math.max(points[0], points[2 * n - 2]), Math.max(points[1], points[2 * n - 1]));
                    if (kind == ITEM_RECT) {
                        canvas.drawRect(r, paint);
                    } else {
                        canvas.drawOval(r, paint);
                    }
                }
                break;
            case ITEM_TRIANGLE:
                if (n > 0) {
                    float x0 = points[0], y0 = points[1], x1 = points[2 * n - 2], y1 = points[2 * n - 1];
                    Path t = new Path();
                    // The apex sits at the middle of the top edge and the base runs along the
                    // bottom: (10,20) to (50,80) gives (30,20), (50,80) and (10,80).
                    t.moveTo((x0 + x1) / 2, y0);
                    t.lineTo(x1, y1);
                    t.lineTo(x0, y1);
                    t.close();
                    canvas.drawPath(t, paint);
                }
                break;
            default:
                // Freehand, laser pen and unknown kinds: a single point becomes a dot of diameter
                // size, and several points become a polyline.
                if (n == 1) {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(points[0], points[1], Math.max(1, size) / 2f, paint);
                } else if (n > 1) {
                    Path p = new Path();
                    p.moveTo(points[0], points[1]);
                    for (int i = 1; i < n; i++) {
                        p.lineTo(points[2 * i], points[2 * i + 1]);
                    }
                    canvas.drawPath(p, paint);
                }
                break;
        }
    }

    private static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized void release() {
        // Nulling the canvas makes render return null and onDrawItem ignore late calls. The next
        // onSurfaceChanged runs GLInit again.
        if (glInit) {
            JDocument.GLUnInit();
            glInit = false;
        }
        canvas = null;
        bitmap = null;
    }
}
