/*
 * ProgressDialog whose dismiss() catches and logs any exception thrown by the framework dismissal
 * instead of letting it reach the caller.
 */
package com.yuntongxun.plugin.common.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.yuntongxun.plugin.common.common.utils.LogUtil;

/**
 * 该类是用来封装普通的ProgressDialog 操作，可以针对异常操作进行处理
 */
public class RXSafeProgressDialog extends ProgressDialog {

    private static final String TAG = "RongXin.RXSafeProgressDialog";

    public RXSafeProgressDialog(Context context) {
        super(context);
    }

    public RXSafeProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void dismiss() {
        // Callers can dismiss at any time; a failure only produces an error log line.
        try {
            super.dismiss();
        } catch (Exception e) {
            LogUtil.e(TAG, "dismiss exception, e = " + e.getMessage());
        }
    }

}
