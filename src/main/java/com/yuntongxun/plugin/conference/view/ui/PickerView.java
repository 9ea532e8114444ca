/*
 * Custom view drawing a list of strings as a wheel: onDraw places items by their distance from the
 * selected index plus the current drag offset, and onTouchEvent turns vertical drags into index
 * steps. setData and setSelected change the state from code; only a finished touch reports the
 * selection to the listener.
 */
package com.yuntongxun.plugin.conference.view.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: the selected one is drawn large in the middle, its neighbours smaller
 * above and below. Dragging moves the selection by whole items; on release the listener gets the
 * selected text.
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> data = new ArrayList<>();
    private int selected;
    private float lastY;
    /**
     * Drag offset in pixels not yet turned into an index step; it stays within about half an item
     * except at the ends of the list, and is reset to 0 on release.
     */
    private float moved;
    private onSelectListener listener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        this.data = data == null ? new ArrayList<>() : data;
        // Clamps the old index to the new list; an empty list gives 0, which the size guard on
        // release keeps from reaching the listener.
        selected = Math.min(selected, Math.max(0, this.data.size() - 1));
        invalidate();
    }

    public void setSelected(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            invalidate();
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // Five rows fit the height, the selected one plus two on each side; the floor of 1 keeps
        // the row height positive before the view is laid out.
        return Math.max(1, getHeight() / 5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        for (int i = 0; i < data.size(); i++) {
            int distance = Math.abs(i - selected);
            if (distance > 2) {
                continue;
            }
            paint.setTextSize(itemHeight * (distance == 0 ? 0.6f : 0.4f));
            paint.setColor(distance == 0 ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0x99, 0x99, 0x99));
            // Subtracting half of ascent plus descent centres the glyphs on the row line. Example:
            // a height of 500 gives 100 px rows, so the item after the selected one is drawn 100
            // px below centre, shifted by moved.
            float y = centerY + (i - selected) * itemHeight + moved - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(data.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moved += event.getY() - lastY;
                lastY = event.getY();
                float itemHeight = itemHeight();
                // Example with 100 px rows: dragging down 130 px steps to the previous item and
                // leaves moved at 30, so the text does not jump.
                while (moved > itemHeight / 2 && selected > 0) {
                    selected--;
                    moved -= itemHeight;
                }
                while (moved < -itemHeight / 2 && selected < data.size() - 1) {
                    selected++;
                    moved += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moved = 0;
                invalidate();
                if (listener != null && selected < data.size()) {
                    listener.onSelect(data.get(selected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
