/*
 * Keeps an opened or closed state and maps it onto the last child's horizontal translation: 0 when
 * opened, one full layout width toward the gravity side when closed. Calls from code and
 * recognised flings both go through moveTo, which moves the view at once, without animation, and
 * then tells the listener.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the room's overlay (its last child, the "menu view") and slides it out of sight to clear
 * the screen, or back: by code, or by a horizontal fling when touch handling is on. The slide
 * gravity is the side the overlay leaves to (1 left, 2 right).
 */
public class SlipperyLayout extends FrameLayout {

    public static final int STATE_OPENED = 0;
    public static final int STATE_CLOSED = 1;

    /** Hears the overlay slide; every method does nothing unless overridden. */
    public abstract static class SlideListener {
        public void onSliding(View menuView, int position, int offset) {
        }

        public void onStateChanged(int oldState, int newState) {
        }

        public void onMenuOpened(View menuView) {
        }

        public void onMenuClosed(View menuView) {
        }
    }

    private SlideListener listener;
    /**
     * Any value other than 2 slides the overlay left, so 2 is the default.
     */
    private int slideGravity = 2;
    private boolean patchOnTouchEnabled = true;
    private int state = STATE_OPENED;
    private final GestureDetector detector;

    public SlipperyLayout(Context context) {
        this(context, null);
    }

    public SlipperyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings more vertical than horizontal are left to other handlers.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // A fling toward the gravity side hides the overlay, one away from it brings it
                // back; with gravity 2, +800 px/s closes and -800 px/s opens.
                boolean towardsSide = slideGravity == 2 ? velocityX > 0 : velocityX < 0;
                if (towardsSide) {
                    closeMenuView();
                } else {
                    openMenuView();
                }
                return true;
            }
        });
    }

    private View menuView() {
        // The topmost child slides; with no children moveTo has nothing to move.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public void setSlideGravity(int gravity) {
        this.slideGravity = gravity;
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    public void removeSlideListener() {
        this.listener = null;
    }

    public void setPatchOnTouchEnabled(boolean enabled) {
        this.patchOnTouchEnabled = enabled;
    }

    public boolean isMenuViewVisible() {
        return state == STATE_OPENED;
    }

    public void openMenuView() {
        moveTo(STATE_OPENED);
    }

    public void closeMenuView() {
        moveTo(STATE_CLOSED);
    }

    private void moveTo(int newState) {
        View menu = menuView();
        // Moves to the current state return early, so listeners hear each change once.
        if (menu == null || newState == state) {
            return;
        }
        int old = state;
        state = newState;
        // Uses the width at call time, e.g. 1080 px right for gravity 2, -1080 px left otherwise.
        int offset = newState == STATE_OPENED ? 0 : (slideGravity == 2 ? getWidth() : -getWidth());
        menu.setTranslationX(offset);
        if (listener != null) {
            // onSliding gets the new state as position and the final offset once, since the move
            // is instant.
            listener.onSliding(menu, newState, offset);
            listener.onStateChanged(old, newState);
            if (newState == STATE_OPENED) {
                listener.onMenuOpened(menu);
            } else {
                listener.onMenuClosed(menu);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (patchOnTouchEnabled) {
            // The detector also sees events headed for children, so a fling starting on a child
            // counts; interception itself is left to FrameLayout.
            detector.onTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return (patchOnTouchEnabled && detector.onTouchEvent(event)) || super.onTouchEvent(event);
    }
}
