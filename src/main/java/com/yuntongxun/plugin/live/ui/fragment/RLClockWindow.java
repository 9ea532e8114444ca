/*
 * Drives a modal sign-in (clock) dialog for a live session, in a role taken from the EXTRA_ANCHOR
 * argument. TYPE_ANCHOR and TYPE_SIGN_STATISTICAL either show a start button or resume a
 * countdown, while any other type shows the countdown with a tap area for signing in. The dialog
 * does not keep time itself: it hands an absolute end time to the hosting activity through
 * OnClockAttachListener, and remaining time is pushed back in through onSignTick. When sign-in
 * ends, onStatiscal or onClockFinish fetches the signed-in user count from the server and shows
 * it. The isClockFinish and millisUntilFinished fields, together with the host's isTimeCountDown,
 * decide which screen onActivityCreated restores.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLRole;

/**
 * Guest Clock Tips View
 */
public class RLClockWindow extends DialogFragment {


    private static final String TAG = ".RLClockWindow";

    /**
     * Argument key for the guest countdown's end time in epoch milliseconds, read only in the
     * guest branch of onActivityCreated with a default of -1.
     */
    public static final String EXTRA_TIME = "extra_time";

    /**
     * Argument key whose int value is one of the TYPE_ constants; a missing key or missing
     * arguments both give TYPE_ANCHOR.
     */
    public static final String EXTRA_ANCHOR = "extra_anchor";

    /**
     * Argument key for the anchor-side end time in epoch milliseconds; an end time not later than
     * now shows the start button instead of a countdown.
     */
    public static final String EXTRA_ANCHOR_TIME = "extra_anchor_time";


    public static final int TYPE_ANCHOR = 0;

    /**
     * Any type other than TYPE_ANCHOR and TYPE_SIGN_STATISTICAL takes the guest branch in
     * onActivityCreated, where tapping the area signs the user in.
     */
    public static final int TYPE_SIGN_IN = 1;

    /**
     * Starts like TYPE_ANCHOR, but isAnchor is false for it, so startClockCountDown leaves the tap
     * area visible and enabled.
     */
    public static final int TYPE_SIGN_STATISTICAL = 2;

    /**
     * Replaced from the arguments in onActivityCreated; before that, isAnchor reports true.
     */
    private int mType = TYPE_ANCHOR;

    private TextView clockTitle;

    private View mCloseView;
    private Button mStartClock;
    /**
     * Panel holding the start button, shown on the anchor side when no countdown is pending.
     */
    private View mClockSponsorLy;
    /**
     * Shared panel for the countdown and, after the end, the signed-in count; mClockCountView
     * holds the number in both cases.
     */
    private View mClockCountLy;
    private TextView mClockCountView;
    private TextView mClockCountTopsView;
    /**
     * Tap area guests use to sign in; it is hidden and disabled for the anchor and in the finished
     * state.
     */
    private View mClockNowLy;
    private OnClockAttachListener mAttach;
    /**
     * Set by onStatiscal or by setIsClockFinish from outside; it decides hide versus stop in
     * cancelSignAndExit and sends onActivityCreated to the result screen.
     */
    private boolean isClockFinish;


    /**
     * An anchor closing before sign-in ends gets onTimerHide; a guest, or an anchor after the end,
     * gets onTimerStop. Does nothing while no host listener is attached.
     */
    public void cancelSignAndExit() {
        if(mAttach != null) {
            if(isAnchor()&& !isClockFinish) {
                mAttach.onTimerHide();
            } else {
                mAttach.onTimerStop();
            }
        }
    }

    /**
     * Close handler for every role, wired in onActivityCreated.
     */
    private View.OnClickListener closeClickListener = view -> {
        LiveService.getInstance().setSignId(LiveService.getInstance().getSignId());
        cancelSignAndExit();
    };

    private void showCancelClockWarning() {
        RXDialogMgr.showDialog(getActivity(), getString(R.string.app_tip), getString(R.string.rlytx_guest_sign_exit_warning),
                getString(R.string.rlytx_sign_end_tips_continue), getString(R.string.ytx_live_str_over_live), null, (di, which) -> cancelSignAndExit());
    }

    private void showAnchorCancelWarning() {
        RXDialogMgr.showDialog(getActivity(), getString(R.string.app_tip), getString(R.string.rlytx_sign_end_tips),
                getString(R.string.rlytx_sign_end_tips_continue), getString(R.string.ytx_live_str_over_live), null, (di, which) -> onClockFinish());
    }

    /**
     * Makes the dialog modal: no cancel, no dismissal on outside touch, and the key listener
     * consumes BACK and MENU by returning true. Users therefore leave through the close view or
     * the sign-in callbacks, not system keys.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((di, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                return true;
            }
            return false;
        });
        return dialog;
    }

    /**
     * 主播显示自己的定时器开始倒计时，或者观众收到定时器交给观众开始定时
     **/
    private void startClockCountDown(long endTime) {
        // The countdown panel replaces the start panel.
        mClockCountLy.setVisibility(View.VISIBLE);
        mClockSponsorLy.setVisibility(View.GONE);

        // Only non-anchors may tap to sign in, and the anchor's tap area is removed from the
        // layout.
        mClockNowLy.setEnabled(!isAnchor());
        if(isAnchor()) {
            mClockNowLy.setVisibility(View.GONE);
        } else {
            mClockNowLy.setVisibility(View.VISIBLE);
            mClockCountTopsView.setText(R.string.rlytx_clock_count_down_tips);
        }
        // endTime is absolute, e.g. now plus 30000 ms from the start button, so the host can
        // compute the remaining time itself.
        if(mAttach != null) {
            mAttach.onTimerStart(endTime);
        }
    }
    public void setIsClockFinish(boolean isClockFinish) {
        this.isClockFinish = isClockFinish;
    }

    /**
     * The value is stored before the context check, so ticks arriving while detached are not lost.
     * Seconds are floored, e.g. 12999 ms shows 12.
     */
    public void onSignTick(long millisUntilFinished) {
        this.millisUntilFinished = millisUntilFinished;
        if(getContext() == null) {
            return;
        }
        mClockCountView.setText(getString(R.string.rlytx_sifn_count_down, millisUntilFinished / 1000 + ""));
        if(isAnchor()) {
            mClockCountTopsView.setText(R.string.rlytx_tips_sign_in_ing);
        } else {
            mClockCountTopsView.setText(R.string.rlytx_clock_count_down_tips);
        }
    }

    /**
     * Moves to the finished state. It marks sign-in over, hides both the start panel and the tap
     * area, then loads the signed-in count through onClockFinish.
     */
    public void onStatiscal() {
        this.isClockFinish = true;
        clockTitle.setText(R.string.rlytx_guest_sign_in_end);
        mClockCountLy.setVisibility(View.VISIBLE);
        mClockSponsorLy.setVisibility(View.GONE);
        mClockNowLy.setVisibility(View.GONE);
        mClockNowLy.setEnabled(false);
        onClockFinish();

    }


    /**
     * Asks the server how many users signed in for the current live id and sign id, then shows
     * that number with the count tip. It returns early without a channel, and a failed request
     * leaves the views as they were.
     */
    public void onClockFinish() {
        RLChannel channel = LiveService.getInstance().getChannel();
        if(channel == null) {
            return;
        }

        RLLiveHelper.getInstance().getSignUserNum(channel.getLive_id(), LiveService.getInstance().getSignId(),  new RLLiveHelper.OnResponseListener<Integer>() {

            @Override
            public void onRequestResult(Integer value) {
                clockTitle.setText(R.string.rlytx_guest_sign_in_end);
                // A null count is shown as 0.
                mClockCountView.setText(value != null ? String.valueOf(value) : "0");
                mClockCountTopsView.setText(R.string.rlytx_tips_sign_in_count);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                return false;
            }
        });
    }

    /**
     * The listener is kept only when the activity implements OnClockAttachListener; onDetach
     * clears it, which is why the callbacks check it for null.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnClockAttachListener) {
            mAttach= (OnClockAttachListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mAttach = null;
    }

    public boolean isAnchor() {
        return mType == TYPE_ANCHOR;
    }

    private boolean isStatiscal() {
        return mType == TYPE_SIGN_STATISTICAL;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before onCreateDialog builds the dialog, for the clock theme
        // to apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Yuntx_Live_Dialog_Clock_Dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Picks the first screen in this order: a countdown the host already runs, then a finished
     * sign-in, then the role-specific start. The host's isTimeCountDown is called here, so the
     * activity is expected to implement OnClockAttachListener.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // WRAP_CONTENT in both directions sizes the window to the layout.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        Bundle bundle = getArguments();
        if(bundle == null) {
            mType = TYPE_ANCHOR;
        } else {
            mType = bundle.getInt(EXTRA_ANCHOR, TYPE_ANCHOR);
        }


        mCloseView.setOnClickListener(closeClickListener);
        // A countdown already runs in the host, so the view is restored from the last tick without
        // calling onTimerStart again.
        if(mAttach.isTimeCountDown()) {
            mClockCountLy.setVisibility(View.VISIBLE);
            mClockSponsorLy.setVisibility(View.GONE);
            mClockNowLy.setEnabled(!isAnchor());
            if(isAnchor()) {
                mClockNowLy.setVisibility(View.GONE);
                mClockCountTopsView.setText(R.string.rlytx_tips_sign_in_ing);
            } else {
                mClockNowLy.setVisibility(View.VISIBLE);
                mClockCountTopsView.setText(R.string.rlytx_clock_count_down_tips);
            }
            // Uses the value stored by the last onSignTick call, or 0 when none has arrived yet.
            mClockCountView.setText(getString(R.string.rlytx_sifn_count_down, millisUntilFinished / 1000 + ""));
        } else {
            if(isClockFinish) {
                onStatiscal();
            } else {
                if (isAnchor() || isStatiscal()) {
                    // A default of -1 always fails the time check below, so a missing end time
                    // shows the start button.
                    long endTime = bundle != null ? bundle.getLong(EXTRA_ANCHOR_TIME, -1) : -1;
                    clockTitle.setText(R.string.rlytx_title_sign_in);
                    // Only a future end time resumes the countdown; e.g. an end time 5000 ms in
                    // the past shows the start panel with its click handler.
                    if (endTime > System.currentTimeMillis()) {
                        startClockCountDown(endTime);
                    } else {
                        mClockSponsorLy.setVisibility(View.VISIBLE);
                        mClockCountLy.setVisibility(View.GONE);
                        mStartClock.setOnClickListener(onClickListener);
                    }
                } else {
                    // Guest path: the tap area gets the sign-in handler, and the countdown starts
                    // from EXTRA_TIME as given.
                    long endTime = bundle.getLong(EXTRA_TIME, -1);
                    clockTitle.setText(getClockTitleOnGuest());
                    mClockCountLy.setVisibility(View.VISIBLE);
                    mClockSponsorLy.setVisibility(View.GONE);
                    mClockNowLy.setEnabled(true);
                    mClockNowLy.setOnClickListener(startClockOnClickListener);
                    startClockCountDown(endTime);
                }
            }
        }
    }

    /**
     * 观众收到定时时 定时标题
     */
    public int getClockTitleOnGuest() {
        return R.string.rlytx_title_anchor_start_clock;
    }

    /**
     * Anchor start button. It disables itself against repeated sends, requests a new sign-in as
     * RLRole.NORMAL, stores the returned sign id and starts a 30-second countdown. It is
     * re-enabled when the request fails.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(@NonNull View v) {
            v.setEnabled(false);
            RLChannel channel = LiveService.getInstance().getChannel();
            if (channel == null) {
                return;
            }
            RLLiveHelper.getInstance().sendSign(channel.getLive_id(), RLRole.NORMAL, new RLLiveHelper.OnResponseListener<String>() {
                @Override
                public void onRequestResult(String signId) {
                    LiveService.getInstance().setSignIdOnly(signId);
                    // Absolute end time: e.g. now = 1000000 ms gives 1030000 ms.
                    long endTime = 30 * 1000 + System.currentTimeMillis();
                    if (endTime <= 0) {
                        v.setEnabled(true);
                        ToastUtil.showMessage(R.string.rlytx_send_sign_faile);
                        return;
                    }
                    startClockCountDown(endTime);
                }

                @Override
                public boolean onRequestFailure(int errorCode, String msg) {
                    v.setEnabled(true);
                    return false;
                }
            });
        }
    };

    /**
     * Last remaining time in milliseconds from onSignTick; onActivityCreated reads it to redraw a
     * countdown that is still running in the host.
     */
    long millisUntilFinished;

    /**
     * Guest sign-in tap. It disables the area, sends a sign request for the current live id and
     * sign id, reports the outcome to the host through isClickSigned, and closes through
     * cancelSignAndExit whether the request succeeds or fails.
     */
    private View.OnClickListener startClockOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(@NonNull View v) {
            v.setEnabled(false);
            RLChannel channel = LiveService.getInstance().getChannel();
            if (channel == null) {
                return;
            }
            RLLiveHelper.getInstance().sign(channel.getLive_id(), LiveService.getInstance().getSignId(), new RLLiveHelper.OnResponseListener<String>() {
                @Override
                public void onRequestResult(String iSignIdValue) {
                    ToastUtil.showMessage(R.string.rlytx_guest_sign_in_success);
                    if (mAttach != null) {
                        mAttach.isClickSigned(true);
                    }
                    cancelSignAndExit();
                }

                @Override
                public boolean onRequestFailure(int errorCode, String msg) {
                    if(mAttach != null) {
                        mAttach.isClickSigned(false);
                    }
                    cancelSignAndExit();
                    return false;
                }
            });
        }
    };


    /**
     * Binds the view references; onActivityCreated runs after this and uses them all.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mCloseView = view.findViewById(R.id.rlytx_close);
        clockTitle = view.findViewById(R.id.rlytx_title);
        mStartClock = view.findViewById(R.id.rlytx_btn);
        mClockSponsorLy = view.findViewById(R.id.rlytx_clock_anchor_send);
        mClockCountLy = view.findViewById(R.id.rlytx_clock_count_ll);
        mClockCountView = view.findViewById(R.id.rlytx_clock_count);
        mClockCountTopsView = view.findViewById(R.id.rlytx_clock_tips);
        mClockNowLy = view.findViewById(R.id.rlytx_clock);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rlytx_live_guest_clock, container, false);
    }

    /**
     * Contract for the hosting activity, which runs the timer the dialog only displays.
     */
    public interface OnClockAttachListener {

        /**
         * Queried in onActivityCreated; true shows the countdown from the last tick instead of the
         * start screen.
         */
        boolean isTimeCountDown();

        void onTimerStart(long endTime);

        void onTimerStop();

        /**
         * Sent instead of onTimerStop when the anchor closes before sign-in has ended.
         */
        void onTimerHide();

        /**
         * true after a successful guest sign request, false after a failed one.
         */
        void isClickSigned(boolean clickSigned);

    }
}
