/*
 * Shows remaining time as days:hours:minutes:seconds, refreshed each second by a CountDownTimer
 * that is cancelled when replaced, stopped or detached.
 */
package com.yuntongxun.plugin.live.widget.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Counts down to a live's start: days, hours, minutes and seconds left, each second.
 */
public class CountdownView extends AppCompatTextView {

    private CountDownTimer timer;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts counting down the given milliseconds (a running count is replaced). */
    public void start(long millis) {
        stop();
        // Negative values show as zero, and a count of zero or less shows 0:00:00:00 with no
        // timer.
        show(Math.max(0, millis));
        if (millis <= 0) {
            return;
        }
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                show(left);
            }

            @Override
            public void onFinish() {
                show(0);
            }
        }.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void show(long millis) {
        long s = millis / 1000;
        // Days are not padded; 90061000 ms is 90061 s, shown as 1:01:01:01.
        setText(String.format(Locale.getDefault(), "%d:%02d:%02d:%02d", s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the timer from updating a view that left the window.
        stop();
        super.onDetachedFromWindow();
    }
}
