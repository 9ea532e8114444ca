/*
 * A dialog that shows the lucky-pan win layout and displays a score passed in by the caller.
 * getLayout names the layout, and initView wires the close icon to dismiss the dialog and writes
 * the score into tv_prize_name.
 */
package com.yuntongxun.plugin.live.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.base.BaseDialog;

public class RLPanSuccDialog extends BaseDialog {


    private ImageView ivClose;
    private TextView tvIntro;
    private int score;
    private TextView tvScore;

    public RLPanSuccDialog(@NonNull Context context, int themeResId, int score) {
        super(context, themeResId);
        // Stored so that initView can show it once the views exist.
        this.score = score;
    }

    @Override
    public int getLayout() {
        return R.layout.ytx_dialog_lucky_pan_succ;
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

        tvScore = (TextView) findViewById(R.id.tv_prize_name);
        // Concatenating with an empty string turns the int into text; passing the bare int would
        // call setText(int), which treats it as a string resource id.
        tvScore.setText("" + score);

        tvIntro = (TextView) findViewById(R.id.tv_intro);



    }
}
