/*
 * Wraps a given view in a square FrameLayout placed by absolute x and y inside a parent, and moves
 * it with the finger. The touch listener turns drags into moveTo calls, which clamp the square
 * inside the parent; on release, settle keeps it there or snaps it to the nearer side edge. Taps
 * that stay within the touch slop are passed on as clicks. Without a parent, the positioning calls
 * do nothing.
 */
package com.yuntongxun.plugin.common;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A small floating view over a screen that the user can drag around; it can dock to the nearer
 * side edge when let go. Set up with {@link Builder}.
 */
public class DragView {

    private final FrameLayout mContainer;
    private final ViewGroup mParent;
    private final boolean mNeedNearEdge;
    private final int mSize;

    private DragView(Builder b) {
        mParent = b.parent;
        mNeedNearEdge = b.needNearEdge;
        mSize = b.size;
        mContainer = new FrameLayout(b.activity);
        mContainer.addView(b.view, new FrameLayout.LayoutParams(b.size, b.size));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(b.size, b.size);
        mContainer.setLayoutParams(lp);
        mContainer.setX(b.defaultLeft);
        mContainer.setY(b.defaultTop);
        if (mParent != null) {
            mParent.addView(mContainer);
        }
        final int slop = ViewConfiguration.get(b.activity).getScaledTouchSlop();
        b.view.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;
            private float startX;
            private float startY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used because the view itself moves under the
                        // finger, which would shift view-relative coordinates.
                        downX = e.getRawX();
                        downY = e.getRawY();
                        startX = mContainer.getX();
                        startY = mContainer.getY();
                        moved = false;
                        // Returning true on DOWN is what keeps the following MOVE and UP events
                        // coming to this listener.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = e.getRawX() - downX;
                        float dy = e.getRawY() - downY;
                        // Once the slop is passed the drag sticks, so later small movements still
                        // follow the finger; with a slop of 24 px, a 10 px wiggle moves nothing.
                        if (moved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                            moved = true;
                            moveTo(startX + dx, startY + dy);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (moved) {
                            settle();
                        } else {
                            // An unmoved press counts as a tap and fires the view's click
                            // listener.
                            v.performClick();
                        }
                        return true;
                    default:
                        return true;
                }
            }
        });
        if (b.defaultRightLocation && mParent != null) {
            // Posted because the parent's width is 0 until it has been laid out; this puts the
            // square flush against the right edge at the default top.
            mParent.post(() -> moveTo(mParent.getWidth() - mSize, mContainer.getY()));
        }
    }

    private void moveTo(float x, float y) {
        if (mParent == null) {
            return;
        }
        // Clamps to 0 through parent size minus mSize: with a 1080 px parent and size 300, x stays
        // within 0..780; a parent smaller than the square pins it to 0.
        mContainer.setX(Math.max(0, Math.min(x, mParent.getWidth() - mSize)));
        mContainer.setY(Math.max(0, Math.min(y, mParent.getHeight() - mSize)));
    }

    /** Keeps the view inside its parent and, when docking, moves it to the nearer side. */
    private void settle() {
        if (mParent == null) {
            return;
        }
        float x = mContainer.getX();
        if (mNeedNearEdge) {
            // Compares centres: x 400 with size 300 gives a centre of 550, past 540, so the square
            // snaps to 780.
            x = x + mSize / 2f < mParent.getWidth() / 2f ? 0 : mParent.getWidth() - mSize;
        }
        moveTo(x, mContainer.getY());
    }

    /** The parent's size changes with the orientation: the view is placed inside it again. */
    public void onConfigurationChanged(Configuration newConfig) {
        if (mParent != null) {
            // Posted so settle runs after the new layout, when the parent reports its new size.
            mParent.post(this::settle);
        }
    }

    public static class Builder {
        private Activity activity;
        private ViewGroup parent;
        private View view;
        private int defaultLeft;
        private int defaultTop;
        private int size;
        private boolean needNearEdge;
        private boolean defaultRightLocation;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setDefaultLeft(int left) {
            this.defaultLeft = left;
            return this;
        }

        public Builder setDefaultTop(int top) {
            this.defaultTop = top;
            return this;
        }

        public Builder setNeedNearEdge(boolean needNearEdge) {
            this.needNearEdge = needNearEdge;
            return this;
        }

        /** Starts docked at the left edge. */
        public Builder setDefaultLeftLocation(boolean left) {
            // Only true has an effect, clearing a right start; false leaves the right flag as it
            // was.
            if (left) {
                this.defaultRightLocation = false;
            }
            return this;
        }

        /** Starts docked at the right edge. */
        public Builder setDefaultRightLocation(boolean right) {
            this.defaultRightLocation = right;
            return this;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setParent(ViewGroup parent) {
            this.parent = parent;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public DragView build() {
            return new DragView(this);
        }
    }
}
