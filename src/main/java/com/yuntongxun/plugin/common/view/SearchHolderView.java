/*
 * Centers the left compound drawable together with the hint or text horizontally by shifting the
 * canvas before the text view draws itself.
 */
package com.yuntongxun.plugin.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SearchHolderView extends AppCompatTextView {

    public SearchHolderView(Context context) {
        super(context);
    }

    public SearchHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchHolderView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onDraw(Canvas canvas){
        Drawable[] drawables = getCompoundDrawables();
        if(drawables!=null){
            // Index 0 is the left drawable; without one, no shift is applied.
            Drawable drawable = drawables[0];
            if(drawable!=null){
                // This measures the hint, or the text when no hint is set.
                CharSequence hint = getHint();
                float textWidth = getPaint().measureText((hint != null ? hint : getText()).toString());
                int drawablePadding = getCompoundDrawablePadding();
                float bodyWidth = textWidth + drawable.getIntrinsicWidth() + drawablePadding;
                // Example: width 400, padding 20 on each side, text 100, drawable 24 and drawable
                // padding 8 give a body of 132 and a shift of (400 - 132 - 40) / 2 = 114 pixels.
                canvas.translate((getWidth() - bodyWidth - getPaddingLeft() - getPaddingRight()) / 2f, 0f);
            }
        }
        super.onDraw(canvas);
    }
}
