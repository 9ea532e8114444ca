/*
 * Radio bar that lets the user pick between two participant kinds and reports the choice. initView
 * inflates the bar into this group and listens on the inner rg_control group. It maps the checked
 * button to a Participant value for the listener set by setOnMeetingParticipantListener.
 * setParticipantModel checks a button from code, which fires the same callback when the check
 * changes.
 */
package com.yuntongxun.plugin.common.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.yuntongxun.plugin.live.common.R;

public class MeetingParticipantBarView extends RadioGroup {

    public MeetingParticipantBarView(Context context) {
        super(context);
        initView();
    }

    public MeetingParticipantBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private RadioButton mMobilePartic;
    private RadioButton mOnlinePartic;
    public interface OnMeetingParticipantListener {
        void onMeetingParticipant(Participant participant);
    }
    public enum Participant {
        MOBILE,
        RONGXIN
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.meeting_participant_bar_view, this, true);
        mMobilePartic = findViewById(R.id.type1);
        mOnlinePartic = findViewById(R.id.type2);
        RadioGroup radioGroup = findViewById(R.id.rg_control);
        radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than type1 maps to RONGXIN, including -1 when the group's check is
                // cleared.
                Participant participant = null;
                if (checkedId == R.id.type1) {
                    participant = Participant.MOBILE;
                } else {
                    participant = Participant.RONGXIN;
                }
                // Choices made before a listener is set are not reported later.
                if (mOnMeetingParticipantListener != null) {
                    mOnMeetingParticipantListener.onMeetingParticipant(participant);
                }
            }
        });
    }

    /**
     * Styles the mobile button to look selected and hides the other one, but does not check the
     * button.
     */
    public void setOnlyMobile() {
        mMobilePartic.setTextColor(getResources().getColor(R.color.white));
        mMobilePartic.setBackgroundResource(R.drawable.righttype_on);
        mOnlinePartic.setVisibility(GONE);
    }

    /**
     * Checking a button here also notifies the listener if the selection changes.
     */
    public void setParticipantModel(Participant participant) {
        if (participant == Participant.MOBILE) {
            mMobilePartic.setChecked(true);
        }else{
            mOnlinePartic.setChecked(true);
        }
    }

    public void setBarViewVisibility(int visibility) {
        // Acts on the inner rg_control group, not on this view itself.
        findViewById(R.id.rg_control).setVisibility(visibility);
    }

    public int getBarViewVisibility() {
        return findViewById(R.id.rg_control).getVisibility();
    }

    private OnMeetingParticipantListener mOnMeetingParticipantListener;

    public void setOnMeetingParticipantListener(OnMeetingParticipantListener listener) {
        mOnMeetingParticipantListener = listener;
    }
}
