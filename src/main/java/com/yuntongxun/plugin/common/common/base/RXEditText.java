/*
 * Edit text that shows a drawable at its right end. Each constructor calls
 * initCCPClearEditTextRef, which sizes the drawable and puts it in the right compound slot while
 * keeping the other three. doClearDrawable removes it when the field is focused and restores it
 * otherwise.
 */
package com.yuntongxun.plugin.common.common.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.yuntongxun.plugin.live.common.R;

public class RXEditText extends AppCompatEditText implements
        View.OnFocusChangeListener {
    /**
     * Field initializers run before the constructor body, so the drawable already exists when
     * initCCPClearEditTextRef uses it.
     */
    final Drawable mClear = getResources().getDrawable(
            R.drawable.input_icon_on);

    public RXEditText(Context context) {
        super(context);
        initCCPClearEditTextRef();
    }

    public RXEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCCPClearEditTextRef();
    }

    public RXEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCCPClearEditTextRef();
    }


    private void initCCPClearEditTextRef() {
        // Width and height both use the intrinsic height, which gives a square icon.
        mClear.setBounds(0, 0, mClear.getIntrinsicHeight(),
                mClear.getIntrinsicHeight());
        // Compound drawables come as left, top, right, bottom, and only index 2 is replaced.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                mClear, getCompoundDrawables()[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    private void doClearDrawable() {
        if (isFocused()) {
            setClearDrawableNull();
        } else {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                    mClear, getCompoundDrawables()[3]);
        }
    }

    private void setClearDrawableNull() {
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                null, getCompoundDrawables()[3]);
    }

}
