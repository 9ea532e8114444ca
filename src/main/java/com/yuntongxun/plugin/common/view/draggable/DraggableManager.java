/*
 * Singleton that runs a drag effect over an activity window. init(activity) must run before start,
 * because attachToWindow adds the cover through the WindowManager that init stores. start
 * snapshots the view into the shared static bitmap, hides the view and adds a full-screen
 * DraggableCover to the window. update passes each new touch point to the cover. finishDrag later
 * either completes the drag through the listener or removes the cover and restores the view's
 * visibility.
 */
package com.yuntongxun.plugin.common.view.draggable;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import com.yuntongxun.plugin.live.common.R;

import java.lang.reflect.Field;

/**
 * 拖拽效果管理类
 */
public class DraggableManager {
    private DraggableCover mDraggableCover;

    /**
     * Static and reused across drags while the view size stays the same; stopEffect recycles it
     * and sets it back to null.
     */
    private static Bitmap mDest;

    private OnDragCompeteListener mOnDragCompeteListener;

    /**
     * 拖拽前view的可见状态
     */
    private int mOldViewVisibility;

    /**
     * Zero means not yet computed; getStatusBarHeight fills it on first use and returns the cached
     * value afterwards.
     */
    private int mStatusBarHeight = 0;


    private WindowManager mWindowManager;

    public WindowManager getWindowManager() {
        return mWindowManager;
    }

    private static DraggableManager mDraggableManager;

    private DraggableManager() {
    }

    /**
     * 获取拖拽管理类实例
     */
    public static DraggableManager getInstance() {
        // Created lazily on the first call, and the same instance is returned afterwards.
        if (mDraggableManager == null) {
            mDraggableManager = new DraggableManager();
        }
        return mDraggableManager;
    }

    /**
     * Creates the cover for the given activity, replacing a detached cover and its
     * WindowManager that belong to another activity.
     */
    public void init(Activity activity) {
        // A new cover is built when none exists, or when the old one belongs to another context
        // and is not attached; a cover still in a window is kept.
        if (mDraggableCover == null
                || (mDraggableCover.getContext() != activity && mDraggableCover.getParent() == null)) {
            mDraggableCover = new DraggableCover(activity);
            mWindowManager = activity.getWindowManager();

            mDraggableCover.setStatusBarHeight(getStatusBarHeight(activity));
            mDraggableCover.setMaxDragDistance(activity.getResources().getDimensionPixelSize(R.dimen.ytx_draggable_max_drag_distance_weights));
            mDraggableCover.setMinBaseRadius(activity.getResources().getDimensionPixelSize(R.dimen.ytx_draggable_min_base_radius));
        }
    }

    public void start(View view, final float x, final float y, OnDragCompeteListener onDragCompeteListener) {
        mOnDragCompeteListener = onDragCompeteListener;
        // A null parent means the cover is not attached, so a start during a running drag only
        // replaces the listener.
        if (mDraggableCover != null && mDraggableCover.getParent() == null) {
            // The snapshot is taken before the view is hidden, so the bitmap shows the view as it
            // was.
            mDraggableCover.setTarget(mDest = drawViewToBitmap(view));
            mOldViewVisibility = view.getVisibility();
            view.setVisibility(View.INVISIBLE);

            // 获取当前view的位置
            int[] location = new int[2];
            view.getLocationOnScreen(location);

            attachToWindow(view.getContext());
            float touchStartX = location[0];
            float touchStartY = location[1];

            // The cover gets the view's top-left screen position plus the touch point.
            mDraggableCover.init(touchStartX, touchStartY, x, y);
        }
    }

    public void update(float x, float y) {
        mDraggableCover.update(x, y);
    }

    public void finishDrag(final View target, final float x, final float y) {
        // Runs 30 ms later; the distance is read before stopDrag, and both are handed to
        // startEffect.
        target.postDelayed(new Runnable() {

            @Override
            public void run() {
                double distance = mDraggableCover.getDistance();

                final boolean stopSuccess = mDraggableCover.stopDrag();
                startEffect(stopSuccess, distance, x, y, target);
            }
        }, 30);
    }

    /**
     * 绘制View到Bitmap上
     */
    private Bitmap drawViewToBitmap(View view) {
        if (mDraggableCover == null) {
            mDraggableCover = new DraggableCover(view.getContext());
        }

        int width = view.getWidth();
        int height = view.getHeight();
        // The bitmap is reallocated only on a size change; a 100x40 view after another 100x40 view
        // draws over the same bitmap.
        if (mDest == null
                || !(mDest.getWidth() == width && mDest.getHeight() == height)) {
            mDest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        view.draw(new Canvas(mDest));
        return mDest;
    }

    /**
     * 将覆盖层添加到窗口
     */
    private void attachToWindow(Context context) {
        if (mDraggableCover == null) {
            mDraggableCover = new DraggableCover(context);
        }

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_TOUCHABLE lets touches pass through the cover to the window below it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        mWindowManager.addView(mDraggableCover, params);
    }

    public boolean isRunning() {
        return mDraggableCover != null && mDraggableCover.getParent() != null;
    }

    /**
     * 效果开始
     */
    public void startEffect(boolean stopSuccess, double distance, float x, float y, View view) {
        int radius = view.getContext().getResources().getDimensionPixelSize(R.dimen.ytx_draggable_min_drag_distance);
        // Completes only when the stop succeeds and the distance exceeds the minimum drag
        // dimension; with a 20 px minimum, 35 completes and 10 restores.
        if (stopSuccess && distance > radius) {
            // 销毁成功后要做的处理
            if (mOnDragCompeteListener != null) {
                mOnDragCompeteListener.onDragComplete();
            }

            // On this path the view's visibility is left unchanged, so it stays hidden.
            removeViews();
        } else {
            // 销毁不成功
            if(mDraggableCover.getParent() != null) {
                // Detached only when still attached, so removeView is not called on a cover that
                // is not in a window.
                getWindowManager().removeView(mDraggableCover);
            }

            // 还原view做的处理
            view.setVisibility(mOldViewVisibility);
        }
    }

    /**
     * 停止显示效果
     */
    public void stopEffect() {
        // Frees only the bitmap; the cover stays attached if it was.
        if (mDest != null && !mDest.isRecycled()) {
            mDest.recycle();
            mDest = null;
        }
    }

    /**
     * 移除页面
     */
    public void removeViews() {
        if (mDraggableCover != null && mDraggableCover.getParent() != null) {
            getWindowManager().removeView(mDraggableCover);
        }
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight(Activity activity) {
        if (mStatusBarHeight == 0) {
            // Fallback in pixels if the reflective lookup throws; a computed zero leaves the cache
            // unset, so the lookup runs again next time.
            int statusBarHeight = 38;
            try {
                // Reads the status_bar_height resource id from the platform's internal dimen class
                // by reflection, then resolves it to pixels with the activity's resources.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = activity.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mStatusBarHeight = statusBarHeight;
        }
        return mStatusBarHeight;
    }

    /**
     * 拖拽完成的接口
     */
    public interface OnDragCompeteListener {

        /**
         * 完成拖拽
         */
        void onDragComplete();
    }

}
