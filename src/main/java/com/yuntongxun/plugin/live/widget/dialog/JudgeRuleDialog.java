/*
 * Shows a dialog with grading rules fetched through RLLiveHelper. initView finds the four grade
 * labels, the intro label and the button, sets the button text, and then starts the request. When
 * the result arrives, setRule writes each grade value in full-width parentheses and sets the
 * introduction text. The button only dismisses the dialog, and its text is replaced only when a
 * non-empty okDes was given to the constructor.
 */
package com.yuntongxun.plugin.live.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.base.BaseDialog;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLJudgeRule;

public class JudgeRuleDialog extends BaseDialog {

    private TextView tvYouxiu;
    private TextView tvLianghao;
    private TextView tvHege;
    private TextView tvBuhege;
    private TextView tvIntro;
    private TextView ok;

    /**
     * Optional button text; it stays null with the one-argument constructor, which leaves the
     * layout's text.
     */
    private String okDes;


    public JudgeRuleDialog(Context context) {
        super(context);
    }

    public JudgeRuleDialog(Context context, String okDes) {
        super(context);
        this.okDes = okDes;
    }

    @Override
    public int getLayout() {
        return R.layout.ytx_dialog_judge_rule;
    }

    @Override
    protected void initView() {
        tvYouxiu = (TextView) findViewById(R.id.tv_youxiu);
        tvLianghao = (TextView) findViewById(R.id.tv_lianghao);
        tvHege = (TextView) findViewById(R.id.tv_hege);
        tvBuhege = (TextView) findViewById(R.id.tv_buhege);
        tvIntro = (TextView) findViewById(R.id.tv_intro);


        ok = (TextView) findViewById(R.id.ytx_negative_btn);
        setOkText(okDes);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs last so that the labels setRule writes to have already been looked up.
        loadRule();
    }

    private void setOkText(String okText) {
        if (null != ok) {
            if (!TextUtils.isEmpty(okText)) {
                ok.setText(okText);
            }
        }
    }

    private void setRule(RLJudgeRule rule) {
        // For example, if getExcellent returns 90, the label shows （90）.
        tvYouxiu.setText("（" + rule.getExcellent() + "）");
        tvLianghao.setText("（" + rule.getFine() + "）");
        tvHege.setText("（" + rule.getPass() + "）");
        tvBuhege.setText("（" + rule.getFail() + "）");

        tvIntro.setText(rule.getIntroduction());
    }

    private void loadRule() {
        RLLiveHelper.getInstance().getJudgeRule(new RLLiveHelper.OnResponseListener<RLJudgeRule>() {
            @Override
            public void onRequestResult(RLJudgeRule rlJudgeRule) {
                setRule(rlJudgeRule);
            }

            @Override
            public boolean onRequestFailure(int reason, String desc) {
                // On failure the labels keep the layout's text.
                return false;
            }
        });
    }

}
