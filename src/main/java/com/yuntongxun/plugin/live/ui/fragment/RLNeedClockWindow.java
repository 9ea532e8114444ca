/*
 * A modal clock-in dialog that counts down 60 seconds and reports one clock-in request to the
 * server. Pressing the button sends the request as clicked (1); closing the dialog or letting the
 * countdown run out sends it as not clicked (0). The countdown starts once the activity is
 * created, after the click handlers are bound. A server response, closing the dialog or detaching
 * cancels it. The listener learns through isClickSigned whether the clock-in was clicked and
 * accepted.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLChannel;

public class RLNeedClockWindow extends DialogFragment {
    private static final String TAG = ".RLNeedClockWindow";
	private OnNeedClockListener listener;
	private View mCloseView;
	private Button mStartClock;
	private TextView mClockCountView;

	/**
	 * Also clears the field, so later calls and the countdown's own checks find no timer to
	 * cancel.
	 */
	public void cancelCountTimer() {
    	//结束定时器
    	if(countDownTimer != null){
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

    private View.OnClickListener closeClickListener = (v) -> {
    	// The request is sent only when a listener is set. Without one, closing just stops the
    	// timer.
    	cancelCountTimer();
		if(listener != null){
			listener.isClickSigned(false);
			//没有点击打卡就退出打卡界面，同样也提交打卡请求
			goclock(false);
		}
	};

    private View.OnClickListener startClockOnClickListener = v -> {
        // The button is disabled at once so repeated taps cannot send several clock-in requests.
        v.setEnabled(false);
    	goclock(true);
    };

    private void goclock(boolean isclick) {
		RLChannel channel = LiveService.getInstance().getChannel();
		// With no channel, no request is sent and no listener is notified; the countdown keeps
		// running if it was active.
		if(channel == null) return;
		RLLiveHelper.getInstance().clockIn(channel.getLive_id(), isclick ? 1 : 0, new RLLiveHelper.OnResponseListener<Boolean>() {
			@Override
			public void onRequestResult(Boolean value) {
				// The success toast appears only for a clicked clock-in, and the listener is told
				// false for a closed or timed-out one. A failure always reports false.
				if (isclick) {
					ToastUtil.showMessage(R.string.rlytx_guest_sign_daka_in_success);
				}
				if (listener != null) {
					listener.isClickSigned(isclick);
				}
                cancelCountTimer();
			}

			@Override
			public boolean onRequestFailure(int error, String msg) {
				if (listener != null) {
					listener.isClickSigned(false);
				}
                cancelCountTimer();
				return false;
			}
		});
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Together with the key listener, the only ways out of this dialog are its close view, the
		// button or the countdown. Back and menu presses are consumed by returning true.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener((dialog1, keyCode, event) -> {
			return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU;
		});
		return dialog;
	}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public interface OnNeedClockListener {
		void isClickSigned(boolean isClickSigned);

		void onTimerFinish();
	}

	public void setNeedClockListener(OnNeedClockListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.Yuntx_Live_Dialog_NeedClock_Dialog);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.rlytx_need_clock, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mCloseView = view.findViewById(R.id.rlytx_close);
		mStartClock = view.findViewById(R.id.rlytx_btn);
		mClockCountView = view.findViewById(R.id.rlytx_clock_count);

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Window window = getDialog().getWindow();
		if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

		mCloseView.setOnClickListener(closeClickListener);
		mStartClock.setOnClickListener(startClockOnClickListener);
		startClockCountDown();
	}

    private CountDownTimer countDownTimer;
    /**
     * 开始打卡倒数
     */
    private void startClockCountDown() {
        // Counts down 60000 ms with a tick every 1000 ms. Integer division truncates the display,
        // so 42500 ms left shows "42s". When it finishes, the clock-in is sent as not clicked.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mClockCountView.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                goclock(false);
            }
        }.start();
    }

	@Override
	public void onDetach() {
		// Cancelling here stops later ticks from updating, and the final callback from submitting
		// a clock-in, after the dialog is detached.
		cancelCountTimer();
		super.onDetach();
	}
}
