/*
 * Draws a full-width grey track and, over it, a coloured fill whose width is the progress share of
 * the view, both with a corner radius of half the height. Progress is clamped to 0..max when set,
 * and each change invalidates the view to redraw it.
 */
package com.yuntongxun.plugin.common.view.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar with round ends. Its scale runs from 0 to {@code android:max} (100
 * unless set in the layout).
 */
public class RoundCornerProgressBar extends View {

    private final Paint mBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mMax = 100f;
    private float mProgress;

    public RoundCornerProgressBar(Context context) {
        this(context, null);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max});
        // Clamped to at least 1 so the division in onDraw never divides by zero.
        mMax = Math.max(1, ta.getInt(0, 100));
        ta.recycle();
        mBackground.setColor(Color.LTGRAY);
        mProgressPaint.setColor(Color.rgb(0x2B, 0x7C, 0xE9));
    }

    public void setProgress(float progress) {
        // Values outside 0..max are pinned, so 150 with max 100 shows a full bar.
        mProgress = Math.max(0, Math.min(mMax, progress));
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mBackground);
        // Example: width 300 px, progress 25 and max 100 give a fill 75 px wide.
        mRect.right = getWidth() * mProgress / mMax;
        canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
    }
}
