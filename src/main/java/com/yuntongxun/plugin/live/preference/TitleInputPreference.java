/*
 * Turns the edit-content preference into a single title input. The content area is replaced by an
 * inflated layout whose EditText becomes mEditInputView, and setInputFilter(50) is applied both on
 * create and again on bind. The hint comes from the summary attribute. One enabled flag drives the
 * field's enabled and focus state and whether the text-changed listener is attached; it is applied
 * on create, on bind and on each setEnabled call.
 */
package com.yuntongxun.plugin.live.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.yuntongxun.plugin.live.R;

public class TitleInputPreference extends EditContentPreference {
    /**
     * Starts true, and the input field's state follows this flag.
     */
    private boolean enabled = true;

    public TitleInputPreference(Context context) {
        this(context, null);
    }

    public TitleInputPreference(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TitleInputPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray styleAttrValue = context.obtainStyledAttributes(attrs,
                R.styleable.BasePreference, defStyle, 0);
        // -1 marks a missing attribute, which leaves mHint unchanged.
        int hintResId = styleAttrValue
                        .getResourceId(
                                R.styleable.BasePreference_summary,
                                -1);
        // Recycled right after the read, before the string lookup.
        styleAttrValue.recycle();
        if (hintResId != -1) {
            mHint = context.getString(hintResId);
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        initFocusable();
        if (mEditInputView != null) {
            setInputFilter(50);
        }
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View preferenceView = super.onCreateView(parent);

        LinearLayout contentGroup = (LinearLayout) preferenceView
                .findViewById(R.id.content);
        if (contentGroup != null) {
            contentGroup.removeAllViews();
        }

        View.inflate(getContext(), R.layout.rlytx_title_input_preference, contentGroup);
        // Looked up from the whole row, so the edit id must be unique within it.
        mEditInputView = (EditText) preferenceView
                .findViewById(R.id.edit);
        setInputFilter(50);
        initFocusable();
        return preferenceView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
        // Applied at once if the field exists; otherwise it takes effect on the next create or
        // bind.
        initFocusable();
    }

    private void initFocusable() {
        if (mEditInputView == null) {
            return;
        }

        mEditInputView.setEnabled(enabled);
        mEditInputView.setFocusable(enabled);
        mEditInputView.setFocusableInTouchMode(enabled);
        // Each call starts by removing the listener and adds it back only when enabled, so a
        // disabled field is left without one.
        removeTextChangedListener();
        if (enabled) {
            addTextChangedListener();
        }
    }
}
