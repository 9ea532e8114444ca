/*
 * Shows a SemicircleSwitch as the widget of a preference row and keeps a stored checked and
 * enabled state, which is pushed into the switch each time the row is bound. User toggles reach
 * the base preference through callChangeListener. isChecked reads the bound switch when there is
 * one and the stored value otherwise.
 */
package com.yuntongxun.plugin.live.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;

public class SemicircleSwitchPreference extends Preference {

    private SemicircleSwitch mSwitchBtn;
    private boolean mChecked = false;
    private boolean mEnabled;

    /**
     * Called after each animated move of the switch, with the switch's state at that time.
     */
    private final SemicircleSwitch.OnSwitchChangeListener mChangeListener = newState -> {
        LogUtil.d("onSwitchChanged " + newState);
        callChangeListener(newState);
    };

    public SemicircleSwitchPreference(Context context) {
        this(context, null);
    }


    public SemicircleSwitchPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SemicircleSwitchPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCheckBoxPreference();
    }

    private void initCheckBoxPreference() {
        setLayoutResource(R.layout.ccp_preference_summary_below);
        setWidgetLayoutResource(R.layout.rlytx_preference_semi_ciircle_switch);
    }

    public boolean isChecked() {
        if (mSwitchBtn != null) {
            return mSwitchBtn.getSwitch();
        }
        return mChecked;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        mSwitchBtn = (SemicircleSwitch) view.findViewById(R.id.checkbox);
        // A layout without R.id.checkbox leaves mSwitchBtn null, so isChecked falls back to the
        // stored value.
        if (mSwitchBtn == null) {
            return;
        }
        mSwitchBtn.setOnSwitchChangeListener(mChangeListener);

        // The stored state and enabled flag are applied to the switch on each bind.
        mSwitchBtn.setSwitch(mChecked);
        mSwitchBtn.setEnabled(mEnabled);
    }


    public void setChecked(boolean checked) {
        // Only stored here. A bound switch shows it at the next bind, where setSwitch moves the
        // knob without calling the listener.
        mChecked = checked;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mEnabled = enabled;
        // Also forwarded at once when a switch is bound.
        if (mSwitchBtn != null) {
            mSwitchBtn.setEnabled(enabled);
        }
    }
}
