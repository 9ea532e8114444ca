/*
 * A dialog that shows the lucky-pan rules. getLayout names the layout, and initView wires the
 * close icon to dismiss the dialog and then asks RLLiveHelper for the judge rule. When the request
 * succeeds, the rule's introduction text is shown in tv_intro.
 */
package com.yuntongxun.plugin.live.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.base.BaseDialog;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLJudgeRule;

public class RLPanRuleDialog extends BaseDialog {


    private ImageView ivClose;
    private TextView tvIntro;

    public RLPanRuleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getLayout() {
        return R.layout.ytx_dialog_lucky_pan_rule;
    }

    @Override
    protected void initView() {
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvIntro = (TextView) findViewById(R.id.tv_intro);

        // Runs after tvIntro is bound, because setRule writes into it when the result arrives.
        loadRule();
    }

    private void setRule(RLJudgeRule rule) {

        // Shows only the introduction field of the returned rule.
        tvIntro.setText(rule.getIntroduction());
    }

    private void loadRule() {

        RLLiveHelper.getInstance().getJudgeRule(new RLLiveHelper.OnResponseListener<RLJudgeRule>() {
            @Override
            public void onRequestResult(RLJudgeRule data) {
                setRule(data);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String message) {
                return false;
            }
        });

    }
}
