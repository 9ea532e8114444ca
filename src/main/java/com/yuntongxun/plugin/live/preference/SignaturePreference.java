/*
 * A preference row whose content area is emptied and refilled with a signature layout each time
 * its view is created. Only the three-argument constructor also sets the row layout; the other two
 * keep the base one.
 */
package com.yuntongxun.plugin.live.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.yuntongxun.plugin.live.R;

public class SignaturePreference extends Preference {


    public SignaturePreference(Context context) {
        super(context);
    }

    public SignaturePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignaturePreference(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(R.layout.ccp_preference);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View preferenceView = super.onCreateView(parent);

        ViewGroup contentGroup = (ViewGroup) preferenceView.findViewById(R.id.content);
        // Existing children and padding are cleared first, so the inflated layout fills the whole
        // content area.
        contentGroup.removeAllViews();
        contentGroup.setPadding(0, 0, 0, 0);
        View.inflate(getContext(), R.layout.ccp_preference_content_signature, contentGroup);

        return preferenceView;
    }
}
