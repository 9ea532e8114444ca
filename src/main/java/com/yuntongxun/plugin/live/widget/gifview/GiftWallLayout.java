/*
 * Stacks gift views in a FrameLayout across a fixed number of rows and queues any extras.
 * addGiftView measures the first view once to fix the row height and, when this layout wraps its
 * content, sizes itself to hold maxLine rows. It then queues the view and calls show(), which
 * moves as many queued views as there are free rows into children. Each child gets a row from a
 * running counter modulo maxLine and is placed through its top margin. removeGiftChildView frees a
 * row but does not drain the queue, so waiting views stay queued until show() runs again.
 */
package com.yuntongxun.plugin.live.widget.gifview;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yuntongxun.plugin.common.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GiftWallLayout extends FrameLayout {

    private final static String TAG = "GiftWallLayout";

    /**
     * 待显示的礼物
     */
    LinkedList<View> prepareGiftViews = new LinkedList<View>();
    /**
     * 最大行数
     */
    int maxLine = 3;
    /**
     * Maps each shown child to the sequence number it got from totalAdd when it was added.
     */
    ArrayMap<View, Integer> showingGiftViews = new ArrayMap<View, Integer>();

    /**
     * Counts every child ever added and never goes down, so rows cycle 0,1,2,0,… whichever rows
     * were freed by removal.
     */
    int totalAdd = 0;

    /**
     * Stays -1 until the first gift view has been measured; the same value then sets the row
     * height for all later views.
     */
    int childHeight = -1;

    AnimatorSet set = new AnimatorSet();

    public GiftWallLayout(Context context) {
        super(context);
    }

    public GiftWallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftWallLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initView() {

    }

    public void addGiftView(View giftBoxLayout) {
        if (childHeight < 0) {
            measureChildAndParentView(giftBoxLayout);
        }
        // Guards against the measurement leaving childHeight unset; in that case the view is
        // dropped rather than queued.
        if (childHeight < 0) {
            return;
        }
        prepareGiftViews.add(giftBoxLayout);
        show();
    }

    public void measureChildAndParentView(View giftBoxLayout) {
        // measure the child with the largest possible AT_MOST bounds
        final int width1 = View.MeasureSpec.makeMeasureSpec(
                (1 << 30) - 1,
                View.MeasureSpec.AT_MOST);

        final int height1 = View.MeasureSpec.makeMeasureSpec(
                (1 << 30) - 1,
                View.MeasureSpec.AT_MOST);
        giftBoxLayout.measure(width1, height1);
        childHeight = giftBoxLayout.getMeasuredHeight();
        LogUtil.d(TAG, "measureChildAndParentView:childHeight->%d", childHeight);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int topMargin = 0;
        int bottomMargin = 0;
        if (layoutParams instanceof MarginLayoutParams) {
            topMargin = ((MarginLayoutParams) layoutParams).topMargin;
            bottomMargin = ((MarginLayoutParams) layoutParams).bottomMargin;
        }

        // The height is only fixed for wrap-content, so an explicit height stays as given. With
        // maxLine 3, childHeight 100 and margins of 10, it becomes 320.
        if (layoutParams.height == LayoutParams.WRAP_CONTENT) {
            layoutParams.height = topMargin + bottomMargin + maxLine * childHeight;
            setLayoutParams(layoutParams);
        }
        LogUtil.d(TAG, "measureChildAndParentView:parentHeight->%d", layoutParams.height);
    }

    public int layoutChildY(int lineIndex) {
        LogUtil.d(TAG, "layoutChildY:lineIndex->%d", lineIndex);
        int parentHeight = getHeight();
        // Before the first layout pass getHeight() is 0, so the height set in the layout params is
        // used instead.
        if (parentHeight <= 0 && getLayoutParams() != null && getLayoutParams().height > 0) {
            parentHeight = getLayoutParams().height;
        }
        int diffY = parentHeight - childHeight;
        // With parentHeight 300 and childHeight 100: diffY is 200, averageY is 66, and rows 0, 1
        // and 2 get tops of 0, 66 and 132.
        int averageY = diffY / maxLine;
        int y = averageY * lineIndex;
        LogUtil.d(TAG, "layoutChildY:y->%d", y);
        return y;
    }

    public void show() {
        int childCount = getChildCount();
        if (childCount < maxLine) {
            ArrayList<View> prepares = new ArrayList<View>();
            int canAddSize = maxLine - (childCount < 0 ? 0 : childCount);
            if (canAddSize > 0) {
                int prepareSize = prepareGiftViews.size();
                // Takes the oldest canAddSize queued views in FIFO order and leaves the rest
                // queued for a later show().
                if (canAddSize < prepareSize) {
                    List<View> subList = prepareGiftViews.subList(0, canAddSize);
                    prepares.addAll(subList);
                    prepareGiftViews.removeAll(prepares);
                } else {
                    prepares.addAll(prepareGiftViews);
                    prepareGiftViews.clear();
                }
            }

            if (prepares.size() > 0) {
                for (View prepare : prepares) {
                    addGiftChildView(prepare);
                }
            }

            prepares.clear();
        }
    }

    public void addGiftChildView(View giftBoxLayout) {
        // The row comes from totalAdd before it is incremented below.
        int lineIndex = totalAdd % maxLine;
        addView(giftBoxLayout);
        LayoutParams layoutParams = (LayoutParams) giftBoxLayout.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        layoutParams.topMargin = layoutChildY(lineIndex);
        giftBoxLayout.setLayoutParams(layoutParams);
        showingGiftViews.put(giftBoxLayout, totalAdd);
        totalAdd++;
    }

    public void removeGiftChildView(View giftBoxLayout) {
        removeView(giftBoxLayout);
        showingGiftViews.remove(giftBoxLayout);
    }


    public int getMaxLine() {
        return maxLine;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

}
