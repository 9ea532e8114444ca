/*
 * Full-screen prompt for a meeting invite. showWarningDialog stores the caller's intent and flag
 * in static fields and launches this activity with a copy of that intent's extras. onCreate
 * publishes the instance in notificationDialog so the static cancelDialog can finish it from
 * elsewhere. Reject calls ConferenceService.rejectMeeting and finishes in its callback. Accept
 * posts an EventBus message picked by the flag, and the later "startConfRunningActivity" event
 * launches the saved intent and closes the dialog. EventBus registration spans onStart to onStop,
 * so that event is handled only while the dialog is started.
 */
package com.yuntongxun.plugin.conference.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.entity.event.CancelVideoVoiceEvent;
import com.yuntongxun.plugin.common.ui.OrientationActivity;
import com.yuntongxun.plugin.conference.bean.ConferenceEvent;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.live.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfCallDialogOfMeeting extends OrientationActivity implements View.OnClickListener {
    public static final String TAG = "RongXin.ConfCallDialogOfMeeting";

    public static ConfCallDialogOfMeeting notificationDialog;

    /**
     * Static, so a second showWarningDialog call overwrites the flag and intent used by the dialog
     * already on screen.
     */
    private static String mFlag;
    private static Intent mIntent;
    private TextView mYhRejectVideoInvite;
    private TextView mYhAcceptVideoInvite;
    private TextView mConfInviteTitleTv;
    private RelativeLayout mVideoCalleeCoverLayout;

    public static void showWarningDialog(Context context, Intent intent, String flag) {
        mIntent = intent;
        mFlag = flag;

        Intent intentCreate = new Intent(context, ConfCallDialogOfMeeting.class);
        intentCreate.putExtras(intent);
        // NEW_TASK lets a non-activity context launch this screen; SINGLE_TOP sends a repeat
        // launch to onNewIntent instead of stacking another dialog.
        intentCreate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intentCreate);
    }

    /**
     * 退出页面
     */
    public static void cancelDialog(ECAccountInfo account, boolean isSelf, int reason) {
        // For the current user's own account, the meeting number is cleared when not in a meeting,
        // and a toast is shown before finishing.
        if (isSelf) {
            if (account == null) {
                return;
            }
            // Events for any other account leave the dialog open.
            if (!AppMgr.getUserId().equals(account.getAccountId())) {
                return;
            }

            if (!ConferenceService.isInMeeting()) {
                ConferenceService.getInstance().mMeetingNo = null;
            }
            try {
                // Toasts only when the same user rejected the invite on a different, known device
                // type, e.g. another of the user's devices declined while this one was ringing.
                if (account.getDeviceType() != null
                    && account.getDeviceType() != ConferenceService.self().getDeviceType()
                    && reason == ConferenceEvent.VAR_REJECT_INVITE && account.getDeviceType() != ECDeviceType.UN_KNOW) {
                    ConfToasty.info(R.string.yhc_str_rejected_other);
                }
                if (notificationDialog != null && !notificationDialog.isFinishing()) {
                    notificationDialog.finish();
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "cancelDialog:" + e.getMessage());
            }

        } else {

            try {
                if (notificationDialog != null && !notificationDialog.isFinishing()) {
                    notificationDialog.finish();
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "cancelDialog:" + e.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because window features cannot be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        notificationDialog = this;
        setContentView(R.layout.grid_conf_invite_cover_meeting);
        // Together with onBackPressed, this keeps the prompt open until a button is pressed or
        // cancelDialog closes it.
        setFinishOnTouchOutside(false);
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initListener() {
        mYhRejectVideoInvite.setOnClickListener(this);
        mYhAcceptVideoInvite.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the extras of the latest SINGLE_TOP
        // launch.
        this.setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the back key only logs and does not close the dialog.
        Log.e("TAG", "onBackPressed: ");
    }

    private void initView() {
        mVideoCalleeCoverLayout = findViewById(R.id.video_callee_cover_layout);
        mConfInviteTitleTv = findViewById(R.id.conf_invite_title_tv);
        mYhRejectVideoInvite = findViewById(R.id.yh_reject_video_invite);
        mYhAcceptVideoInvite = findViewById(R.id.yh_accept_video_invite);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.yh_reject_video_invite) {
            ConferenceService.rejectMeeting(ConferenceService.getInstance().mMeetingNo, err -> {
                // The success toast depends on code 200, but the meeting is marked and the dialog
                // finishes whatever the result.
                if (err.errorCode == 200) {
                    ConfToasty.success(getString(R.string.yhc_str_rejected));
                }
                ConferenceService.getInstance().markMeetingDelWhenConfCallDialogOfMeetingIsShowing();
                finish();
            });
        } else if (id == R.id.yh_accept_video_invite) {
            // The flag picks which open call UI to close; an unknown flag posts nothing, and
            // accepting does not finish the dialog by itself.
            if ("VoipVideoActivity".equals(mFlag)) {
                EventBus.getDefault().post("cancelPToPVoip");
            } else if ("showTalkOrVideoSmallWindow".equals(mFlag)) {
                EventBus.getDefault().post("closeSmallWindow");
            } else if ("startGridConferenceActivity".equals(mFlag)) {
                EventBus.getDefault().post(new CancelVideoVoiceEvent());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // Paired with the unregister in onStop so the subscriber is never registered twice.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String str) {
        // Any other string is ignored. Because mIntent is started from the application context, it
        // needs FLAG_ACTIVITY_NEW_TASK, and it must already be set by showWarningDialog.
        if ("startConfRunningActivity".equals(str)) {
            RongXinApplicationContext.getContext().startActivity(mIntent);
            finish();
        }
    }
}
