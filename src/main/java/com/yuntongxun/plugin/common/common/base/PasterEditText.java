/*
 * A text field that adds up the characters each context-menu paste inserts.
 */
package com.yuntongxun.plugin.common.common.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field that counts what the user pasted into it.
 */
public class PasterEditText extends AppCompatEditText {

    private int mPastedLength;

    public PasterEditText(Context context) {
        super(context);
    }

    public PasterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // A paste replaces the selection, so the length is taken without the selected text: 10
        // characters with 3 selected gives 7, and pasting 5 then gives 12, a gain of 5.
        int before = length() - Math.abs(getSelectionEnd() - getSelectionStart());
        boolean handled = super.onTextContextMenuItem(id);
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            // Clamped at zero so the count never goes down; other menu actions are not counted.
            mPastedLength += Math.max(0, length() - before);
        }
        return handled;
    }

    /** The number of characters pasted so far. */
    public int getLength() {
        return mPastedLength;
    }
}
