/*
 * Shows a tip dialog from a fixed layout whose only wired-up control is a button that dismisses
 * it; nothing is reported back to the caller.
 */
package com.yuntongxun.plugin.live.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.base.BaseDialog;

public class CommentTipsDialog extends BaseDialog {

    private TextView ok;

    public CommentTipsDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.ytx_dialog_comment_tips;
    }

    @Override
    protected void initView() {
        // This button id is the same one JudgeRuleDialog looks up for its dismiss button.
        ok = (TextView) findViewById(R.id.ytx_negative_btn);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
