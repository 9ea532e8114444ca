/*
 * Preference row whose widget area holds a CCPSwitchBtn. It keeps a checked flag, pushes that flag
 * onto the switch each time the row is bound, and passes each switch change to callChangeListener.
 */
package com.yuntongxun.plugin.live.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;

/**
 * Desc：是一种Preference的复合控件 <br/>
 */
public class CheckBoxPreference extends Preference {

    private CCPSwitchBtn mSwitchBtn;
    private final CCPSwitchBtn.OnSwitchChangeListener mChangeListener = new CCPSwitchBtn.OnSwitchChangeListener() {

        @Override
        public void onSwitchChanged(boolean isChecked) {
            LogUtil.d("onSwitchChanged "+isChecked);
            callChangeListener(isChecked);
        }
    };

    private void initCheckBoxPreference() {
        setLayoutResource(R.layout.ccp_preference_summary_below);
        setWidgetLayoutResource(R.layout.ccp_preference_checkbox);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCheckBoxPreference();
    }

    public CheckBoxPreference(Context context) {
        this(context, null);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * Reads the bound switch when there is one, so after a bind this reflects user toggles rather
     * than mChecked.
     */
    public boolean isChecked(){
        
        if (mSwitchBtn != null) {
            return mSwitchBtn.getSwitch();
        }
        
        return mChecked;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // On every bind the switch is looked up again, wired to the listener and reset to
        // mChecked, so a user toggle not recorded with setChecked is undone by the next bind.
        mSwitchBtn = (CCPSwitchBtn) view.findViewById(R.id.checkbox);
        if (mSwitchBtn != null) {
            mSwitchBtn.setOnSwitchChangeListener(mChangeListener);
            mSwitchBtn.setSwitch(mChecked);
        }
    }
    
    
    private boolean mChecked = false;
    
	/**
	 * not refresh UI
	 */
    public void setChecked(boolean checked) {
		// Only the flag changes; it reaches the switch at the next bind.
		this.mChecked = checked;
    }
    


}
