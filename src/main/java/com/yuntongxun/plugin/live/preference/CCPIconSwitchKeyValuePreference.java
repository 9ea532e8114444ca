/*
 * Finds the standard summary view on each bind and sets its text colour to transparent. The
 * summary still takes up its space but cannot be read.
 */
package com.yuntongxun.plugin.live.preference;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.utils.DensityUtil;

public class CCPIconSwitchKeyValuePreference extends Preference {

    private TextView mSummary;

    private int mStatus = 0;

    public CCPIconSwitchKeyValuePreference(Context context) {
        this(context, null);
    }

    public CCPIconSwitchKeyValuePreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CCPIconSwitchKeyValuePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Looks the summary up again on each bind because the row view may be new or reused.
     */
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        mSummary = (TextView) view.findViewById(android.R.id.summary);
        buildSummaryImageSpan();
    }

    /**
     * Returns early when the layout has no android.R.id.summary view.
     */
    private void buildSummaryImageSpan() {
        if (mSummary == null) {
            return;
        }

        DensityUtil.getMetricsDensity(getContext(), 2.0F);

        mSummary.setTextColor(Color.TRANSPARENT);
    }
}
