/*
 * A two-button question dialog built in code, with a bold title, a message and a row of two
 * equal-width buttons. setData fills the four texts and setClickListener stores the listener; both
 * return the dialog so calls can be chained. Each button first closes the dialog and then reports
 * itself to the listener, if one is set.
 */
package com.tencent.magic.demo.widget.diaolog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with a title, a message and two buttons; each button reports to the listener and closes the dialog.
 */
public class TipDialog extends Dialog {
    private final TextView titleView;
    private final TextView msgView;
    private final Button leftBtn;
    private final Button rightBtn;
    /**
     * This may stay null; clicks then only close the dialog.
     */
    private TipDialogClickListener listener;

    public interface TipDialogClickListener {
        void onLeftBtnClick(Button btn);

        void onRightBtnCLick(Button btn);
    }

    public TipDialog(Context context) {
        super(context);
        // This is 16 dp in pixels; for example, 32 at density 2. The message gets half of it above
        // and below.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTypeface(null, Typeface.BOLD);
        msgView = new TextView(context);
        msgView.setPadding(0, pad / 2, 0, pad / 2);
        LinearLayout buttons = new LinearLayout(context);
        leftBtn = new Button(context);
        rightBtn = new Button(context);
        // Zero width with weight 1 gives each button half of the row.
        buttons.addView(leftBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(rightBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleView);
        root.addView(msgView);
        root.addView(buttons);
        setContentView(root);
        leftBtn.setOnClickListener(v -> {
            // Dismissing before the callback means a listener that opens another dialog does so
            // after this one has closed.
            dismiss();
            if (listener != null) {
                listener.onLeftBtnClick(leftBtn);
            }
        });
        rightBtn.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onRightBtnCLick(rightBtn);
            }
        });
    }

    public TipDialog setData(String title, String msg, String leftText, String rightText) {
        titleView.setText(title);
        msgView.setText(msg);
        leftBtn.setText(leftText);
        rightBtn.setText(rightText);
        return this;
    }

    public TipDialog setClickListener(TipDialogClickListener listener) {
        this.listener = listener;
        return this;
    }
}
