package com.yuntongxun.plugin.live.preference;

import android.content.Context;
import android.util.AttributeSet;

import com.yuntongxun.plugin.live.R;

/**
 * Base of the settings rows of the live screens (CCPPreference lists them through
 * CCPPreferenceAdapter). Adds to the platform preference its own change listener, the
 * data-changed callback of the dialog rows, the forward arrow flag and the icon resource.
 */
public class Preference extends android.preference.Preference {

    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    public interface OnNotifyDataChangedListener {
        void notifyDataChanged();
    }

    private OnPreferenceChangeListener mChangeListener;
    private boolean mShouldForward = true;
    private int mIconRes;

    {
        // the rows' own layout (title, summary, a content group the rows fill, the widget frame)
        setLayoutResource(R.layout.ccp_preference);
    }

    public Preference(Context context) {
        super(context);
    }

    public Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        mChangeListener = listener;
    }

    @Override
    public boolean callChangeListener(Object newValue) {
        return mChangeListener == null || mChangeListener.onPreferenceChange(this, newValue);
    }

    /** Whether the row shows the arrow that leads to another screen. */
    public void setShouldForward(boolean shouldForward) {
        mShouldForward = shouldForward;
        notifyChanged();
    }

    @Override
    public void setIcon(int iconResId) {
        mIconRes = iconResId;
        super.setIcon(iconResId);
    }

    public int getIconRes() {
        return mIconRes;
    }
}
