package com.yuntongxun.plugin.common.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * A text field with a clear mark at its end, shown while the field has focus and text; touching
 * the mark clears the text.
 */
public class ConfEditText extends AppCompatEditText {

    /** Whether the field has focus (kept by its focus listener). */
    public boolean hasFocused;
    private Drawable mClearDrawable;

    public ConfEditText(Context context) {
        super(context);
        init();
    }

    public ConfEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConfEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mClearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        if (mClearDrawable != null) {
            int size = (int) getTextSize();
            mClearDrawable.setBounds(0, 0, size, size);
        }
        setOnFocusChangeListener((v, hasFocus) -> {
            hasFocused = hasFocus;
            markerFocusChangeLogic();
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                markerFocusChangeLogic();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** Shows the clear mark when the field has focus and text, hides it otherwise. */
    public void markerFocusChangeLogic() {
        boolean show = hasFocused && getText() != null && getText().length() > 0;
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], show ? mClearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawables()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
