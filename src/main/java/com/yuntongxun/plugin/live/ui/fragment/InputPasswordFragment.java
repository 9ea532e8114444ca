/*
 * Shows a modal prompt that accepts a password of exactly six characters and passes it to an
 * OnAttachListener. onCreateDialog builds an RXAlertDialog around an inflated input layout, and
 * shows any tip text given earlier through setTips. The OK button checks the entry and reports it;
 * the cancel button reports cancellation. The listener comes from the host context in onAttach or
 * from setOnAttachListener, and onDetach clears it. Back, menu, outside touches and cancel are all
 * blocked, so the keys and taps outside the dialog do not close it.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.yuntongxun.plugin.common.common.dialog.RXAlertDialog;
import com.yuntongxun.plugin.live.R;

public class InputPasswordFragment extends DialogFragment {

    private static String TAG = "NoPermissionTipsFragment";

    /**
     * Set by onAttach when the host context implements the interface, otherwise by
     * setOnAttachListener. onAttach runs after show, so a host that implements the interface
     * replaces a listener set earlier. While this is null the OK button does nothing at all: no
     * check and no dismiss.
     */
    private OnAttachListener mOnAttachListener;
    private EditText inputView;
    private TextView tipView;
    /**
     * Read only in onCreateDialog, so setTips must be called before the dialog is created for the
     * text to appear.
     */
    private String tips;

    RXAlertDialog rxAlertDialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        RXAlertDialog.Builder builder = new RXAlertDialog.Builder(getContext());
        builder.setNegativeButton(R.string.app_cancel, null);
        builder.setTitle(R.string.rlytx_input_password_title);
        // Inflated without a parent because the view is handed to the builder as its custom
        // content.
        @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.rlytx_live_password_input_ios, null);
        inputView = view.findViewById(R.id.ytx_edittext);
        inputView.setHint(R.string.rlytx_input_password_hint);
        tipView = view.findViewById(R.id.ytx_tips_tv);
        // With no tips the tip line takes no space; the OK handler makes it visible again to show
        // check messages.
        if (TextUtils.isEmpty(tips)) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setText(tips);
        }

        // The length filter stops typing after six characters, and the check below rejects fewer,
        // so only exactly six are accepted.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(6);
        inputView.setFilters(filters);

        builder.setStyle(1).setPositiveText(R.string.app_ok)
                .setPositiveButton(false, (dialog, which) -> {
                    if (mOnAttachListener != null) {
                        // The order of checks matters: an empty entry gets the general hint, and a
                        // short one such as "1234" gets the six-character hint. In both cases the
                        // dialog stays open for another try.
                        String password = inputView.getEditableText().toString();
                        if (TextUtils.isEmpty(password)) {
                            tipView.setVisibility(View.VISIBLE);
                            tipView.setText(R.string.rlytx_input_password_hint);
                            return;
                        }

                        if (password.length() != 6) {
                            tipView.setVisibility(View.VISIBLE);
                            tipView.setText(R.string.rlytx_input_password_six_hint);
                            return;
                        }

                        // Dismissed by hand only after a valid entry has been reported.
                        mOnAttachListener.onPositiveClick(password);
                        dialog.dismiss();
                    }
                });


        builder.setNegativeButton(R.string.app_cancel, (dialog, which) -> {
            if (mOnAttachListener != null) {
                mOnAttachListener.onCancelClick();
            }
        });
        builder.setSubCustomView(view);
        rxAlertDialog = builder.create();
        // These settings, together with the key listener, make the buttons the way out of the
        // dialog.
        rxAlertDialog.setCancelable(false);
        rxAlertDialog.setCanceledOnTouchOutside(false);
        // Returning true for back and menu consumes those keys, so they neither cancel nor dismiss
        // the dialog.
        rxAlertDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU);
        // Keeps the keyboard shown while the dialog is up and stops the window from resizing
        // around it.
        rxAlertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return rxAlertDialog;
    }

    /**
     * Any failure is swallowed, for example when there is no context after detach or the input
     * view was never created.
     */
    public void hideKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
//         ignore
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Yuntx_Live_Dialog_Clock_Dialog);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard from whatever view holds focus in the host activity, since the dialog
        // forces it visible.
        Activity activity = getActivity();
        if (activity != null) {
            View currentView = activity.getCurrentFocus();
            if (currentView != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
            }
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        // Applies the non-cancelable settings again to the dialog the fragment actually holds, in
        // case the framework changed them after creation.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Committing the show after state is saved would throw IllegalStateException, so the call
        // is logged and skipped instead.
        if (manager.isStateSaved()) {
            Log.e(TAG, "show: 原本要抛异常");
            return;
        }
        super.show(manager, tag);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Shows the stored dialog again each time the fragment resumes.
        if (rxAlertDialog != null) {
            rxAlertDialog.show();
        }
    }


    public interface OnAttachListener {

        void onPositiveClick(String password);

        void onCancelClick();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnAttachListener) {
            mOnAttachListener = (OnAttachListener) context;
        }
    }

    public void setOnAttachListener(OnAttachListener mOnAttachListener) {
        this.mOnAttachListener = mOnAttachListener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnAttachListener = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A colour value of 0 is fully transparent, so the container does not paint behind the
        // frameless dialog.
        if(container != null){
            container.setBackgroundColor(0);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
