/*
 * A dialog that shows the lucky-pan failed layout. getLayout names that layout, and initView looks
 * up its views and makes the close icon dismiss the dialog.
 */
package com.yuntongxun.plugin.live.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.base.BaseDialog;

public class RLPanFailedDialog extends BaseDialog {


    private ImageView ivClose;
    private TextView tvIntro;

    public RLPanFailedDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getLayout() {
        return R.layout.ytx_dialog_lucky_pan_failed;
    }

    @Override
    protected void initView() {
        // The cast assumes the layout's iv_close is an ImageView; findViewById returns null if the
        // id is missing.
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvIntro = (TextView) findViewById(R.id.tv_intro);


    }
}
