/*
 * A shared LinkMovementMethod that drops drag moves while the static canScroll flag is false. Down
 * and up events still reach the link handling, so clickable spans keep working while the text
 * cannot be scrolled by dragging.
 */
package com.yuntongxun.plugin.live.widget;

import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class OverLinkMovementMethod extends LinkMovementMethod {


    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Returning true claims the move event so the base class never scrolls the text.
        if(event.getAction() == MotionEvent.ACTION_MOVE && !canScroll){
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
    private static OverLinkMovementMethod sInstance;
    private static Object FROM_BELOW = new NoCopySpan.Concrete();
    /**
     * Static, so one value governs every TextView that uses this shared instance.
     */
    public static boolean canScroll = false;
    /**
     * Creates the instance on first call and returns that same object afterwards.
     */
    public static MovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new OverLinkMovementMethod();

        return sInstance;
    }
}
