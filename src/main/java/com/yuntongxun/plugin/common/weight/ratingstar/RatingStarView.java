/*
 * Paints five stars in equal cells across its width, filling as many as the rounded rating, and
 * measures itself from one star size. Touches are handled only after setEnableSelectRating(true):
 * down and move map the finger's x to a star number, and up fires a click. Each star outline comes
 * from starPath, built from ten computed corners.
 */
package com.yuntongxun.plugin.common.weight.ratingstar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars showing a rating from 0 to 5 (whole stars); when selecting is on, touching a star
 * sets the rating to it.
 */
public class RatingStarView extends View {

    private static final int STAR_COUNT = 5;

    private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEmpty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRating;
    private boolean mEnableSelectRating;

    public RatingStarView(Context context) {
        this(context, null);
    }

    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFill.setColor(Color.rgb(0xFF, 0xB3, 0x00));
        mEmpty.setColor(Color.LTGRAY);
    }

    public float getRating() {
        return mRating;
    }

    public void setRating(float rating) {
        // Clamps to 0..5, so touches left or right of the stars give 0 or 5.
        mRating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    public void setEnableSelectRating(boolean enable) {
        mEnableSelectRating = enable;
    }

    /** Five square stars: the height given (24dp when not fixed) sets the width wrap_content takes. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a wrap_content height at density 2.0 gives 48 px stars and asks for a width of
        // 240 px.
        int star = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : Math.round(24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(star * STAR_COUNT, widthMeasureSpec), resolveSize(star, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero width would make the cell size 0, so touches pass through until the view is laid
        // out.
        if (!mEnableSelectRating || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Rounds up to the touched cell: a width of 250 gives 50 px cells, and x = 120 yields
            // ceil(2.4) = 3.
            setRating((float) Math.ceil(event.getX() / (getWidth() / (float) STAR_COUNT)));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Clicking on release keeps click listeners and accessibility working while every
            // touch is consumed.
            performClick();
        }
        // Returning true keeps move and up events coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STAR_COUNT;
        // The radius is 90% of half the smaller of cell and height, leaving a small gap between
        // stars.
        float radius = Math.min(cell, getHeight()) / 2f * 0.9f;
        for (int i = 0; i < STAR_COUNT; i++) {
            Path star = starPath(cell * i + cell / 2f, getHeight() / 2f, radius);
            // Math.round fills a star at the half: a rating of 2.5 fills three.
            canvas.drawPath(star, i < Math.round(mRating) ? mFill : mEmpty);
        }
    }

    /** A five-pointed star: its ten corners chained as {@link VertexF}s, outer and inner in turn. */
    private static Path starPath(float cx, float cy, float r) {
        VertexF first = null;
        VertexF last = null;
        for (int i = 0; i < 10; i++) {
            // Corners step by 36 degrees starting at -90, which is the top point in screen
            // coordinates, where y grows downward.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            // Even corners are tips at full radius; odd ones are inner corners at 40% of it.
            float len = i % 2 == 0 ? r : r * 0.4f;
            VertexF v = new VertexF(cx + (float) (len * Math.cos(angle)), cy + (float) (len * Math.sin(angle)));
            if (first == null) {
                first = v;
            } else {
                last.next = v;
            }
            last = v;
        }
        Path path = new Path();
        path.moveTo(first.x, first.y);
        for (VertexF v = first.next; v != null; v = v.next) {
            path.lineTo(v.x, v.y);
        }
        path.close();
        return path;
    }
}
