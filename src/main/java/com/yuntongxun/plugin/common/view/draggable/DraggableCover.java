/*
 * Draws a drag effect on a transparent surface layered on top: a circle at the base point that
 * shrinks as the drag grows, a curved band joining it to a bitmap, and the bitmap itself following
 * the touch. Callers set the bitmap with setTarget, then the status bar height and limits, then
 * call init with the start points. After that, update runs on each move and stopDrag runs at the
 * end; stopDrag clears the surface and reports whether the band broke. Each frame locks the
 * surface canvas, clears it and redraws.
 */
package com.yuntongxun.plugin.common.view.draggable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class DraggableCover extends SurfaceView implements SurfaceHolder.Callback {

    private float mBaseRadius;//不同拉伸距离，小圆会随着变化，该值始终为最新值
    private boolean mIsExceedMaxDistance;//是否已超过最大拉动距离（不再绘制拖拽效果）
    private float mBaseX, mBaseY;//小圆X、Y
    private float mTargetX, mTargetY;//拖动图标的X、Y
    private Bitmap mDest;//拖动的图标
    private float mOriginRadius;//基础圆的基础半径，不随着拉伸距离变化
    /**
     * Used as the divisor in drawDrop, where a distance equal to this value shrinks the base
     * circle to zero radius.
     */
    private int mMaxDistanceWeights;//最大拉动距离
    private float mTargetWidth, mTargetHeight; // 拖动图标的宽高
    private float mStatusBarHeight;//状态栏高度，绘制坐标需减去
    private int mMinBaseRadius;//小圆的最小半径
    private Paint mPaint = new Paint();

    /**
     * 绘制的状态，false表示不绘制
     */
    private boolean mIsDraw = true;

    public DraggableCover(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        // The surface sits on top and uses a transparent pixel format, so only the drop shapes
        // hide the content beneath.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        getHolder().addCallback(this);
        setFocusable(false);
        // Not clickable or focusable, so it takes no input of its own.
        setClickable(false);
        setFocusableInTouchMode(false);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }

    private void drawDrop() {
        Canvas canvas = getHolder().lockCanvas();
        // lockCanvas returns null while the surface does not exist yet. surfaceCreated draws again
        // once it does.
        if (null == canvas) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (mIsDraw) {
            // The radius shrinks linearly with distance. For example, an original radius of 20, a
            // maximum of 200 and a distance of 100 give a radius of 10.
            mBaseRadius = (float) ((1.0 - getDistance() * 1.0 / mMaxDistanceWeights) * mOriginRadius);
            if (mBaseRadius > mMinBaseRadius && !mIsExceedMaxDistance) {
                canvas.drawCircle(mBaseX, mBaseY, mBaseRadius, mPaint);
                drawBezier(canvas);
            } else {
                // The flag latches: once set, the circle and band stay hidden until init resets
                // it, even if the drag comes back closer.
                if (!mIsExceedMaxDistance) {
                    mIsExceedMaxDistance = true;
                }
            }

            // The bitmap is drawn every frame while drawing is on, whether or not the band is
            // still joined.
            canvas.drawBitmap(mDest, mTargetX, mTargetY, mPaint);
        }
        getHolder().unlockCanvasAndPost(canvas);
    }

    private void drawBezier(Canvas canvas) {
        //获取四点坐标
        Point start = new Point(mBaseX, mBaseY);
        // The band ends at the centre of the dragged bitmap, since mTargetX and mTargetY are its
        // top-left corner.
        Point end = new Point(mTargetX + mDest.getWidth() / 2f, mTargetY + mDest.getHeight() / 2f);
        Point[] points = calculate(start, end);
        // Both curves use the average of the four corner points as their control point, so the
        // band narrows toward its middle.
        float x = (points[0].x + points[1].x + points[2].x + points[3].x) / 4;
        float y = (points[0].y + points[1].y + points[2].y + points[3].y) / 4;

        Path path = new Path();
        path.moveTo(points[0].x, points[0].y);
        path.quadTo(x, y, points[1].x, points[1].y);
        path.lineTo(points[3].x, points[3].y);
        path.quadTo(x, y, points[2].x, points[2].y);
        path.lineTo(points[0].x, points[0].y);

        canvas.drawPath(path, mPaint);
    }

    /**
     * 计算四点坐标
     */
    private Point[] calculate(Point start, Point end) {
        float dx = end.x - start.x;
        float dy = end.y - start.y;
        // The cos value is really cos squared of the drag angle. For example, dx 3 and dy 4 give
        // 9/25 = 0.36; with radius 10 that makes startX 6 and startY -8.
        float tan = dy / dx;

        float cos = dx * dx / (dx * dx + dy * dy);

        //撕裂效果
        float startX = (float) Math.sqrt(cos * mBaseRadius * mBaseRadius);
        // A vertical drag makes the tangent divide by zero, so the offset is taken straight from
        // the sign of dy instead.
        float startY = dx == 0 ? -Math.signum(dy) * mBaseRadius : startX * (-tan);
        // The end half-width uses the geometric mean of the bitmap's half width and half height.
        float endX = (float) Math.sqrt(cos * (mTargetWidth / 2) *
                (mTargetHeight / 2));
        float endY = dx == 0 ? -Math.signum(dy) * (float) Math.sqrt((mTargetWidth / 2) *
                (mTargetHeight / 2)) : endX * (-tan);

        Point[] points = new Point[4];
        // Swapping the x and y offsets gives points at right angles to the drag line; for example,
        // (-8, 6) is perpendicular to (3, 4).
        points[0] = new Point(start.x + startY, start.y + startX);
        points[1] = new Point(end.x + endY, end.y + endX);
        points[2] = new Point(start.x - startY, start.y - startX);
        points[3] = new Point(end.x - endY, end.y - endX);

        return points;
    }

    public void setTarget(Bitmap icon) {
        this.mDest = icon;
        mTargetWidth = icon.getWidth();
        mTargetHeight = icon.getHeight();
        // Uses integer division, so a 50x40 bitmap gives radius 20 and a 25-pixel side gives 12.
        mBaseRadius = mOriginRadius = Math.min(icon.getWidth(), icon.getHeight()) / 2;
    }

    public void init(float baseX, float baseY,
                     float targetX, float targetY) {
        // Subtracting a negative adds half the bitmap size, so the base point is baseX plus half
        // the width and baseY plus half the height, minus the status bar. The target is moved so
        // the bitmap is centred on the given point. Both depend on mDest, so setTarget must come
        // first.
        mBaseX = baseX - ((-1) * mDest.getWidth() / 2f);
        mBaseY = baseY - ((-1) * mDest.getHeight() / 2f) - mStatusBarHeight;
        mTargetX = targetX - mDest.getWidth() / 2f;
        mTargetY = targetY - mDest.getHeight() / 2f - mStatusBarHeight;
        mIsDraw = true;
        // Clears the latch from the last drag so a new drag starts with the band joined.
        mIsExceedMaxDistance = false;
        drawDrop();
    }

    public void update(float downX, float downY) {
        mTargetX = downX - mDest.getWidth() / 2f;
        mTargetY = downY - mDest.getHeight() / 2f - mStatusBarHeight;
        drawDrop();
    }

    public void clearData() {
        mBaseX = mBaseY = -1;
        mDest = null;
    }

    public boolean stopDrag() {
        // mDest becomes null here. update or drawDrop before the next setTarget would then read a
        // null bitmap.
        clearData();
        Canvas canvas = getHolder().lockCanvas();
        if(null != canvas){
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            getHolder().unlockCanvasAndPost(canvas);
        }
        // With drawing turned off, a later surfaceCreated only clears the surface.
        mIsDraw = false;
        // Returns the latch set in drawDrop, so the caller learns whether the drag passed the
        // breaking point.
        return mIsExceedMaxDistance;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.mStatusBarHeight = statusBarHeight;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        drawDrop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns false, so this overlay never consumes touches.
        return false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Calls stopEffect on the shared DraggableManager when the surface is destroyed.
        DraggableManager.getInstance().stopEffect();
    }

    class Point {
        float x, y;

        public Point(float baseX, float baseY) {
            this.x = baseX;
            this.y = baseY;
        }
    }

    public void setMaxDragDistance(int weight) {
        this.mMaxDistanceWeights = weight;
    }

    public void setMinBaseRadius(int minBaseRadius) {
        this.mMinBaseRadius = minBaseRadius;
    }

    /**
     * 取得拖动两点的直线距离
     */
    public double getDistance() {
        // Measured from the base point to the bitmap's top-left corner, not its centre.
        return Math.sqrt(Math.pow(mBaseX - mTargetX, 2) +
                Math.pow(mBaseY - mTargetY, 2));
    }
}
