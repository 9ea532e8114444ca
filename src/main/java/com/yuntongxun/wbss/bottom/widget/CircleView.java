/*
 * Draws a single anti-aliased circle centred in the view. Each setter changes the radius or the
 * colour and redraws; the circle starts with radius 5 in red.
 */
package com.yuntongxun.wbss.bottom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the pen as a filled circle of its size and colour.
 */
public class CircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius = 5;

    public CircleView(Context context) {
        super(context);
        paint.setColor(Color.RED);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    public void setCircle_radius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setCircle_color(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is capped at half the shorter side: a 40x30 view with radius 20 draws radius
        // 15.
        float r = Math.min(radius, Math.min(getWidth(), getHeight()) / 2f);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
