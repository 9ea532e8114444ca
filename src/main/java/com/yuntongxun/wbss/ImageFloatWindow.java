/*
 * Tells a tap from a drag by the system touch slop. Until the finger moves past the slop, events
 * go on to ImageView, so press and click behave as usual. Past the slop, the view follows the
 * finger by changing its translation, and the lifting of that finger is consumed, so no click
 * fires.
 */
package com.yuntongxun.wbss;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * A floating button over the whiteboard: a tap clicks it, a drag moves it within its parent.
 */
public class ImageFloatWindow extends ImageView {

    private float downX, downY, startTx, startTy;
    private boolean dragging;

    public ImageFloatWindow(Context context) {
        super(context);
    }

    public ImageFloatWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageFloatWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the offset correct while the view moves under the
                // finger.
                downX = event.getRawX();
                downY = event.getRawY();
                startTx = getTranslationX();
                startTy = getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    View parent = (View) getParent();
                    float tx = startTx + dx;
                    float ty = startTy + dy;
                    if (parent != null) {
                        // Keeps the view's edges inside the parent: with left 100, right 200 and a
                        // parent width of 500, tx stays between -100 and 300.
                        tx = Math.max(-getLeft(), Math.min(parent.getWidth() - getRight(), tx));
                        ty = Math.max(-getTop(), Math.min(parent.getHeight() - getBottom(), ty));
                    }
                    setTranslationX(tx);
                    setTranslationY(ty);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // Consumed so that ImageView does not turn the end of a drag into a click.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
