/*
 * Does nothing until setView: the constructor only stores the view, and setView installs a touch
 * listener feeding a GestureDetector. Mostly vertical scrolls go to the left or right callback by
 * where the drag began; when the touch ends after such a drag the listener hears the end once.
 */
package com.yuntongxun.plugin.live.widget.gesture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns vertical drags on a view into brightness (left half) and volume (right half) gestures:
 * the listener gets the y where the drag began and where it is now, and the end of the drag.
 */
public class GestureControl {

    private final Context context;
    private View view;
    private GestureView.GestureListener listener;
    private boolean multiWindow;
    private boolean dragging;

    public GestureControl(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public void setMultiWindow(boolean multiWindow) {
        this.multiWindow = multiWindow;
    }

    public void setOnGestureControlListener(GestureView.GestureListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setView(View view) {
        this.view = view;
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent now, float distanceX, float distanceY) {
                // Compares total travel since the press: 40 px down and 60 sideways is ignored, 60
                // down and 40 sideways is reported.
                if (down == null || listener == null || Math.abs(now.getY() - down.getY()) < Math.abs(now.getX() - down.getX())) {
                    return false;
                }
                dragging = true;
                // The side comes from the x where the drag began, so a drag crossing the middle
                // keeps its side.
                if (down.getX() < GestureControl.this.view.getWidth() / 2f) {
                    listener.onLeftVerticalDistance(down.getY(), now.getY());
                } else {
                    listener.onRightVerticalDistance(down.getY(), now.getY());
                }
                return true;
            }
        });
        view.setOnTouchListener((v, event) -> {
            boolean handled = detector.onTouchEvent(event);
            int action = event.getActionMasked();
            // dragging limits onGestureEnd to touches that reported at least one scroll; taps end
            // silently.
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
                dragging = false;
                if (listener != null) {
                    listener.onGestureEnd();
                }
            }
            return handled;
        });
    }
}
