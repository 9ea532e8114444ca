/*
 * Preference row showing a check icon whose state is cached in isCheck. The state can therefore be
 * set before the row's view exists, and it is reapplied on every bind.
 */
package com.yuntongxun.plugin.live.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.yuntongxun.plugin.live.R;

/**
 *  带勾选图标的Preference
 */

public class CheckIconPreference extends Preference{

    private CheckBox mCheckBox;

    private boolean isCheck = false;


    public CheckIconPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCheckBoxPreference();
    }

    public CheckIconPreference(Context context) {
        this(context, null);
    }

    public CheckIconPreference(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void initCheckBoxPreference() {
        setLayoutResource(R.layout.rlytx_preference_check_icon);
    }

    /**
     * Also updates the box straight away when a view is already bound.
     */
    public void setCheckBox(boolean check){
        this.isCheck = check;
        if(null != mCheckBox) {
            mCheckBox.setChecked(isCheck);
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        mCheckBox = (CheckBox) view.findViewById(R.id.rlytx_cb);

        // The layout must contain rlytx_cb, since the box is used without a null check.
        mCheckBox.setChecked(isCheck);
    }


}
