/*
 * Preference row with a check icon and a line of text. Both values are cached in fields so they
 * can be set before binding, and onBindView copies them onto the freshly found views each time.
 */
package com.yuntongxun.plugin.live.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.yuntongxun.plugin.live.R;

/**
 * 带勾选图标和提示文字的Preference
 */

public class CheckIconTipsPreference extends Preference{

    private CheckBox mCheckBox;

    private boolean isCheck = false;

    private TextView summary;

    private String strSummary = "";

    public CheckIconTipsPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCheckBoxPreference();
    }

    public CheckIconTipsPreference(Context context) {
        this(context, null);
    }

    public CheckIconTipsPreference(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void initCheckBoxPreference() {
        setLayoutResource(R.layout.rlytx_preference_check_icon_tips);
    }

    /**
     * Applies straight to the bound box, if any, as well as to the cache.
     */
    public void setCheckBox(boolean check){
        this.isCheck = check;
        if(null != mCheckBox) {
            mCheckBox.setChecked(isCheck);
        }
    }

    /**
     * Same cache-then-apply pattern for the text line.
     */
    public void setStrSummary(String strSummary){
        this.strSummary = strSummary;
        if(null != summary){
            summary.setText(strSummary);
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // Both rlytx_cb and tv_summary are used without null checks, so the layout must provide
        // them.
        mCheckBox = (CheckBox) view.findViewById(R.id.rlytx_cb);

        mCheckBox.setChecked(isCheck);
        summary = (TextView) view.findViewById(R.id.tv_summary);
        summary.setText(strSummary);
    }


}
