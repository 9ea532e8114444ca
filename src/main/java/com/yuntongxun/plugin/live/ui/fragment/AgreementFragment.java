/*
 * Shows an agreement in a dialog and holds back its OK button until a countdown runs out. The
 * agreement comes from the "agreementInfoRsp" argument: its name fills the title and its HTML
 * content is loaded into a WebView with JavaScript on. The Timer is created in onCreateView and
 * started in onShow. Each tick is posted through the Handler, so handleMessage counts down and
 * restyles the OK button on the handler's thread rather than the Timer thread. Once the count is
 * zero, OK records a signature through UserManager and on success hands the fragment and agreement
 * to the listener; onDismiss cancels the timer and onDestroyView drops queued ticks.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.net.AgreementInfoRsp;
import com.yuntongxun.plugin.live.net.SignRecordRsp;

import java.util.Timer;
import java.util.TimerTask;

public class AgreementFragment extends DialogFragment implements View.OnClickListener, Handler.Callback, DialogInterface.OnShowListener {
    public static final String TAG = "AgreementFragment";

    Timer timer = null;
    /**
     * Seconds left before OK accepts taps. With the default 15 and ticks at 10 ms and then every
     * 1000 ms, the fifteenth tick, about 14 s after showing, brings it to 0.
     */
    int countDown = 15;

    TextView ok = null;
    TextView cancel = null;
    WebView wvAgreementInfo = null;
    TextView title;
    ImageView close = null;
    AgreementInfoRsp data = null;


    /**
     * Uses this fragment as its callback and the looper of the thread that constructs it, so the
     * Timer thread never touches views directly.
     */
    Handler handler = new Handler(this);
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            handler.sendMessage(Message.obtain());
        }
    };
    OnChooseListener onChooseListener;

    /**
     * 回调监听
     */
    public interface OnChooseListener {

        void onOKClick(DialogFragment dialog, AgreementInfoRsp data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        LogUtil.i(TAG, "AgreementFragment oncreate");
        timer = new Timer();
        View view = inflater.inflate(R.layout.yrtx_agreement_fragment, container, false);

        title = (TextView) view.findViewById(R.id.title);
        wvAgreementInfo = (WebView) view.findViewById(R.id.wv_agreement_info);
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        ok = (TextView) view.findViewById(R.id.ok);
        ok.setOnClickListener(this);
        close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(this);
        //获取传递过来的值
        data = (AgreementInfoRsp) getArguments().getParcelable("agreementInfoRsp");
        title.setText(String.format("《%s》", data.getName()));
        wvAgreementInfo.setWebViewClient(new WebViewClient());
        wvAgreementInfo.setWebChromeClient(new WebChromeClient());

        WebSettings settings = wvAgreementInfo.getSettings();
        // 荣耀设备上将 ua 中的 VER/ver 替换为 CAR/car
        String ua = settings.getUserAgentString();
        Log.d(TAG, "ua=====" + ua);
        if ("HONOR".equalsIgnoreCase(Build.BRAND)) {
            if (ua.contains("VER") || ua.contains("ver")) {
                String newUa = ua.replace("VER", "CAR").replace("ver", "car");
                Log.d(TAG, "fixed ua=====" + newUa);
                settings.setUserAgentString(newUa);
            }
        }
        settings.setJavaScriptEnabled(true);
        // The content is loaded as an HTML string, not fetched from a URL.
        wvAgreementInfo.loadData(data.getContent(), "text/html", "utf-8");
        return view;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.custom_dialog2);
        // The countdown starts when the dialog is actually shown, not when its view is built.
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.cancel) {
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.ok) {
            // Taps during the countdown are ignored.
            if (countDown > 0) {
                return;
            }
            // The dialog is not dismissed here; the listener gets the fragment and can close it. A
            // failed request only returns false, so the dialog stays open with OK still active.
            UserManager.addSignRecord(data.getAgreementId(), data.getVersion(), new RLLiveHelper.OnResponseListener<SignRecordRsp>() {
                @Override
                public void onRequestResult(SignRecordRsp data) {
                    if (onChooseListener != null) {
                        // Qualified because the callback parameter named data, the server reply,
                        // hides the agreement field.
                        onChooseListener.onOKClick(AgreementFragment.this, AgreementFragment.this.data);
                    }
                }

                @Override
                public boolean onRequestFailure(int errorCode, String reason) {
                    return false;
                }
            });
        }
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        return super.show(transaction, tag);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancelling stops further ticks once the dialog goes away.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops tick messages already queued so none is handled after the views are gone.
        handler.removeCallbacksAndMessages(null);
        timer.purge();
        timer = null;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {

        // Fragment no longer attached: returns without touching any view.
        if (getContext() == null) {
            if (timer != null) {
                timer.purge();
            }
            return true;
        }
        // Clamped so extra ticks cannot push the count below zero; 1 becomes 0 and then stays 0.
        if (countDown > 0) {
            countDown--;
        }
        if (countDown <= 0) {
            countDown = 0;
            timer.purge();
        }
        // At zero the button shows its ready text on a red background; otherwise it shows the
        // seconds left, e.g. countDown 9 gives "同意签署(9s)" on the waiting background with black
        // text.
        if (countDown <= 0) {
            if (ok != null) {
                ok.setText("同意签署");
                ok.setBackgroundResource(R.drawable.shape_corner_red);
                ok.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            ok.setText(String.format("同意签署(%ds)", countDown));
            ok.setBackgroundResource(R.drawable.bg_task_step_3);
            ok.setTextColor(getResources().getColor(R.color.text_black));
        }
        return true;
    }

    @Override
    public void onShow(@NonNull DialogInterface dialog) {
        // A fresh TimerTask each time, since java.util.Timer rejects a task that was already
        // scheduled, so showing the dialog again would otherwise throw.
        task = new TimerTask() {
            @Override
            public void run() {
                handler.sendMessage(Message.obtain());
            }
        };
        timer.schedule(task, 10, 1000);
    }

    public int getCountDown() {
        return countDown;
    }

    /**
     * Changes the wait only if called before the ticks begin.
     */
    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public void setOnChooseListener(OnChooseListener listener) {
        onChooseListener = listener;
    }
}
