/*
 * EditText used as a search box that draws its hint and compound drawable centered across its
 * width, switching to the normal left layout when it gains focus while empty. onFocusChange sets
 * isLeft, and onDraw reads it to either restore the saved right padding or re-center through
 * translate. onKey records whether Enter was pressed, so a focus change caused by the search key
 * leaves the layout alone. On Enter it also hides the soft keyboard and notifies the registered
 * OnSearchClickListener.
 */
package com.yuntongxun.plugin.common.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.yuntongxun.plugin.common.common.utils.LogUtil;

public class RXSearchView extends EditText implements View.OnFocusChangeListener, View.OnKeyListener{


    private static final String TAG = "RongXin.RXSearchView";
    /**
     * True means draw with the normal left alignment; only onFocusChange writes it.
     */
    private boolean isLeft = false;
    private OnSearchClickListener listener;
    private boolean pressSearch = false;
    /**
     * Right padding saved before right-drawable centering replaced it. -1 means nothing is saved,
     * so the value is captured once and restored once when drawing switches to left alignment.
     */
    private int savedPaddingRight = -1;

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.listener = listener;
    }

    public interface OnSearchClickListener {
        public void onSearchClick(View view);
    }

    public RXSearchView(Context context) {
        this(context, null);
        init();
    }

    public RXSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
        init();
    }

    public RXSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnFocusChangeListener(this);
        setOnKeyListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isLeft) {
            // Restores the padding that translate replaced, so typed text gets its full width
            // back. Resetting to -1 lets a later centering pass save it again.
            if (savedPaddingRight >= 0) {
                setPadding(getPaddingLeft(), getPaddingTop(), savedPaddingRight, getPaddingBottom());
                savedPaddingRight = -1;
            }
            super.onDraw(canvas);
            return;
        }
        Drawable drawableLeft = getCompoundDrawables()[0];
        Drawable drawableRight = getCompoundDrawables()[2];
        // The right drawable's padding is set first, so with both drawables the left shift is
        // measured against it and does not add a second centering shift in the first frame.
        translate(drawableRight, canvas);
        translate(drawableLeft, canvas);
        super.onDraw(canvas);
    }

    /**
     * Shifts the canvas so the hint plus one drawable sit centered. Body width is hint width +
     * drawable intrinsic width + drawable padding. For example, width 300, hint 100, drawable 20
     * and padding 10 give a body of 130, and with 10 px side paddings the left case shifts by (300
     * - 130 - 20) / 2 = 75.
     */
    public void translate(Drawable drawable, Canvas canvas) {
        if (drawable != null) {
            String hint = getHint() == null ? "" : getHint().toString();
            float textWidth = getPaint().measureText(hint);
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawable.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            // Comparing by identity with the current left drawable picks which of the two cases
            // applies.
            if (drawable == getCompoundDrawables()[0]) {
                canvas.translate((getWidth() - bodyWidth - getPaddingLeft() - getPaddingRight()) / 2, 0);
            } else {
                if (savedPaddingRight < 0) {
                    savedPaddingRight = getPaddingRight();
                }
                // For the right drawable, the right padding is widened so that only the body width
                // plus the left padding remains for content before the shift.
                setPadding(getPaddingLeft(), getPaddingTop(), (int) (getWidth() - bodyWidth - getPaddingLeft()), getPaddingBottom());
                canvas.translate((getWidth() - bodyWidth - getPaddingLeft()) / 2, 0);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtil.d(TAG, "onFocusChange execute");
        // Existing text, or an Enter press just before the focus change, keeps the current
        // alignment.
        if(pressSearch || !TextUtils.isEmpty(getText().toString())) {
            return;
        }
        this.isLeft = hasFocus;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // This is reset on every key event, so only the latest key counts.
        pressSearch = keyCode == KeyEvent.KEYCODE_ENTER;
        if(pressSearch && event.getAction() == KeyEvent.ACTION_DOWN && listener != null) {
            //Hide KeyboardView.
            InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager.isActive()) {
                manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            listener.onSearchClick(v);
        }
        // Returning false lets the EditText still apply its own handling of the key.
        return false;
    }
}
