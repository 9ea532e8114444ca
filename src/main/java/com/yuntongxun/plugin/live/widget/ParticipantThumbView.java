/*
 * The thumbnail participant view. It supplies its own layout for ParticipantView to bind;
 * everything else is inherited.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.yuntongxun.plugin.live.R;

public class ParticipantThumbView extends ParticipantView {

    private static final String TAG = "ParticipantThumbView";

    public ParticipantThumbView(Context context) {
        super(context);
    }

    public ParticipantThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParticipantThumbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ParticipantThumbView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs from the base constructor. Inflating before super.initLayout lets the base's
     * findViewById calls find the renderer, placeholder and nickname views.
     */
    @Override
    public void initLayout() {
        inflate(getContext(), R.layout.rlytx_sub_participant_view, this);
        super.initLayout();
    }
}
