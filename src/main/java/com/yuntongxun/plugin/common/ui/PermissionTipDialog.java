/*
 * Dialog that shows a title and a message in a full-width panel pinned to the top of the screen,
 * with a transparent window background and the soft keyboard kept hidden. The texts come from
 * titleValue and msgValue. These must be set before the dialog is first shown, because onCreate
 * copies them into the views only once.
 */
package com.yuntongxun.plugin.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.yuntongxun.plugin.live.common.R;

/**
 * 权限提示弹窗
 */
public class PermissionTipDialog extends Dialog {

    TextView title = null;
    TextView msg = null;

    String titleValue = null;
    String msgValue = null;

    public String getTitleValue() {
        return titleValue;
    }

    /**
     * Changing this after onCreate has run does not update the text already shown; the same holds
     * for setMsgValue.
     */
    public void setTitleValue(String titleValue) {
        this.titleValue = titleValue;
    }

    public String getMsgValue() {
        return msgValue;
    }

    public void setMsgValue(String msgValue) {
        this.msgValue = msgValue;
    }

    public PermissionTipDialog(Context context) {
        super(context);
    }

    public PermissionTipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PermissionTipDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the framework throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission_tip);
        title = (TextView) findViewById(R.id.tip_title);
        msg = (TextView) findViewById(R.id.tip_msg);
        // A null value shows as empty text.
        title.setText(titleValue);
        msg.setText(msgValue);
        //设置dialog的宽高，顶部显示
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full width and content height, anchored to the top; alpha 1.0 keeps the window fully
        // opaque apart from its transparent background.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        params.alpha = 1.0f;
        getWindow().setAttributes(params);
        //设置背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //始终隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
