/*
 * A PopupWindow subclass that keeps the platform background empty and, whenever a background
 * drawable is set, wraps the content view in an inner FrameLayout container that draws it.
 * getBackground and setContentView look through that container, so once the content is wrapped,
 * later content changes swap the container's child instead of dropping the container. The
 * container dismisses the popup on a completed back press, on a touch-down outside its bounds, or
 * on ACTION_OUTSIDE, and it offers every touch to the stored interceptor first.
 */
package com.yuntongxun.plugin.common.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.LogUtil;

/**
 * 自定义的PopWindow弹窗，设置背景时用容器包裹内容View，由容器处理返回键与外部点击
 */
public class CCPPopupWindow extends PopupWindow {

    /**
     * Set only by the Context constructor; it is used when a background arrives before any content
     * exists, with the application context as the fallback.
     */
    private Context mContext;

    /**
     * Kept here instead of being passed to the platform popup; the container's dispatchTouchEvent
     * calls it first, and a true result consumes the event.
     */
    private View.OnTouchListener mTouchInterceptor;

    public CCPPopupWindow(Context contentView) {
        super();
        this.mContext = contentView;
        // Calls super directly so the override's wrapping logic is bypassed and the platform
        // background stays null.
        super.setBackgroundDrawable(null);
    }

    public CCPPopupWindow(View contentView) {
        super(contentView);
        super.setBackgroundDrawable(null);
    }

    public CCPPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        super.setBackgroundDrawable(null);
    }

    public CCPPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        super.setBackgroundDrawable(null);
    }

    @Override
    public void dismiss() {
        // Any exception from the platform dismiss is logged and printed rather than rethrown, so
        // callers never see it fail.
        try {
            super.dismiss();
        } catch (Exception e) {
            LogUtil.d(LogUtil.getLogUtilsTag(getClass()), "dismiss exception, e = " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public Drawable getBackground() {
        View content = getContentView();
        // A drawable exists only on the wrapper container, so a plain content view or no content
        // yields null.
        if (content == null || !(content instanceof CCPPopupViewContainer)) {
            return null;
        }
        CCPPopupViewContainer contentview = (CCPPopupViewContainer) content;
        return contentview.getBackground();
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        View content = getContentView();
        if (content == null) {
            // With neither content nor a background there is nothing to wrap. Otherwise an empty
            // container is installed, and a later setContentView places its view inside it.
            if (background == null) {
                return;
            }
            Context context = mContext != null ? mContext : RongXinApplicationContext.getContext();
            CCPPopupViewContainer contentview = new CCPPopupViewContainer(context);
            contentview.setBackgroundDrawable(background);
            super.setContentView(contentview);
            return;
        }

        Context context = content.getContext();
        // Content that is already wrapped only gets its drawable replaced, so repeated calls never
        // nest containers.
        if (content instanceof CCPPopupViewContainer) {
            CCPPopupViewContainer contentview = (CCPPopupViewContainer) content;
            contentview.setBackgroundDrawable(background);
            return;
        }
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // Width always matches the parent. For height, a child whose params say WRAP_CONTENT keeps
        // wrap; any other height, or missing params, becomes -1 (match parent).
        int height = -1;
        if (params != null) {
            if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        CCPPopupViewContainer contentview = new CCPPopupViewContainer(context);
        final FrameLayout.LayoutParams bl = new FrameLayout.LayoutParams(-1, height);
        contentview.setBackgroundDrawable(background);
        contentview.addView(content, bl);
        super.setContentView(contentview);
        // Cleared again so the container is the only thing that draws the background.
        super.setBackgroundDrawable(null);
    }

    @Override
    public void setContentView(View contentView) {
        View content = getContentView();
        if (content == null) {
            super.setContentView(contentView);
            return;
        }

        // Unwrapped content is replaced outright, because no background container exists to keep.
        if (!(content instanceof CCPPopupViewContainer)) {
            super.setContentView(contentView);
            return;
        }
        CCPPopupViewContainer contentview = (CCPPopupViewContainer) content;
        // The existing container is reused: its old child is removed, and a null view leaves it
        // empty but still installed with its background.
        contentview.removeAllViews();
        if (contentView == null) {
            super.setContentView(contentview);
            return;
        }
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        int height = -1;
        if (params != null) {
            if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        FrameLayout.LayoutParams bl = new FrameLayout.LayoutParams(-1, height);
        contentview.addView(contentView, bl);
        super.setContentView(contentview);
    }

    @Override
    public void setTouchInterceptor(View.OnTouchListener touchInterceptor) {
        mTouchInterceptor = touchInterceptor;
    }

    /**
     *  弹窗View的容器，用于捕捉View的点击事件
     */
    private class CCPPopupViewContainer extends FrameLayout {

        private static final String TAG = "CCPPopupWindow.PopupViewContainer";

        public CCPPopupViewContainer(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Without a dispatcher state the back key cannot be tracked, so it goes through
                // normal dispatch.
                if (getKeyDispatcherState() == null) {
                    return super.dispatchKeyEvent(event);
                }

                // A first back press (repeat count 0) starts tracking and is consumed; only the
                // matching, uncanceled release dismisses the popup.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    KeyEvent.DispatcherState state = getKeyDispatcherState();
                    if (state != null) state.startTracking(event, this);
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    KeyEvent.DispatcherState state = getKeyDispatcherState();
                    if (state != null && state.isTracking(event) && !event.isCanceled()) {
                        dismiss();
                        return true;
                    }
                }
                return super.dispatchKeyEvent(event);
            } else {
                return super.dispatchKeyEvent(event);
            }
        }

        public boolean dispatchTouchEvent(MotionEvent event) {
            // The interceptor sees each event before the children do.
            if (mTouchInterceptor != null && mTouchInterceptor.onTouch(this, event)) {
                return true;
            }
            return super.dispatchTouchEvent(event);
        }

        protected int[] onCreateDrawableState(int extraSpace) {
            return super.onCreateDrawableState(extraSpace);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();

            // Coordinates are relative to the container. With a width of 300, a down at x = 310 or
            // x = -5 counts as outside and dismisses the popup.
            if ((event.getAction() == MotionEvent.ACTION_DOWN)
                    && ((x < 0) || (x >= getWidth()) || (y < 0) || (y >= getHeight()))) {
                dismiss();
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                dismiss();
                return true;
            } else {
                return super.onTouchEvent(event);
            }
        }

        @Override
        public void sendAccessibilityEvent(int eventType) {
            // With exactly one child, the event is forwarded to that child before the container
            // sends its own.
            if (getChildCount() == 1) {
                View childView = getChildAt(0);
                childView.sendAccessibilityEvent(eventType);
            }
            super.sendAccessibilityEvent(eventType);
        }
    }

}
