/*
 * Draws a divider drawable between RecyclerView items and reserves room for it, in vertical (1) or
 * horizontal (0) orientation. The drawable comes from the theme attribute in ATTRS or from
 * setDrawable. getItemOffsets reserves a strip after each item: after every item in vertical mode,
 * and after all but the adapter's last item in horizontal mode. onDraw paints the divider into
 * that strip for each visible child except the last, clipped to the padding when the RecyclerView
 * clips to padding. With no drawable, no space is reserved and nothing is drawn.
 */
package com.yuntongxun.plugin.live.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.common.utils.LogUtil;

public class LiveItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "DividerItem";
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private static final int[] ATTRS = {16843284};
    private int mOrientation;
    private Drawable mDivider;
    /**
     * Reused for every child on every frame, so drawing allocates no new Rect.
     */
    private final Rect mBounds = new Rect();


    public LiveItemDecoration(Context context, int orientation) {
        // Reads the drawable at index 0. It can be null, which is logged and leaves the decoration
        // inactive until setDrawable is called.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        this.mDivider = a.getDrawable(0);
        if (this.mDivider == null) {
            LogUtil.w("LiveItemDecoration", "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
        }

        // The TypedArray must be recycled after use.
        a.recycle();
        this.setOrientation(orientation);

    }

    public void setOrientation(int orientation) {
        // Only the HORIZONTAL (0) and VERTICAL (1) values are accepted.
        if (orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        } else {
            this.mOrientation = orientation;
        }
    }

    public void setDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        } else {
            this.mDivider = drawable;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn until a layout manager is attached and a drawable exists.
        if (parent.getLayoutManager() != null && this.mDivider != null) {
            if (this.mOrientation == 1) {
                this.drawVertical(c, parent);
            } else {
                this.drawHorizontal(c, parent);
            }

        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        int left;
        int right;
        // When the list clips to padding, dividers span only the padded width and are clipped so
        // they never paint into the padding.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        int childCount = parent.getChildCount();

        // Stops one short of the child count, so no divider is drawn after the last visible child.
        for (int i = 0; i < childCount - 1; ++i) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, this.mBounds);
            // The bounds include the decoration offset, so the bottom is the bottom of the
            // reserved strip, and the translation makes the divider follow animated items.
            // Example: bounds bottom 300 and a divider 2 tall draw from 298 to 300.
            int bottom = this.mBounds.bottom + Math.round(child.getTranslationY());
            int top = bottom - this.mDivider.getIntrinsicHeight();
            this.mDivider.setBounds(left, top, right, bottom);
            this.mDivider.draw(canvas);
        }

        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        int top;
        int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount - 1; ++i) {
            View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, this.mBounds);
            int right = this.mBounds.right + Math.round(child.getTranslationX());
            // The divider fills the reserved strip at the item's right edge and is its intrinsic
            // width wide.
            int left = right - this.mDivider.getIntrinsicWidth();
            this.mDivider.setBounds(left, top, right, bottom);
            this.mDivider.draw(canvas);
        }

        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (this.mDivider == null) {
            outRect.set(0, 0, 0, 0);
        } else {
            if (this.mOrientation == 1) {
                // Every item, including the last, gets a bottom offset equal to the divider's
                // height.
                outRect.set(0, 0, 0, this.mDivider.getIntrinsicHeight());
            } else {
                // Requires an adapter. Example: with 5 items, positions 0 to 3 get a right offset
                // and position 4 gets none.
                if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                    outRect.set(0, 0, this.mDivider.getIntrinsicWidth(), 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }

        }
    }
}
