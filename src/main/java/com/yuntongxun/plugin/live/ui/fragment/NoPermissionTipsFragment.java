/*
 * Shows a frameless "no permission" tip dialog and reports its outcome to an OnAttachListener. The
 * listener comes from setOnAttachListener, or from the host context when that context implements
 * the interface, and it is cleared again in onDetach. Tapping the button with id ytx_negative_btn
 * reports onPositiveClick. If show is called after the manager has saved its state, the dialog is
 * not shown and onCancelClick is reported instead.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.yuntongxun.plugin.live.R;

/**
 * 无权限引导弹窗
 **/
public class NoPermissionTipsFragment extends DialogFragment {
    private static String TAG = "NoPermissionTipsFragment";
    /**
     * Replaced in onAttach only when the context implements the interface, so a setter-supplied
     * listener survives attach to any other host; it is nulled in onDetach.
     */
    private OnAttachListener mOnAttachListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, which is why it runs in onCreate.
        int style = DialogFragment.STYLE_NO_FRAME;
        int theme = R.style.dialog_share;
        setStyle(style, theme);
    }

    @SuppressLint("MissingInflatedId")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (container != null ) {
            container.setBackgroundColor(Color.TRANSPARENT);
        }
        View parent = inflater.inflate(R.layout.rlytx_live_no_permission_tips, container, false);
        TextView negativeView = parent.findViewById(R.id.ytx_negative_btn);
        // The click only notifies the listener; dismissing the dialog is left to whoever handles
        // onPositiveClick.
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnAttachListener != null){
                    mOnAttachListener.onPositiveClick();
                }
            }
        });
        return parent;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host context that implements the interface overrides any listener set earlier through
        // the setter.
        if(context instanceof OnAttachListener){
            mOnAttachListener = (OnAttachListener) context;
        }
    }

    public void setOnAttachListener(OnAttachListener listener) {
        this.mOnAttachListener = listener;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Committing a show after state is saved makes DialogFragment.show throw
        // IllegalStateException, so the call is dropped and the caller is told through
        // onCancelClick.
        if (manager.isStateSaved()) {
            Log.e(TAG, "show: 原本要抛异常");
            if(mOnAttachListener != null){
                mOnAttachListener.onCancelClick();
            }
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnAttachListener = null;
    }

    /**
     * onCancelClick also fires when show is skipped, not only on a user action.
     */
    public interface OnAttachListener {

        void onCancelClick();

        void onPositiveClick();
    }
}
