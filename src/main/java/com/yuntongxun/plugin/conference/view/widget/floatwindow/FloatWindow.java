/*
 * Keeps a static map from tag to window: B collects the settings, build() creates the FloatWindow
 * and stores it under its tag, get(tag) looks it up, and destroy(tag) drops it and detaches its
 * view. Each window wraps one view added to the WindowManager as an overlay, with the showing flag
 * guarding every add and remove. Position lives in params, which drags and the edge slide change
 * through moveTo, and every change is reported to the optional ViewStateListener.
 */
package com.yuntongxun.plugin.conference.view.widget.floatwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Small windows that float over other apps (the minimised meeting), kept by tag. A window is
 * built once with {@link #with(Context)}, then shown and hidden; with move type "slide" the user
 * drags it and it glides back to the nearest side edge.
 */
public class FloatWindow {

    /**
     * Lives as long as the process; a tag stays taken until destroy(tag) removes it.
     */
    private static final Map<String, FloatWindow> windows = new HashMap<>();

    private final B b;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private boolean showing;

    private FloatWindow(B b) {
        this.b = b;
        windowManager = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = b.context.getResources().getDisplayMetrics();
        // An overlay type window needs the draw-over-apps permission, which show checks before
        // adding. FLAG_NOT_FOCUSABLE leaves key input to the app below, and FLAG_NOT_TOUCH_MODAL
        // passes touches outside the window to the windows behind it.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // With top-left gravity, x and y are offsets from the screen's top-left corner.
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = size(dm, b.widthType, b.widthRatio);
        params.height = size(dm, b.heightType, b.heightRatio);
        params.x = size(dm, b.xType, b.xRatio);
        params.y = size(dm, b.yType, b.yRatio);
        // setOnTouchListener replaces any touch listener already on the view; fixed windows get
        // none and cannot be dragged.
        if (b.moveType != MoveType.fixed) {
            b.view.setOnTouchListener(new Dragger());
        }
    }

    private static int size(DisplayMetrics dm, int type, float ratio) {
        // Any type other than Screen.height takes the width. Example: a 1080 px wide screen and a
        // ratio of 0.3 give 324 px; an unset ratio of 0 gives 0.
        return (int) ((type == Screen.height ? dm.heightPixels : dm.widthPixels) * ratio);
    }

    public static B with(Context context) {
        // Keeping the application context when there is one means the window does not hold on to
        // an activity.
        return new B(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static FloatWindow get(String tag) {
        return windows.get(tag);
    }

    public static void destroy(String tag) {
        // The entry leaves the map before the view is detached, and onDismiss is called whether or
        // not the window was showing.
        FloatWindow w = windows.remove(tag);
        if (w != null) {
            w.remove();
            if (w.b.viewStateListener != null) {
                w.b.viewStateListener.onDismiss();
            }
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (showing) {
            return;
        }
        // Without the permission the view is not added and showing stays false, so a later show
        // tries again.
        if (!Settings.canDrawOverlays(b.context)) {
            if (b.permissionListener != null) {
                b.permissionListener.onFail();
            }
            return;
        }
        windowManager.addView(b.view, params);
        showing = true;
        // onSuccess is reported on every successful show, before onShow.
        if (b.permissionListener != null) {
            b.permissionListener.onSuccess();
        }
        if (b.viewStateListener != null) {
            b.viewStateListener.onShow();
        }
    }

    public void hide() {
        // onHide fires only when the view was actually attached.
        if (remove() && b.viewStateListener != null) {
            b.viewStateListener.onHide();
        }
    }

    private boolean remove() {
        // removeView on a view that is not attached throws, so the flag guards it.
        if (!showing) {
            return false;
        }
        windowManager.removeView(b.view);
        showing = false;
        return true;
    }

    private void moveTo(int x, int y) {
        params.x = x;
        params.y = y;
        // While hidden only params change, so the next show places the window at the new position.
        if (showing) {
            windowManager.updateViewLayout(b.view, params);
        }
        if (b.viewStateListener != null) {
            b.viewStateListener.onPositionUpdate(x, y);
        }
    }

    /** Drags the window; a tap is left to the view's own click listener. */
    private class Dragger implements View.OnTouchListener {
        private float downX, downY;
        private int startX, startY;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because the view itself moves with the
                    // window, which would skew view-relative positions.
                    downX = e.getRawX();
                    downY = e.getRawY();
                    startX = params.x;
                    startY = params.y;
                    moved = false;
                    // Returning false lets the view's own touch handling see the press, so a tap
                    // still reaches its click listener.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getRawX() - downX, dy = e.getRawY() - downY;
                    // Movement counts as a tap until it passes 8 px on either axis. Example: down
                    // at 500, a move to 506 does nothing; at 510 the window moves 10 px from its
                    // start.
                    if (moved || Math.abs(dx) > 8 || Math.abs(dy) > 8) {
                        moved = true;
                        moveTo(startX + (int) dx, startY + (int) dy);
                    }
                    return moved;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (moved && b.moveType == MoveType.slide) {
                        slideToEdge();
                    }
                    // A finished drag is consumed, so it does not also count as a click.
                    return moved;
                default:
                    return false;
            }
        }
    }

    private void slideToEdge() {
        int screenWidth = b.context.getResources().getDisplayMetrics().widthPixels;
        // The window's centre picks the side. Example: screen 1080, width 300, x 500 gives a
        // centre of 650, past 540, so it ends at 780 minus the right margin.
        int end = params.x + params.width / 2 < screenWidth / 2 ? b.slideLeftMargin : screenWidth - params.width - b.slideRightMargin;
        ValueAnimator animator = ValueAnimator.ofInt(params.x, end);
        animator.setDuration(b.duration);
        if (b.interpolator != null) {
            animator.setInterpolator(b.interpolator);
        }
        // Only x animates; each frame goes through moveTo, so onPositionUpdate fires once per
        // frame.
        animator.addUpdateListener(a -> moveTo((int) a.getAnimatedValue(), params.y));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (b.viewStateListener != null) {
                    b.viewStateListener.onMoveAnimStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (b.viewStateListener != null) {
                    b.viewStateListener.onMoveAnimEnd();
                }
            }
        });
        animator.start();
    }

    /** Builder of a float window. */
    public static class B {
        final Context context;
        View view;
        /**
         * Every builder shares this default tag, so a second build without setTag throws.
         */
        String tag = "default_float_window_tag";
        int widthType, heightType, xType, yType;
        float widthRatio, heightRatio, xRatio, yRatio;
        int moveType = MoveType.slide;
        int slideLeftMargin, slideRightMargin;
        long duration = 300;
        TimeInterpolator interpolator;
        ViewStateListener viewStateListener;
        PermissionListener permissionListener;
        boolean desktopShow;

        private B(Context context) {
            this.context = context;
        }

        public B setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        /** @param screenType {@link Screen#width} or {@link Screen#height}, the side the ratio is of */
        public B setWidth(int screenType, float ratio) {
            widthType = screenType;
            widthRatio = ratio;
            return this;
        }

        public B setHeight(int screenType, float ratio) {
            heightType = screenType;
            heightRatio = ratio;
            return this;
        }

        public B setX(int screenType, float ratio) {
            xType = screenType;
            xRatio = ratio;
            return this;
        }

        public B setY(int screenType, float ratio) {
            yType = screenType;
            yRatio = ratio;
            return this;
        }

        public B setMoveType(int moveType, int slideLeftMargin, int slideRightMargin) {
            this.moveType = moveType;
            this.slideLeftMargin = slideLeftMargin;
            this.slideRightMargin = slideRightMargin;
            return this;
        }

        public B setMoveStyle(long duration, TimeInterpolator interpolator) {
            this.duration = duration;
            this.interpolator = interpolator;
            return this;
        }

        public B setViewStateListener(ViewStateListener listener) {
            this.viewStateListener = listener;
            return this;
        }

        public B setPermissionListener(PermissionListener listener) {
            this.permissionListener = listener;
            return this;
        }

        public B setDesktopShow(boolean show) {
            this.desktopShow = show;
            return this;
        }

        public void build() {
            if (view == null) {
                throw new IllegalArgumentException("View has not been set!");
            }
            if (windows.containsKey(tag)) {
                throw new IllegalArgumentException("FloatWindow of this tag has been added, Please set a new tag for the new FloatWindow");
            }
            // build returns nothing; the window is reached through get(tag) afterwards.
            windows.put(tag, new FloatWindow(this));
        }
    }
}
