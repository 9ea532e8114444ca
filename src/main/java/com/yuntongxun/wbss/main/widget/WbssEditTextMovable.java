/*
 * An EditText used for typing text onto the whiteboard. Each of the three constructors runs the
 * same setup, which sets a tag, the input type, the background and the padding. When the
 * keyboard's Done action fires, it hands itself to the registered OnCompleteListener so the caller
 * can take the finished text. The key, hover and focus overrides only log and then defer to the
 * superclass.
 */
package com.yuntongxun.wbss.main.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.yuntongxun.wbss.R;

/**
 * 可移动的文字输入框
 */

public class WbssEditTextMovable extends AppCompatEditText {
    /**
     * Also set as the view's tag in setup, so the box can be found with findViewWithTag.
     */
    public final static String TAG = "WbssEditTextMovable";

    private long mTime;
    private float mRawX, mRawY;
    public WbssEditTextMovable(Context context) {
        super(context);
        setup();
    }

    public WbssEditTextMovable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public WbssEditTextMovable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        setTag(TAG);
        // A plain text class with no multi-line flag, which makes the field single-line.
        setInputType(InputType.TYPE_CLASS_TEXT);
        // Context.getColor(int) exists only from API 23 on.
        setBackgroundColor(getContext().getColor(R.color.ytx_color_pressed));
        // These values are raw pixels, not dp.
        setPadding(10, 10, 10, 10);
    }

    @Override
    public void onEditorAction(int actionCode) {
        // The superclass runs first; only IME_ACTION_DONE reaches the listener, and nothing
        // happens when no listener is set.
        super.onEditorAction(actionCode);
        if (actionCode == EditorInfo.IME_ACTION_DONE && mOnCompleteListener != null) {
            mOnCompleteListener.onTextDone(this);
        }
    }

    public void setRequestFocus() {
        requestFocus();
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        mOnCompleteListener = listener;
    }

    private OnCompleteListener mOnCompleteListener;
    public interface OnCompleteListener {
        void onTextDone(EditText textView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown event:" + event);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyUp event:" + event);
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onHoverChanged(boolean hovered) {
        super.onHoverChanged(hovered);
        Log.d(TAG, "onHoverChanged hovered:" + hovered);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        Log.d(TAG, "onFocusChanged focused:" + focused);
    }

    private void showKeyboard(View view) {
        // Focus is requested before showSoftInput because the keyboard attaches to the focused
        // view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses this view's window token; a view not attached to a window has a null token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
