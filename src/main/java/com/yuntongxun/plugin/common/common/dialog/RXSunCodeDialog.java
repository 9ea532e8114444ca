/*
 * Runs an activity that exists only to host an RXAlertDialog with a custom view holding a back
 * icon, a code field and a submit button. Submit hands the intent's "mRecipients" extra and the
 * typed code to GetVoipManager's singleton. Both the icon and submit dismiss the dialog and
 * finish. The dialog's dismiss listener also finishes the activity, so closing the dialog by any
 * route ends it. A repeat intent swaps in a fresh dialog through onNewIntent.
 */
package com.yuntongxun.plugin.common.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yuntongxun.plugin.common.common.GetVoipManager;
import com.yuntongxun.plugin.common.ui.OrientationActivity;
import com.yuntongxun.plugin.live.common.R;

public class RXSunCodeDialog extends OrientationActivity {


    private ImageView imageView;
    private RXAlertDialog mAlertDialog;
    private GetVoipManager.SunFlowerCodeListener sunFlowerCodeListener;


    private void init() {
        // May be null if the extra is missing; it is passed on unchanged.
        String mRecipients = getIntent().getStringExtra("mRecipients");
        RXAlertDialog.Builder builder = new RXAlertDialog.Builder(this);
        View builderView = View.inflate(this, R.layout.ytx_sun_dialog, null);
        ImageView eng = builderView.findViewById(R.id.back_iv);
        Button submit = builderView.findViewById(R.id.submit_btn);
        EditText yzm_et = builderView.findViewById(R.id.yzm_et);
        eng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialog != null && mAlertDialog.isShowing()){
                    mAlertDialog.dismiss();
                    finish();
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String yzm = yzm_et.getText().toString();
                // The code is sent exactly as typed, including empty, before the dialog is closed.
                GetVoipManager.getInstance().getSunFlowerCodeListener(mRecipients, yzm);
                if (mAlertDialog != null && mAlertDialog.isShowing()){
                    mAlertDialog.dismiss();
                    finish();
                }

            }
        });
        builder.setSubCustomView(builderView).setShowButton(false)
                .setIsHasPadding(false).setLayoutParam( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1000)).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });


        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    static void build(Context context, RXAlertDialog.Builder builder) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored before init so the new intent's recipients are read.
        setIntent(intent);
        if (mAlertDialog != null) {
            // The listener is cleared first, because dismissing with it attached would finish the
            // activity that is about to show the replacement dialog.
            mAlertDialog.setOnDismissListener(null);
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }

        init();
    }
}
