/*
 * The bar paints the eight COLORS as an evenly spaced gradient, and colorAt blends the same stops
 * linearly, so the picked colour matches the paint under the thumb. Every down, move and up event
 * moves the thumb, recomputes the colour, redraws and calls the listener, so one drag produces
 * many calls. setCurrentThumbOffset and setCurrentColor only redraw: neither updates the other
 * value or calls the listener.
 */
package com.yuntongxun.wbss.bottom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal colour bar with a thumb. Dragging the thumb picks the colour under it and reports
 * it to the ColorChangeListener; the thumb offset is kept in pixels from the left end.
 */
public class ColorPickBar extends View {

    public interface ColorChangeListener {
        void colorChange(int color);
    }

    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorChangeListener listener;
    private int thumbOffset;
    private int currentColor = Color.RED;

    public ColorPickBar(Context context) {
        super(context);
    }

    public ColorPickBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangerListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentThumbOffset() {
        return thumbOffset;
    }

    public void setCurrentThumbOffset(int offset) {
        thumbOffset = offset;
        invalidate();
    }

    public void setCurrentColor(int color) {
        currentColor = color;
        invalidate();
    }

    private int colorAt(int x) {
        // Width minus one maps the last pixel to the last stop, and the floor of 1 keeps a
        // zero-width bar from dividing by zero.
        int w = Math.max(1, getWidth() - 1);
        float pos = Math.max(0, Math.min(1, x / (float) w)) * (COLORS.length - 1);
        // Capped at the second-to-last stop so that i + 1 stays in range. Width 701 and x 350 give
        // pos 3.5, i 3 and t 0.5, which is halfway from green to cyan: rgb(0, 255, 127).
        int i = Math.min(COLORS.length - 2, (int) pos);
        float t = pos - i;
        int a = COLORS[i], b = COLORS[i + 1];
        return Color.rgb((int) (Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                (int) (Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                (int) (Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        barPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, h / 3, getWidth(), h * 2 / 3), h / 6, h / 6, barPaint);
        thumbPaint.setColor(currentColor);
        // The thumb's centre is clamped so the circle of radius h/3 stays inside the view, while
        // thumbOffset itself keeps the touched x.
        canvas.drawCircle(Math.max(h / 3, Math.min(getWidth() - h / 3, thumbOffset)), h / 2, h / 3, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // A touch beyond either end is clamped to 0 or to the width.
            thumbOffset = (int) Math.max(0, Math.min(getWidth(), event.getX()));
            currentColor = colorAt(thumbOffset);
            invalidate();
            if (listener != null) {
                listener.colorChange(currentColor);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
