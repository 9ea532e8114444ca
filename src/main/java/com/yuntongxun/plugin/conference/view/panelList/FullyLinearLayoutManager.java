/*
 * Lets a RecyclerView size itself to its items when its measure spec is not exact in both
 * directions, for example inside a scrolling parent. onMeasure measures items one at a time
 * through measureChild. measureChild fetches each view from the recycler, measures it with
 * padding, margins and decoration insets, writes its size into the shared childDimensions array
 * and hands the view back. Sizes along the scroll axis are summed and padding is added, giving the
 * measured size, capped by any AT_MOST limit. When a child size has been fixed with setChildSize,
 * no items are measured and the stored dimensions are used for each one. Reflection marks each
 * child's decoration insets dirty so they are recalculated around every measurement.
 */
package com.yuntongxun.plugin.conference.view.panelList;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.common.utils.LogUtil;

import java.lang.reflect.Field;

public class FullyLinearLayoutManager extends LinearLayoutManager {
    private static String TAG  = LogUtil.getLogUtilsTag(FullyLinearLayoutManager.class);
    private static final int CHILD_WIDTH = 0;
    private static final int CHILD_HEIGHT = 1;
    /**
     * Main-axis size seeded into childDimensions before any child has been measured, and restored
     * by clearChildSize.
     */
    private static final int DEFAULT_CHILD_SIZE = 100;
    /**
     * Scratch [width, height] of the most recent child measured. It is kept between children and
     * between passes, so a child that cannot be measured reuses the previous child's size.
     */
    private final int[] childDimensions = new int[2];
    private final RecyclerView view;
    private int childSize = DEFAULT_CHILD_SIZE;
    /**
     * True after setChildSize; onMeasure then skips measuring and uses childDimensions for every
     * item.
     */
    private boolean hasChildSize;
    /**
     * Mirrors the view's over-scroll mode; onMeasure only toggles the view's mode while this holds
     * OVER_SCROLL_IF_CONTENT_SCROLLS.
     */
    private int overScrollMode = RecyclerView.OVER_SCROLL_ALWAYS;
    private final Rect tmpRect = new Rect();
    /**
     * Static, so once the reflective lookup fails, every instance stops trying.
     */
    private static boolean canMakeInsetsDirty = true;
    private static Field insetsDirtyField = null;

    /**
     * Constructors without a RecyclerView leave view null, so setOverScrollMode throws and
     * onMeasure never adjusts over-scroll.
     */
    public FullyLinearLayoutManager(Context context) {
        super(context);
        this.view = null;
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.view = null;
    }

    public FullyLinearLayoutManager(RecyclerView view) {
        super(view.getContext());
        this.view = view;
        this.overScrollMode = ViewCompat.getOverScrollMode(view);
    }

    public FullyLinearLayoutManager(RecyclerView view, int orientation, boolean reverseLayout) {
        super(view.getContext(), orientation, reverseLayout);
        this.view = view;
        this.overScrollMode = ViewCompat.getOverScrollMode(view);
    }

    /**
     * Accepts only 0 to 2 (OVER_SCROLL_ALWAYS, IF_CONTENT_SCROLLS, NEVER) and needs a manager
     * built with a RecyclerView.
     */
    public void setOverScrollMode(int overScrollMode) {
        if (overScrollMode >= 0 && overScrollMode <= 2) {
            if (this.view == null) {
                throw new IllegalStateException("view. == null");
            } else {
                this.overScrollMode = overScrollMode;
                ViewCompat.setOverScrollMode(this.view, overScrollMode);
            }
        } else {
            throw new IllegalArgumentException("Unknown overscroll mode: " + overScrollMode);
        }
    }

    /**
     * Mode 0 is MeasureSpec.UNSPECIFIED, so children measured with this spec along the scroll axis
     * take their full desired size.
     */
    public static int makeUnspecifiedSpec() {
        return MeasureSpec.makeMeasureSpec(0, 0);
    }

    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = MeasureSpec.getMode(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        boolean hasWidthLimit = widthMode != MeasureSpec.UNSPECIFIED;
        boolean hasHeightLimit = heightMode != MeasureSpec.UNSPECIFIED;
        boolean exactWidth = widthMode == MeasureSpec.EXACTLY;
        boolean exactHeight = heightMode == MeasureSpec.EXACTLY;
        int unspecified = makeUnspecifiedSpec();
        // Both sides are fixed by the parent, so nothing depends on content and the normal
        // LinearLayoutManager measurement is used.
        if (exactWidth && exactHeight) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        } else {
            // 1 is LinearLayoutManager.VERTICAL.
            boolean vertical = this.getOrientation() == 1;
            int width = 0;
            int height = 0;
            this.initChildDimensions(widthSize, heightSize, vertical);
            // Clears the recycler's scrap views before items are fetched for measuring.
            recycler.clear();
            int stateItemCount = state.getItemCount();
            int adapterItemCount = this.getItemCount();
            int i = 0;

            for (int count = adapterItemCount; i < count; ++i) {
                if (vertical) {
                    if (!this.hasChildSize) {
                        // Positions at or past the State's item count are not fetched; the
                        // previous child's dimensions are reused and a warning is logged.
                        if (i < stateItemCount) {
                            this.measureChild(recycler, i, widthSize, unspecified, this.childDimensions);
                        } else {
                            this.logMeasureWarning(i);
                        }
                    }

                    // Vertical: heights add up and the first item alone sets the width.
                    height += this.childDimensions[1];
                    if (i == 0) {
                        width = this.childDimensions[0];
                    }

                    // Stops once the limit is reached; e.g. AT_MOST 300 with 120px items gives
                    // 120, 240, 360 and breaks at the third item.
                    if (hasHeightLimit && height >= heightSize) {
                        break;
                    }
                } else {
                    if (!this.hasChildSize) {
                        if (i < stateItemCount) {
                            this.measureChild(recycler, i, unspecified, heightSize, this.childDimensions);
                        } else {
                            this.logMeasureWarning(i);
                        }
                    }

                    width += this.childDimensions[0];
                    if (i == 0) {
                        height = this.childDimensions[1];
                    }

                    if (hasWidthLimit && width >= widthSize) {
                        break;
                    }
                }
            }

            int measuredWidth;
            if (exactWidth) {
                measuredWidth = widthSize;
            } else {
                width += this.getPaddingLeft() + this.getPaddingRight();
                if (hasWidthLimit) {
                    measuredWidth = Math.min(width, widthSize);
                } else {
                    measuredWidth = width;
                }
            }

            int measuredHeight;
            if (exactHeight) {
                measuredHeight = heightSize;
            } else {
                // Padding is added after the loop, so the break above compares content without
                // padding; e.g. 360 + 10 padding = 370, then capped to 300.
                height += this.getPaddingTop() + this.getPaddingBottom();
                if (hasHeightLimit) {
                    measuredHeight = Math.min(height, heightSize);
                } else {
                    measuredHeight = height;
                }
            }

            this.setMeasuredDimension(measuredWidth, measuredHeight);
            // Under IF_CONTENT_SCROLLS the view is set to NEVER when content fits (no limit, or
            // measured size below it) and ALWAYS otherwise; with the example above, 300 < 300
            // fails, so ALWAYS. Only the view's mode changes, so the field keeps
            // IF_CONTENT_SCROLLS and the check repeats on the next pass.
            if (this.view != null && this.overScrollMode == RecyclerView.OVER_SCROLL_IF_CONTENT_SCROLLS) {
                boolean fit = vertical && (!hasHeightLimit || measuredHeight < heightSize) || !vertical && (!hasWidthLimit || measuredWidth < widthSize);
                ViewCompat.setOverScrollMode(this.view, fit ? RecyclerView.OVER_SCROLL_NEVER : RecyclerView.OVER_SCROLL_ALWAYS);
            }

        }
    }

    private void logMeasureWarning(int child) {
        LogUtil.e(TAG,"Can't measure child #" + child + ", previously used dimensions will be reused.To remove this message either use #setChildSize() method or don't run RecyclerView animations");
    }

    /**
     * Fills childDimensions only when both values are zero, i.e. on first use or after an
     * orientation change: the cross axis gets the available size, the main axis childSize.
     */
    private void initChildDimensions(int width, int height, boolean vertical) {
        if (this.childDimensions[0] == 0 && this.childDimensions[1] == 0) {
            if (vertical) {
                this.childDimensions[0] = width;
                this.childDimensions[1] = this.childSize;
            } else {
                this.childDimensions[0] = this.childSize;
                this.childDimensions[1] = height;
            }

        }
    }

    public void setOrientation(int orientation) {
        // The null check matters because the superclass constructor can call setOrientation before
        // this class's field initializers have run. Changing orientation zeroes the dimensions so
        // initChildDimensions reseeds them for the new axis.
        if (this.childDimensions != null && this.getOrientation() != orientation) {
            this.childDimensions[0] = 0;
            this.childDimensions[1] = 0;
        }

        super.setOrientation(orientation);
    }

    public void clearChildSize() {
        // setChildSize sets hasChildSize to true, so the flag is cleared afterwards; childSize
        // returns to 100 and measuring resumes.
        this.setChildSize(DEFAULT_CHILD_SIZE);
        this.hasChildSize = false;
    }

    public void setChildSize(int childSize) {
        this.hasChildSize = true;
        // Layout is requested only when the size actually changes, though the flag is set either
        // way.
        if (this.childSize != childSize) {
            this.childSize = childSize;
            this.requestLayout();
        }

    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] dimensions) {
        View child;
        try {
            // If the position cannot be fetched, dimensions keep the previous child's values.
            child = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.e(TAG,"LinearLayoutManager doesn't work well with animations. Consider switching them off",e);
            return;
        }

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)child.getLayoutParams();
        int hPadding = this.getPaddingLeft() + this.getPaddingRight();
        int vPadding = this.getPaddingTop() + this.getPaddingBottom();
        int hMargin = lp.leftMargin + lp.rightMargin;
        int vMargin = lp.topMargin + lp.bottomMargin;
        // Marks insets dirty so calculateItemDecorationsForChild recomputes decoration offsets for
        // this view rather than reusing cached ones.
        makeInsetsDirty(lp);
        this.calculateItemDecorationsForChild(child, this.tmpRect);
        int hDecoration = this.getRightDecorationWidth(child) + this.getLeftDecorationWidth(child);
        int vDecoration = this.getTopDecorationHeight(child) + this.getBottomDecorationHeight(child);
        // Each spec reserves padding, margins and decorations; canScroll is true on the scroll
        // axis, letting the child size freely inside the unspecified parent spec.
        int childWidthSpec = getChildMeasureSpec(widthSpec, hPadding + hMargin + hDecoration, lp.width, this.canScrollHorizontally());
        int childHeightSpec = getChildMeasureSpec(heightSpec, vPadding + vMargin + vDecoration, lp.height, this.canScrollVertically());
        child.measure(childWidthSpec, childHeightSpec);
        // Stored size includes decorations and margins, i.e. the full space the item takes in the
        // list.
        dimensions[0] = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
        dimensions[1] = getDecoratedMeasuredHeight(child) + lp.bottomMargin + lp.topMargin;
        // Dirty again so the real layout pass recalculates the insets.
        makeInsetsDirty(lp);
        // Returns the view to the recycler so layout can reuse it.
        recycler.recycleView(child);
    }

    private static void makeInsetsDirty(RecyclerView.LayoutParams lp) {
        if (canMakeInsetsDirty) {
            try {
                if (insetsDirtyField == null) {
                    // Looked up once and cached statically; a missing field or denied access
                    // disables this path for all instances.
                    insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                    insetsDirtyField.setAccessible(true);
                }

                insetsDirtyField.set(lp, true);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                onMakeInsertDirtyFailed();
            }

        }
    }

    private static void onMakeInsertDirtyFailed() {
        // Turns off further reflection attempts process-wide.
        canMakeInsetsDirty = false;
        LogUtil.e(TAG,"Can't make LayoutParams insets dirty, decorations measurements might be incorrect");
    }

}
