/*
 * Wraps an RXAlertDialog in a DialogFragment to show a title, a message and up to two buttons.
 * onCreateDialog builds the dialog with empty texts and no listeners. onActivityCreated, which
 * runs later, fills the texts in from the arguments and attaches button handlers that forward to
 * an OnAlertDialogListener set by the caller. Back, menu and outside taps are ignored, so users
 * answer through the buttons.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.dialog.RXAlertDialog;
import com.yuntongxun.plugin.live.R;

public class RLLiveAlertDialog extends DialogFragment {



    private static final String TAG = ".RLLiveAlertDialog";
    
    /**
     * Argument keys, all read as strings; a null or empty button text leaves that button as built
     * in onCreateDialog.
     */
    public static final String EXTRA_TITLE = "extra_title";

    public static final String EXTRA_MESSAGE = "extra_message";

    public static final String EXTRA_POSITIVE = "extra_positive";

    public static final String EXTRA_NEGATIVE = "extra_negative";

    /**
     * Created in onCreateDialog and kept so onActivityCreated can fill it in afterwards.
     */
    private RXAlertDialog mAlertDialog;

    private RLAnchorWindow.OnAttachListener mOnAttachListener;
    private OnAlertDialogListener mOnAlertDialogListener;

    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof RLAnchorWindow.OnAttachListener) {
            mOnAttachListener = (RLAnchorWindow.OnAttachListener) context;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments there is nothing to show, so the fragment dismisses itself, allowing
        // state loss.
        if(arguments == null) {
            dismissAllowingStateLoss();
            return;
        }

        String title = arguments.getString(EXTRA_TITLE);
        String msg = arguments.getString(EXTRA_MESSAGE);
        String positiveText = arguments.getString(EXTRA_POSITIVE);
        String negativeText = arguments.getString(EXTRA_NEGATIVE);

        if(mAlertDialog != null) {
            mAlertDialog.setTitle(title);
            mAlertDialog.setMessage(msg);
            // isNullOrNil skips an empty label, so only the buttons given in the arguments get a
            // handler.
            if(!BackwardSupportUtil.isNullOrNil(positiveText)) {
                mAlertDialog.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is read at click time, so it may be set after the dialog is
                        // shown; with none set, the click calls nothing here.
                        if(mOnAlertDialogListener != null) {
                            mOnAlertDialogListener.onPositiveClick();
                        }
                    }
                }, true);
            }
            if(!BackwardSupportUtil.isNullOrNil(negativeText)) {
                mAlertDialog.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(mOnAlertDialogListener != null) {
                            mOnAlertDialogListener.onNegativeClick();
                        }
                    }
                }, true);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        RXAlertDialog.Builder builder = new RXAlertDialog.Builder(getContext());
        // Placeholder texts with no listeners; the real values arrive in onActivityCreated.
        builder.setTitle("")
                .setMessage("")
                .setPositiveButton("", null)
                .setNegativeButton("", null);
        mAlertDialog = builder.create();
        Dialog dialog = mAlertDialog;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Returning true consumes BACK and MENU, so neither key closes the alert.
        dialog.setOnKeyListener((di, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                return true;
            }
            return false;
        });
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Yuntx_Live_Dialog_Clock_Dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the container background so only the alert itself is drawn.
        if(container != null) {
            container.setBackgroundColor(Color.TRANSPARENT);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnAttachListener = null;
    }

    public interface OnAlertDialogListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    /**
     * May be called at any point before a button is clicked; passing null turns the callbacks off.
     */
    public void setOnAlertDialogListener(OnAlertDialogListener onAlertDialogListener) {
        this.mOnAlertDialogListener = onAlertDialogListener;
    }
}
