/*
 * Bottom bar with two buttons, a "hollow" one and a "solid" one, and a spacer shown between them
 * only when both are visible. Text, listeners, visibility and the enabled flag are stored in
 * fields and also pushed to the buttons, which lets initView apply whatever is stored. Because
 * initView runs in the constructor, the bar starts with the hollow button hidden, the solid button
 * visible and the solid button disabled.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.yuntongxun.plugin.live.R;

public class RLLiveFooterView extends LinearLayout {

    private CharSequence hollowText ;
    private CharSequence solidText ;
    private Button hollowBtn ;
    private Button solidBtn ;
    private View middleViewEmpty ;
    private View.OnClickListener mHollowListener ;
    private View.OnClickListener mSolidListener ;
    /**
     * Field initializers run before the constructor body calls initView, so these defaults are
     * what initView applies.
     */
    private boolean mHollowShow = false;
    private boolean mSolidShow = true ;
    /**
     * Starts false, so the solid button is disabled until setSolidEnabled(true).
     */
    private boolean mSolidEnabled ;

    public RLLiveFooterView(Context context) {
        super(context);
        initView();
    }

    public RLLiveFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RLLiveFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public RLLiveFooterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.rlytx_buttom_layout, this);
        hollowBtn = (Button) findViewById(R.id.hollow_btn);
        solidBtn = (Button) findViewById(R.id.solid_btn);
        middleViewEmpty = findViewById(R.id.middle_view_empty) ;
        // Empty or null text keeps whatever the inflated layout set.
        if (!TextUtils.isEmpty(hollowText)) {
            hollowBtn.setText(hollowText);
        }
        if (!TextUtils.isEmpty(solidText)) {
            solidBtn.setText(solidText);
        }
        if (mHollowListener != null) {
            hollowBtn.setOnClickListener(mHollowListener);
        }

        if (mSolidListener != null) {
            solidBtn.setOnClickListener(mSolidListener);
        }

        hollowBtn.setVisibility(mHollowShow ? VISIBLE : GONE);
        solidBtn.setVisibility(mSolidShow ? VISIBLE : GONE);
        solidBtn.setEnabled(mSolidEnabled);
    }

    public void setHollowText(CharSequence hollowText) {
        this.hollowText = hollowText ;
        if (hollowBtn != null) {
            hollowBtn.setText(hollowText);
        }
    }

    public void setHollowText(int resId) {
        setHollowText(getResources().getString(resId));
    }

    public void setSolidText(CharSequence solidText) {
        this.solidText = solidText ;
        if (solidBtn != null) {
            solidBtn.setText(solidText);
        }
    }

    public void setSolidText(int resId) {
        setSolidText(getResources().getString(resId));
    }

    /**
     * Example: showButton(true, false) shows only hollow and hides the spacer; (true, true) shows
     * both with the spacer between them.
     */
    public void showButton(boolean hollow , boolean solid) {
        mHollowShow = hollow ;
        mSolidShow = solid ;
        hollowBtn.setVisibility(mHollowShow ? VISIBLE : GONE);
        solidBtn.setVisibility(mSolidShow ? VISIBLE : GONE);

        if (hollow && solid) {
            middleViewEmpty.setVisibility(VISIBLE);
        } else {
            middleViewEmpty.setVisibility(GONE);
        }
    }

    public void setSolidEnabled(boolean enabled) {
        mSolidEnabled = enabled ;
        if (solidBtn != null) {
            solidBtn.setEnabled(enabled);
        }
    }

    public void setOnHollowClickListener(View.OnClickListener listener) {
        mHollowListener = listener ;
        // A null listener is ignored, so the previously set click handler stays on the button.
        if (listener != null) {
            hollowBtn.setOnClickListener(listener);
        }
    }

    /** A click listener of the solid button in the form the create screens write: click(View). */
    public interface OnSolidClickListener extends View.OnClickListener {
        /**
         * Declaring click as the single abstract method lets callers pass a lambda; the default
         * onClick forwards each click to it.
         */
        void click(View v);

        @Override
        default void onClick(View v) {
            click(v);
        }
    }

    /** The same for the hollow button. */
    public interface OnHollowClickListener extends View.OnClickListener {
        void click(View v);

        @Override
        default void onClick(View v) {
            click(v);
        }
    }

    public void setOnSolidClickListener(View.OnClickListener listener) {
        mSolidListener = listener ;
        if(listener != null) {
            solidBtn.setOnClickListener(listener);
        }
    }

}
