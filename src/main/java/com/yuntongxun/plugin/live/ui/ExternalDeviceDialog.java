/*
 * Shows a frameless dialog that displays a string passed in the arguments under the key "value"
 * and lets the user copy it to the clipboard. The copy button copies the value, shows a toast and
 * dismisses, while the close icon only dismisses. Each dismissal is passed to the optional dismiss
 * listener after the fragment's own handling.
 */
package com.yuntongxun.plugin.live.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;

public class ExternalDeviceDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Optional callback; while null, dismissals are not reported.
     */
    DialogInterface.OnDismissListener dismissListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME,R.style.dialog_share);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_external_device,container,false);
        TextView textView = view.findViewById(R.id.copyvalue);
        // The arguments must be set before the view is built; a value abc is shown as (abc), and a
        // missing key shows (null).
        textView.setText("("+getArguments().getString("value")+")");
        ImageView close = view.findViewById(R.id.rlytx_close);
        LinearLayout btnCopy = view.findViewById(R.id.btn_copy);
        close.setOnClickListener(this);
        btnCopy.setOnClickListener(this);
        return view;
    }

    public DialogInterface.OnDismissListener getDismissListener() {
        return dismissListener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(dismissListener!=null){
            dismissListener.onDismiss(dialog);
        }
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.rlytx_close){
            dismiss();
        }else if (v.getId() == R.id.btn_copy){
            ClipboardManager  cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard gets the raw value, without the parentheses added for display.
            cmb.setPrimaryClip(ClipData.newPlainText("lable",this.getArguments().getString("value")));
            ToastUtil.show("复制成功");
            dismiss();
        }
    }
}
