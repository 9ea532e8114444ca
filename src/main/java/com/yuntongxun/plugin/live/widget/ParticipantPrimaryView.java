/*
 * The large participant view. It inflates its own layout before the base class binds children, and
 * marks itself all-screen before each identity change. The nickname then takes the role-formatted
 * strings instead of the measured-name form.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;

public class ParticipantPrimaryView extends ParticipantView {

    private static final String TAG = "ParticipantPrimaryView";

    public ParticipantPrimaryView(Context context) {
        super(context);
    }

    public ParticipantPrimaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParticipantPrimaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ParticipantPrimaryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The base constructor calls this, and the inflate must come first because super.initLayout
     * only finds views by id in what is already inflated.
     */
    @Override
    public void initLayout() {
        inflate(getContext(), R.layout.rlytx_participant_primary_layout, this);
        super.initLayout();
    }

    @Override
    public void setIdentity(String identity) {
        // Must come before super so the base picks the all-screen branch. The base forwards to
        // setIdentity(identity, false).
        setAllScreen(true);
        super.setIdentity(identity);
        LogUtil.d(TAG, "setIdentity identity %s ", identity);
    }

    /**
     * Only delegates, with the base's behavior unchanged.
     */
    @Override
    public void setMirror(boolean mirror) {
        super.setMirror(mirror);
    }
}
