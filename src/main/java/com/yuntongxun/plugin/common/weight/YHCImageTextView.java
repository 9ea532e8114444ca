/*
 * Shows a TextView with one icon beside its text, sized by a declared width and height instead of
 * its own intrinsic size. XML attributes are read once in init, onMeasure fixes the icon's bounds,
 * and onDraw attaches it to the side chosen by position. A drawable or size set later therefore
 * shows only after the next measure and draw.
 */
package com.yuntongxun.plugin.common.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.live.common.R;

public class YHCImageTextView extends TextView {
    private Drawable mDrawable;
    private int mScaleWidth;
    private int mScaleHeight;
    private int mScaleTop;
    private int mScaleLeft;
    private int mPosition;

    /**
     * The new size reaches the drawable's bounds only in onMeasure, so it shows after the next
     * layout pass.
     */
    public void setScaleWidth(int mScaleWidth) {
        this.mScaleWidth = mScaleWidth;
    }

    public void setScaleHeight(int mScaleHeight) {
        this.mScaleHeight = mScaleHeight;
    }

    /**
     * Skips init, so mDrawable stays null and mPosition stays 0; no case in onDraw matches, and
     * this view never attaches an icon itself.
     */
    public YHCImageTextView(Context context) {
        super(context);
    }

    public YHCImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public YHCImageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray aty = context.obtainStyledAttributes(attrs,R.styleable.YHCImageTextView);
        mDrawable = aty.getDrawable(R.styleable.YHCImageTextView_drawable);
        // Width and height fall back to 8 dp converted to pixels when the attributes are absent.
        mScaleWidth = aty.getDimensionPixelOffset(R.styleable.YHCImageTextView_drawableWidth, DensityUtil.dip2px( 8));
        mScaleHeight = aty.getDimensionPixelOffset(R.styleable.YHCImageTextView_drawableHeight,DensityUtil.dip2px( 8));
        // No attribute gives an offset: drawableWidth and drawableHeight are the icon's size.
        mScaleTop = 0;
        mScaleLeft = 0;
        // Position falls back to 3, which puts the icon to the right of the text.
        mPosition = aty.getInt(R.styleable.YHCImageTextView_position,3);
        aty.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mDrawable != null) {
            // setCompoundDrawables draws the icon inside its own bounds, so the box must be set
            // here; with width 24 and height 16 pixels, the bounds become (0, 0, 24, 16).
            mDrawable.setBounds(mScaleLeft,mScaleTop, mScaleLeft + mScaleWidth, mScaleTop + mScaleHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 1 = left, 2 = top, 3 = right, 4 = bottom
        switch (mPosition) {
            case 3:
                setCompoundDrawables(null, null, mDrawable, null);
                break;
            case 1:
                setCompoundDrawables(mDrawable, null, null, null);
                break;
            case 2:
                setCompoundDrawables(null, mDrawable, null, null);
                break;
            case 4:
                setCompoundDrawables(null, null, null, mDrawable);
                break;

        }
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
        // invalidate only redraws; the new drawable gets its bounds at the next measure pass.
        invalidate();
    }

    public void setDrawable(int resource, Context context) {
        // Loads the drawable from the resource id; like the other overload, it gets its bounds
        // only at the next measure.
        mDrawable = context.getResources().getDrawable(resource);
        invalidate();
    }
}
