/*
 * Runs an activity whose visible content is one RXAlertDialog, titled from a string resource, with
 * the message taken from the intent's "warning_content" extra. showWarningDialog is the entry
 * point and fills that extra. Cancel, the negative button and the positive button each store true
 * under SETTINGS_APP_OVERLAY_DIALOG and finish the activity. Only the positive button also opens
 * the overlay settings through SettingsCompat. A repeat launch reaches onNewIntent, which drops
 * the current dialog and rebuilds it from the new intent.
 */
package com.yuntongxun.plugin.common.common.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.SettingsCompat;
import com.yuntongxun.plugin.common.common.dialog.RXAlertDialog;
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.ui.OrientationActivity;
import com.yuntongxun.plugin.live.common.R;

public class VoipWarningDialog extends OrientationActivity {
    public static final String TAG = "RongXin.VoipWarningDialog";
    private RXAlertDialog mAlertDialog;

    private void init() {
        if(getIntent() == null) {
            LogUtil.e(TAG, "Intent is null");
            return;
        }

        Bundle bundle = getIntent().getExtras();
        // Without extras there is no message to show, so nothing is built or shown.
        if(bundle == null) {
            LogUtil.e(TAG, "invalid params");
            return;
        }
        RXAlertDialog.Builder builder = new RXAlertDialog.Builder(this);
        builder.setTitle(R.string.voip_warning_dialog_tips_title);
        builder.setMessage(bundle.getString("warning_content"));

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                AppMgr.savePreference(ECPreferenceSettings.SETTINGS_APP_OVERLAY_DIALOG, true);
                    finish();
            }
        });
        builder.setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppMgr.savePreference(ECPreferenceSettings.SETTINGS_APP_OVERLAY_DIALOG, true);
                finish();
            }
        });
        builder.setPositiveButton(R.string.voip_open_small_setting, new DialogInterface.OnClickListener() {
            /**
             * This method will be invoked when a button in the dialog is clicked.
             *
             * @param dialog The dialog that received the click.
             * @param which  The button that was clicked (e.g.
             *               {@link DialogInterface#BUTTON1}) or the position
             *               of the item clicked.
             */
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppMgr.savePreference(ECPreferenceSettings.SETTINGS_APP_OVERLAY_DIALOG, true);
                // The preference is saved before leaving for settings, so it is recorded even if
                // the user never comes back to this screen.
                SettingsCompat.manageDrawOverlays(VoipWarningDialog.this);
                finish();
            }
        });
        mAlertDialog = builder.create();
        // Outside taps are ignored, so a stray touch does not close the warning.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();

    }

    public static void showWarningDialog(Context context) {
        Intent intent = new Intent(context, VoipWarningDialog.class);
        intent.putExtra("warning_content", context.getString(R.string.voip_warning_dialog_tips));
        // NEW_TASK allows starting from a non-activity context. SINGLE_TOP sends a repeat launch
        // to onNewIntent, instead of a second instance, while this activity is on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate but before any content is added, as requestWindowFeature
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // init reads getIntent(), so the new intent must be stored first or the old extras would
        // be reused.
        setIntent(intent);
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }

        init();
    }

}
