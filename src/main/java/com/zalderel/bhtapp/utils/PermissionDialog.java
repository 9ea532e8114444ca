/*
 * Shows a dimmed, non-cancelable dialog with caller-supplied title, body and button labels. It
 * hands the Dialog to whichever button callback fires, so the caller decides when to dismiss it.
 * The window setup matches DialogUtil's consent dialog, but it uses its own layout and its own
 * listener type.
 */
package com.zalderel.bhtapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalderel.bhtapp.R;

public class PermissionDialog {
    private Context mContext;
    public PermissionDialog( Context context) {
        mContext=context;
    }

    /**
     * Unlike DialogUtil.TwoButtonListener, both callbacks receive the dialog, so listeners can
     * dismiss it without keeping the returned reference.
     */
    public interface TwoButtonListener{
        void onLeftClick(Dialog dialog);

        void onRightClick(Dialog dialog);
    }

    /**
     * The sure label goes on the right button and cancel on the left. The dialog is already shown
     * when returned, so callers need not call show().
     */
    public Dialog oneMessageTwoButtonDialog(String title,String content,String sure,String cancel,TwoButtonListener twoButtonListener){
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.6f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setContentView(R.layout.dialog_permission);
        // Back key and outside taps are ignored, and neither button closes the dialog on its own;
        // that is up to the listener.
        dialog.setCancelable(false);
        TextView titleTv=(TextView)dialog.findViewById(R.id.tv_title);
        TextView contentTv=(TextView)dialog.findViewById(R.id.tv_content);
        Button leftBtn = (Button) dialog.findViewById(R.id.btn_disagree);
        leftBtn.setText(cancel);
        Button rightBtn = (Button) dialog.findViewById(R.id.btn_agree);
        rightBtn.setText(sure);
        titleTv.setText(title);
        contentTv.setText(content);
        leftBtn.setOnClickListener(view -> twoButtonListener.onLeftClick(dialog));
        rightBtn.setOnClickListener(view -> twoButtonListener.onRightClick(dialog));
        dialog.show();
        return dialog;
    }
}
