/*
 * A RecyclerView with a vertical fading edge and an optional height cap. When maxHeight is
 * positive, onMeasure swaps the parent's height spec for AT_MOST maxHeight, so the list wraps its
 * content up to that height.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class LiveRecyclerView extends RecyclerView {
    /**
     * 0 or below means no cap, and 0 is the default.
     */
    private int maxHeight;

    public LiveRecyclerView(Context context) {
        super(context);
        init();
    }

    public LiveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Pixels. This does not request a layout, so the cap applies from the next measure onward.
     */
    public void setMaxHeight(int height) {
        maxHeight = height;
    }

    private void init() {
        setVerticalFadingEdgeEnabled(true);

        // 设置边界渐变效果长度，数值可根据需求调整
        setFadingEdgeLength(100);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int newHeightSpec = heightSpec;
        if(maxHeight > 0) {
            // 强制设置测量高度
            int forceHeight = maxHeight;
            // The parent's height constraint is replaced, not combined. Example: with maxHeight
            // 600 and a parent spec of EXACTLY 1000, content 400 tall measures 400 and content 900
            // tall measures 600.
            newHeightSpec = MeasureSpec.makeMeasureSpec(forceHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, newHeightSpec);
    }
}
